/*
 * Hosts the four-tab main screen and drives contact syncing between the phone book and the server.
 * onCreate builds the tabs, may lay a first-run guide over the screen, and starts one of two sync
 * chains. After registration, a guide dialog leads to readAndUpload, which reads all local
 * contacts, posts them through syncServerFriends and then reloads with getServerContacts(false).
 * Otherwise getServerContacts(true) loads the server list first, and syncContacts posts only the
 * difference from the phone book. Both chains end in getServerContacts(false), which refreshes the
 * feed and opens EveryDayQuXuanActivity; event-bus events switch tabs, open question screens from
 * the add menu, or finish the activity.
 */
package com.zenlanor.uping.main;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenlanor.leanchat.util.LeanChatUtil;
import com.zenlanor.quick.QuickActivity;
import com.zenlanor.quick.mvp.rx.scheduler.AndroidSchedulerTransformer;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.games.EveryDayQuXuanActivity;
import com.zenlanor.uping.main.add.AddMenuLayout;
import com.zenlanor.uping.main.add.OnClickAddMenuEvent;
import com.zenlanor.uping.main.contacts.AllContactsFragment;
import com.zenlanor.uping.main.home.AutoHideBottomListener;
import com.zenlanor.uping.main.home.FeedFragment;
import com.zenlanor.uping.main.me.MeSpaceFragment;
import com.zenlanor.uping.main.more.MoreFragment;
import com.zenlanor.uping.main.question.QuestionActivity;
import com.zenlanor.uping.model.contact.CompareResult;
import com.zenlanor.uping.model.contact.Contact;
import com.zenlanor.uping.model.contact.ContactsList;
import com.zenlanor.uping.model.event.MainEvent;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.ContactApi;
import com.zenlanor.uping.util.DialogUtils;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.SharedPreferencesUtils;
import com.zenlanor.uping.util.ViewUtils;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class MainActivity extends QuickActivity {

  @Bind(R.id.main_group) public RadioGroup mainGroup;
  @Bind(R.id.bottom_bar) View bottomBar;
  public View getBottomBar() {
    return bottomBar;
  }
  @Bind(R.id.add) ImageView addView;
  @Bind(R.id.add_menu) AddMenuLayout addMenuLayout;
  /**
   * Time in ms of the last back press that showed the exit toast; starting at 0 makes the first
   * press show it.
   */
  private long mPressedTime = 0;
  /**
   * Preference key, default true, that says the home first-run overlay still has to be shown;
   * dismissing the overlay clears it.
   */
  private final static String HOME_NEWER = "HOME_NEWER";
  /**
   * Preference key, default true, that gates the post-registration guide dialog; the home
   * overlay's dismiss button also clears it.
   */
  private final static String VALID_REGISTER = "VALID_REGISTER";
  /**
   * Tab fragments in fixed order home, contacts, me, more; checkFragment, onNewIntent and the
   * double-click handler rely on these indexes.
   */
  private List<Fragment> fragments;
  /**
   * Reset by getServerContacts after every server load, null-checked there.
   */
  private AllContactsFragment contactsFragment;
  /**
   * Refreshed by getServerContacts when a sync chain ends.
   */
  private FeedFragment feedFragment;
  SharedPreferencesUtils sharedPreferencesUtils;

  /**
   * True when started with the isRegister extra; picks the guide-dialog path and
   * showRegisterQuXuan instead of showEveryDayQuXuan.
   */
  private boolean isRegister;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    sharedPreferencesUtils = AppProvide.sharedPreferencesUtil();
    isRegister = getIntent().getBooleanExtra("isRegister", false);
    initView();
    initAotoUpdate();
    // Both flags are read before any overlay is dismissed, so clearing VALID_REGISTER from the
    // overlay does not stop the guide dialog on this launch.
    Boolean localFlag = (Boolean) sharedPreferencesUtils.getParam(SharedPreferencesUtils.Type.BOOLEAN, VALID_REGISTER, true);
    boolean flag = (Boolean) AppProvide.sharedPreferencesUtil()
        .getParam(SharedPreferencesUtils.Type.BOOLEAN, HOME_NEWER, true);
    if (flag) {
      showFirstIn();
    }
    // The registration path waits for the dialog button before reading contacts; the other path
    // loads the server list first and then compares it with the phone book.
    if (isRegister && localFlag) {
      showGuideDialog();
    } else {
      getServerContacts(true);
    }
    AppProvide.dataCenter().readUserToken(); // 先将token读取出来
    LeanChatUtil.open(AppProvide.dataCenter().getUserID());
    // Pairs with the unregister in onDestroy and routes MainEvent and OnClickAddMenuEvent to the
    // two onEvent methods.
    AppProvide.eventBus().register(this);
  }

  /**
   * 初始化自动化更新设置
   */
  public void initAotoUpdate() {
    UmengUpdateAgent.setUpdateCheckConfig(false);
    // Lets the update check run on any network type, not only Wi-Fi.
    UmengUpdateAgent.setUpdateOnlyWifi(false);
    UmengUpdateAgent.update(MainActivity.this);
  }

  @Override protected void onResume() {
    AppProvide.trackUtils().onResume(this);
    super.onResume();
  }

  @Override protected void onPause() {
    super.onPause();
    AppProvide.trackUtils().onPause(this);
  }

  private void showGuideDialog() {
    // Not cancelable, so the only way out is the button, which starts the upload.
    MaterialDialog guideDialog = new MaterialDialog.Builder(MainActivity.this).title("提示")
        .content("想愉快的与小伙伴玩转标签，得先把TA们从通讯录导入哦~")
        .positiveText("我知道啦")
        .cancelable(false)
        .callback(new MaterialDialog.ButtonCallback() {
          @Override public void onPositive(MaterialDialog dialog) {
            // This loading dialog stays up across the whole chain; a failing step or
            // getServerContacts hides it.
            DialogUtils.showLoading(MainActivity.this, R.string.contact_uploading);
            readAndUpload();
          }
        })
        .build();
    guideDialog.show();
  }

  /**
   * 弹出首次进入提示
   */
  private void showFirstIn() {
    // The overlay is added only when the root layout's parent is a FrameLayout; otherwise nothing
    // is shown and both flags stay set, so it is tried again next launch.
    View view = getWindow().getDecorView().findViewById(R.id.root);
    ViewParent viewParent = view.getParent();
    if (viewParent instanceof FrameLayout) {
      final FrameLayout frameLayout = (FrameLayout) viewParent;
      final View fristIn =
          LayoutInflater.from(MainActivity.this).inflate(R.layout.fragment_fristin, null, false);
      ViewUtils.interruptOnClick(fristIn);
      View iKnow = fristIn.findViewById(R.id.btn_know);
      FrameLayout.LayoutParams params =
          new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
              FrameLayout.LayoutParams.MATCH_PARENT);
      // Full-size params make the overlay cover the whole parent frame.
      fristIn.setLayoutParams(params);
      iKnow.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Dismissing clears both HOME_NEWER and VALID_REGISTER, so later launches show neither
          // this overlay nor the registration guide dialog.
          AppProvide.sharedPreferencesUtil()
              .setParam(SharedPreferencesUtils.Type.BOOLEAN, HOME_NEWER, false);
          sharedPreferencesUtils.setParam(SharedPreferencesUtils.Type.BOOLEAN, VALID_REGISTER,
              false);
          frameLayout.removeView(fristIn);
        }
      });
      // Added as the last child, so the FrameLayout draws it above the existing content.
      frameLayout.addView(fristIn);
    }
  }

  /**
   * Reads the phone book, stores it in the data center as the local list (false), compares it with
   * null as the other list, and hands the result to syncServerFriends.
   */
  public void readAndUpload() {
    // 获取通讯录
    Observable<List<Contact>> observable = AppProvide.contactUtils().readContacts();
    Subscriber<List<Contact>> subscriber = new Subscriber<List<Contact>>() {
      @Override public void onCompleted() {
        LogUtils.d("contact", "readContacts onCompleted ");
      }

      @Override public void onError(Throwable e) {
        LogUtils.d("contact", "readContacts onError " + e.getMessage());
        // Hides the loading dialog shown by the guide button, since no later step runs after this
        // error.
        DialogUtils.hideLoading();
      }

      @Override public void onNext(List<Contact> contacts) {
        // An empty list only shows a toast; the list is still stored, compared and synced.
        if (contacts == null || contacts.size() == 0) {
          showToast("未获得读取联系人权限 或 未获得联系人数据");
        }
        LogUtils.d("contact", "set data center  " + contacts.size());
        AppProvide.dataCenter().setContacts(contacts, false);
        LogUtils.d("对比上传" + contacts.size());
        CompareResult result = AppProvide.contactUtils().compareContacts(null, contacts);
        syncServerFriends(result);
        LogUtils.d("contact", "readContacts next result == " + result);
      }
    };

    observable.compose(new AndroidSchedulerTransformer<>()).subscribe(subscriber);
  }

  @Override protected void onNewIntent(Intent intent) {
    // Both positions default to 0, so an intent without these extras switches to the home tab;
    // only fristPos 1 with secondPos 1 also calls clickTab(1) on the contacts fragment.
    int fristPos = intent.getIntExtra("fristPos", 0);
    int secondPos = intent.getIntExtra("secondPos", 0);
    checkFragment(fristPos);
    if (fristPos == 1 && secondPos == 1) {
      ((AllContactsFragment) fragments.get(fristPos)).clickTab(secondPos);
    }
  }

  private void initView() {
    addView.setOnTouchListener(mOnTouchListener);
    // Tab index from the fromNotifi extra, default 0 (home), handed to FragmentTabAdapter along
    // with the list.
    int index = getIntent().getIntExtra("fromNotifi", 0);
    fragments = new ArrayList<>();
    feedFragment = new FeedFragment(bottomBar);
    fragments.add(feedFragment);
    contactsFragment = new AllContactsFragment();
    fragments.add(contactsFragment);
    fragments.add(new MeSpaceFragment(MainActivity.this, AppProvide.dataCenter().getUserID(), "我"));
    fragments.add(new MoreFragment());
    FragmentTabAdapter tabAdapter =
        new FragmentTabAdapter(this, fragments, index, R.id.fragmentContainer, mainGroup);
    tabAdapter.setOnRgsExtraCheckedChangedListener(
        new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
          // Runs on each tab change: logs analytics for tabs 1 to 3, shows the me-page guide on
          // tab 2 until it is dismissed, then restores the bottom bar if it was hidden.
          @Override public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId,
              int index) {
            LogUtils.d("Extra---- " + index + " checked!!! ");
            switch (index) {
              case 0://home
                break;
              case 1://contacts
                AppProvide.trackUtils().onEvent("Home_contacts");
                break;
              case 2://me
                boolean flag =
                    (boolean) sharedPreferencesUtils.getParam(SharedPreferencesUtils.Type.BOOLEAN,
                        "MYPAGE_NEWER", true);
                if (flag) {
                  showMyPageFristIn();
                }
                AppProvide.trackUtils().onEvent("Home_my");
                break;
              case 3://more
                AppProvide.trackUtils().onEvent("Home_more");
                break;
            }
            // If the bar was auto-hidden, mark it shown and slide it up from its own height to 0
            // over 300 ms; for example, a 150 px bar animates translationY from 150 to 0.
            if (!AutoHideBottomListener.isShow()) {
              AutoHideBottomListener.setShowState(true);
              float bottomBarHeight = bottomBar.getHeight();
              ObjectAnimator animator =
                  ObjectAnimator.ofFloat(bottomBar, View.TRANSLATION_Y, bottomBarHeight, 0);
              animator.setDuration(300);
              animator.start();
            }
          }

          // A single tap on any tab closes the add menu.
          @Override public void onRgsExtraCheckedSingleClick(RadioGroup radioGroup, int checkedId,
              int index) {
            hideAddMenuLayout();
          }

          // A double tap is forwarded to the home or contacts fragment; the casts rely on the
          // fixed order in fragments, and tabs 2 and 3 ignore it.
          @Override public void onRgsExtraCheckedDoubleClick(RadioGroup radioGroup, int checkedId,
              int index) {
            switch (index) {
              case 0://home
                ((FeedFragment) fragments.get(0)).OnDoubleClick(null);
                break;
              case 1://contacts
                ((AllContactsFragment) fragments.get(1)).OnDoubleClick();
                break;
            }
          }
        });
  }

  /**
   * 同步结果给服务器
   */
  private void syncServerFriends(CompareResult result) {
    // Posts the add and delete lists from the comparison; on success it reloads the server list
    // with false, so the chain ends there instead of comparing again.
    LogUtils.d("contact", "result " + result);

    Subscriber<ContactsList> mySubscriber = new Subscriber<ContactsList>() {
      @Override public void onCompleted() {
        LogUtils.d("contact", "syncServerFriends onCompleted ");
      }

      @Override public void onError(Throwable e) {
        // On failure the loading dialog is hidden here, because getServerContacts will not run.
        DialogUtils.hideLoading();
        LogUtils.d("contact", "syncServerFriends onError " + e.getMessage());
      }

      @Override public void onNext(ContactsList contactsList) {
        LogUtils.d("contact", "syncServerFriends next getServerContacts false");
        getServerContacts(false);
      }
    };
    ContactApi contactApi = RestUtils.createApi(ContactApi.class);
    Observable<ContactsList> syncContacts = contactApi.syncFriends(result.add, result.del);
    syncContacts.compose(new AndroidSchedulerTransformer<ContactsList>()).subscribe(mySubscriber);
  }

  public boolean isBackShowflag() {
    return false;
  }

  public void syncContacts() {
    // Compares the phone book with the server list already stored in the data center and picks by
    // difference count: 20 or more asks first, 1 to 19 syncs silently, 0 does nothing. For
    // example, count 25 shows the dialog and count 3 calls syncServerFriends directly.
    final Observable<List<Contact>> localContactsObservable = AppProvide.contactUtils().readContacts();
    localContactsObservable.flatMap(new Func1<List<Contact>, Observable<CompareResult>>() {
      @Override public Observable<CompareResult> call(List<Contact> localContacts) {
        CompareResult compareResult = AppProvide.contactUtils().compareContacts(AppProvide.dataCenter().getContacts(), localContacts);
        return Observable.just(compareResult);
      }
    }).subscribe(new Action1<CompareResult>() {
      @Override public void call(final CompareResult compareResult) {
        if (compareResult.count >= 20) {
          DialogUtils.showSyncContactsDialog(MainActivity.this, new MaterialDialog.ButtonCallback() {
            @Override public void onPositive(MaterialDialog dialog) {
              super.onPositive(dialog);
              // Only the confirmed large sync shows a loading dialog; the silent path runs without
              // one.
              DialogUtils.showLoading(MainActivity.this, R.string.contact_loading);
              syncServerFriends(compareResult);
            }

            @Override public void onNegative(MaterialDialog dialog) {
              super.onPositive(dialog);
              // Declining skips the upload and only calls initContactVersion, so the stored server
              // list stays as loaded.
              AppProvide.contactUtils().initContactVersion();
            }
          });
        } else if (compareResult.count > 0) {
          syncServerFriends(compareResult);
        }
      }
    });
  }

  private void getServerContacts(final boolean hasSyncContacts) {
    // Loads the server friend list, stores it as the server copy (true) and resets the contacts
    // fragment. With hasSyncContacts true it goes on to syncContacts. With false it ends a chain:
    // it refreshes the feed and opens the registration or everyday EveryDayQuXuanActivity screen.
    Observable<ContactsList> serverContactsObservable = RestUtils.createApi(ContactApi.class).getFriends("0");
    Subscriber<ContactsList> mySubscriber = new Subscriber<ContactsList>() {
      @Override public void onCompleted() {
        // The loading dialog from either sync path is hidden here, on completion or on error.
        DialogUtils.hideLoading();
        LogUtils.d("contact", "getServerContacts onCompleted ");
      }

      @Override public void onError(Throwable e) {
        DialogUtils.hideLoading();
        LogUtils.d("contact", "getServerContacts onError " + e.getMessage());
      }

      @Override public void onNext(ContactsList contacts) {
        List<Contact> contactList = contacts.getContacts();
        LogUtils.d("contact", "getServerContacts  " + contactList.size());
        AppProvide.dataCenter().setContacts(contactList, true);
        if (hasSyncContacts) {
          syncContacts();
        } else {
          if (feedFragment != null) {
            feedFragment.refresh();
          }
          LogUtils.d("Tag_QuXuan", "通讯录同步完成，弹出趣选 ");
          if (isRegister) {
            EveryDayQuXuanActivity.showRegisterQuXuan(MainActivity.this);
          } else {
            EveryDayQuXuanActivity.showEveryDayQuXuan(MainActivity.this, false);
          }
        }
        if (contactsFragment != null) {
          contactsFragment.reSet();
        }
      }
    };
    serverContactsObservable.compose(new AndroidSchedulerTransformer<ContactsList>()).subscribe(mySubscriber);
  }

  private void showExitDialog() {
    new MaterialDialog.Builder(this).title("退出？")
        .content("确定退出？")
        .positiveText("确定")
        .negativeText("取消")
        .callback(new MaterialDialog.ButtonCallback() {
          @Override public void onPositive(MaterialDialog dialog) {
            AppProvide.intentStarter().exit(MainActivity.this);
            super.onPositive(dialog);
          }
        })
        .show();
  }

  /**
   * Handles MainEvent: close shows a confirm dialog after 500 ms, show switches to the home tab,
   * exit finishes this activity, and other types are ignored.
   */
  public void onEvent(MainEvent event) {
    if (event.type == MainEvent.QUXUAN_EVERYDAY_CLOSE) {
      // new Handler() binds to the calling thread's looper, so the event must arrive on a thread
      // that has one, such as the main thread.
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          DialogUtils.showQuXuanSureCloseDialog(MainActivity.this);
        }
      }, 500);
    } else if (event.type == MainEvent.QUXUAN_EVERYDAY_SHOW) {
      checkFragment(0);
    } else if (event.type == MainEvent.EXIT_MAINACTIVITY_FINISH) {
      //退出App，finish掉此Activity
      LogUtils.i("MainActivity", "finish");
      finish();
    }
  }

  /**
   * Because super is not called, the default view and fragment state is not written to the bundle
   * either.
   */
  @Override protected void onSaveInstanceState(Bundle outState) {
    // 不保存状态
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    AppProvide.eventBus().unregister(this);
  }

  // 防止back按键，退出程序
  @Override public void onBackPressed() {
    // An open add menu takes the back press for itself and closes.
    if (addMenuLayout.isVisible()) {
      hideAddMenuLayout();
    } else {
      long mNowTime = System.currentTimeMillis();//获取第一次按键时间
      // Exits only when two presses are at most 2000 ms apart: with the last toast at 10000, a
      // press at 11500 (gap 1500) exits, while one at 12500 (gap 2500) shows the toast again and
      // restarts the window.
      if ((mNowTime - mPressedTime) > 2000) {//比较两次按键时间差
        showToast("再按一次退出程序");
        mPressedTime = mNowTime;
      } else {//退出程序
        AppProvide.intentStarter().exit(MainActivity.this);
      }
    }
  }

  public void showToast(String msg) {
    Toast.makeText(AppProvide.applicationContext(), msg, Toast.LENGTH_SHORT).show();
  }

  /**
   * Selects a tab by checking its radio button; the indexes match the order in fragments, and any
   * other value changes nothing.
   */
  public void checkFragment(int i) {
    switch (i) {
      case 0://home
        mainGroup.check(R.id.home);
        break;
      case 1://contacts
        mainGroup.check(R.id.contacts);
        break;
      case 2://me
        mainGroup.check(R.id.me);
        break;
      case 3://more
        mainGroup.check(R.id.more);
        break;
    }
  }

  private void showBottomBar() {
    if (bottomBar.getAnimation() != null) {
      bottomBar.getAnimation().cancel();
    }
    float bottomBarHeight = bottomBar.getHeight();
    ObjectAnimator animator =
        ObjectAnimator.ofFloat(bottomBar, View.TRANSLATION_Y, bottomBarHeight, 0);
    animator.setDuration(300);
    animator.start();
  }

  /**
   * Uses the same overlay steps as showFirstIn with the me-page layout; dismissing clears only
   * MYPAGE_NEWER.
   */
  private void showMyPageFristIn() {
    View view = getWindow().getDecorView().findViewById(R.id.root);
    ViewParent viewParent = view.getParent();
    if (viewParent instanceof FrameLayout) {
      final FrameLayout frameLayout = (FrameLayout) viewParent;
      final View fristIn =
          LayoutInflater.from(MainActivity.this).inflate(R.layout.fragment_mypage_guide, null, false);
      ViewUtils.interruptOnClick(fristIn);
      View iKnow = fristIn.findViewById(R.id.btn_know);
      FrameLayout.LayoutParams params =
          new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
      fristIn.setLayoutParams(params);
      iKnow.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          sharedPreferencesUtils.setParam(SharedPreferencesUtils.Type.BOOLEAN,
              "MYPAGE_NEWER", false);
          frameLayout.removeView(fristIn);
        }
      });
      frameLayout.addView(fristIn);
    }
  }

  /**
   * Set when a press starts on the add button, so a release opens the menu only if the same
   * gesture began there.
   */
  private boolean isTouchDownAddView;
  private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      // Returning true consumes every event, so the button's own click handling never runs and the
      // menu opens on ACTION_UP instead.
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          if (v.getId() == R.id.add) isTouchDownAddView = true;
          break;
        case MotionEvent.ACTION_UP:
          if (isTouchDownAddView && v.getId() == R.id.add) {
            isTouchDownAddView = false;
            showAddMenuLayout();
          }
          break;
        case MotionEvent.ACTION_CANCEL:
          // A cancelled gesture clears the flag, so a later release without a fresh press does not
          // open the menu.
          isTouchDownAddView = false;
          break;
      }
      return true;
    }
  };

  private void showAddMenuLayout() {
    if (addMenuLayout != null) {
      addMenuLayout.show();
    }
    // The analytics event is logged even when addMenuLayout is null.
    AppProvide.trackUtils().onEvent("Home_navigation_plus");
  }
  private void hideAddMenuLayout() {
    if (addMenuLayout != null) {
      addMenuLayout.hide();
    }
  }

  @SuppressWarnings("unused") public void onEvent(OnClickAddMenuEvent event) {
    // Maps the add-menu tag to QuestionActivity's from_module value: QUESTION 1, LABEL 2, COMMENT
    // 3; empty or other tags start nothing.
    String tag = event.getTag();
    if (!TextUtils.isEmpty(tag)) {
      if (tag.equals("click_add_QUESTION")) {
        Intent intent = new Intent(this, QuestionActivity.class);
        intent.putExtra("from_module", 1);
        startActivity(intent);
        AppProvide.trackUtils().onEvent("Home_navigation_ask");
      } else if (tag.equals("click_add_LABEL")) {
        Intent intent = new Intent(this, QuestionActivity.class);
        intent.putExtra("from_module", 2);
        startActivity(intent);
        AppProvide.trackUtils().onEvent("Home_navigation_tag");
      } else if (tag.equals("click_add_COMMENT")) {
        Intent intent = new Intent(this, QuestionActivity.class);
        intent.putExtra("from_module", 3);
        startActivity(intent);
        AppProvide.trackUtils().onEvent("Home_navigation_comment");
      }
    }
    // The menu is closed without animation in every case, including unknown tags.
    addMenuLayout.hideWithoutAnim();
  }
}
