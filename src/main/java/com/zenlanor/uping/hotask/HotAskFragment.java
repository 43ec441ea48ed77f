/*
 * Shows one hot-ask question with its image, reply count, an optional answer box, a flow of
 * suggested friend tags and a row of chips for friends already picked. The selection lives in the
 * host activity. Tag clicks, chip clicks and typing call back into the host so it re-validates,
 * while this fragment redraws chips and tag backgrounds from that list. A global layout listener
 * keeps the picker label aligned with the chip row. A successful submit posts an event and leaves
 * through the host's goBack.
 */
package com.zenlanor.uping.hotask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.zenlanor.quick.mvp.MvpFragment;
import com.zenlanor.quick.ui.FlowLayout;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.ResManager;
import com.zenlanor.uping.model.HotAsk;
import com.zenlanor.uping.model.contact.Contact;
import com.zenlanor.uping.model.event.PublicHotAskEvent;
import com.zenlanor.uping.util.ViewUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("ValidFragment")
public class HotAskFragment extends MvpFragment<HotAskView, HotAskPresenter>  implements HotAskView {

    @Bind(R.id.tv_answermsg) TextView tvAnswermsg;
    @Bind(R.id.ll_tag_selected) LinearLayout llTagSelected;
    @Bind(R.id.hsv_names) HorizontalScrollView hsvNames;
    @Bind(R.id.tv_names) TextView tvNames;
    @Bind(R.id.fl_friends) FlowLayout flFriend;
    @Bind(R.id.iv_ask) ImageView ivAsk;
    @Bind(R.id.tv_flow) TextView tv_flow;
    @Bind(R.id.et_answer) EditText etAnswer;

    LayoutInflater inflater = LayoutInflater.from(AppProvide.applicationContext());
    private Picasso picasso = AppProvide.picasso();
    private HotAsk hotAsk;
    /**
     * Host that owns the selection list; tag clicks, chip clicks and text changes are forwarded to
     * it.
     */
    HotAskActivity hotAskActivity;
    //标签显示宽度
    int mWidth_win;
    //标签结果
    List<Contact> mFlowResult;

    /**
     * Used on a fresh start; when the system recreates the fragment it uses the empty constructor,
     * and onAttach fills both fields instead.
     */
    public HotAskFragment(HotAsk hotAsk, HotAskActivity hotAskActivity) {
        this.hotAsk = hotAsk;
        this.hotAskActivity = hotAskActivity;
    }

    public HotAskFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reads the question from the host's intent and registers itself as the host's main
        // fragment, so both links hold after recreation too.
        if (activity instanceof HotAskActivity) {
            this.hotAskActivity = (HotAskActivity) activity;
            this.hotAsk = (HotAsk) activity.getIntent().getSerializableExtra("hotAsk");
            this.hotAskActivity.hotAskFragment = this;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps these fields across a configuration change while the
        // activity is rebuilt.
        setRetainInstance(true);

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels; the layout listener uses it to cap the picker label's left
        // margin.
        mWidth_win = wm.getDefaultDisplay().getWidth();
    }

    @Override
    public void onResume() {
        super.onResume();

        //使用SDK手动页面统计功能，需进行如下配置：
        AppProvide.trackUtils().onPageStart("HotAskFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        //使用SDK手动页面统计功能，需进行如下配置：
        AppProvide.trackUtils().onPageEnd("HotAskFragment");
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_hotask;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //加载出亲密好友
        presenter.loadIntimateFriends();
        initView();
    }

    @Override
    public HotAskPresenter createPresenter() {
        return new HotAskPresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(Throwable e) {

    }

    /**
     * set friend data
     * @param contacts
     */
    @Override
    public void setFrinds(List<Contact> contacts) {
        // Swaps each given contact for the equal one in a fresh copy of all contacts and drops
        // those not found, so tags hold that copy's objects. Example: given [A, X] where X is not
        // in the copy, mFlowResult holds only the copy's A. Every tag starts with background index
        // 0, the unselected one.
        List<Contact> allContacts = AppProvide.dataCenter().cloneContacts();

        mFlowResult = new ArrayList<>(contacts.size());
        int i;
        for (i = 0; i < contacts.size(); i++) {
            Contact contact = contacts.get(i);
            int index = allContacts.indexOf(contact);
            if(index != -1) {
                mFlowResult.add(allContacts.get(index));
            }
        }

        int[] tagBackgroundResource = ResManager.TAG_DRAWABLE_BGS;
        ViewUtils.fillFlowView(flFriend, mFlowResult, viewOnClickListener, tagBackgroundResource[0]);
    }

    /**
     * view
     */
    private void initView() {
        //答案输入框
        if (hotAsk.getProblemType() == 1) {
            // Only type 1 questions take a written answer, which matches updataSubmit requiring
            // text for that type.
            etAnswer.setVisibility(View.VISIBLE);
        } else {
            etAnswer.setVisibility(View.GONE);
        }
        //有多少人回答过
        Integer num;
        try {
            // Any exception while converting the reply count makes it 0.
            num = Integer.valueOf(hotAsk.getReplyNum());
        } catch (Exception e) {
            num = 0;
        }
        String answerMsg = getActivity().getString(R.string.label_answer_msg, num);
        // The string resource formats the count and is rendered as HTML, so markup in it shows as
        // styling.
        tvAnswermsg.setText(Html.fromHtml(answerMsg));

        //page图片
        picasso.load(hotAsk.getImgUrl())
                .placeholder(R.mipmap.banner_default)
                .error(R.mipmap.banner_fail) //加载错误的图片展示
                .fit()
                .into(ivAsk);
        ivAsk.setTag(hotAsk);

        //选择朋友
        tvNames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hotAskActivity.showSelectFriends();
            }
        });

        //答案
        etAnswer.addTextChangedListener(watcher);

        updateSelectFriendsView();

        //保证tv_flow可以正常使用
        tv_flow.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removed so the listener stops firing once the views it reads are unbound.
        tv_flow.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
    }

    /**
     * 监听 并调整"选择朋友"的位置
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Sets the picker label's margin to the flow view's left edge, capped so the flow fits
            // inside the parent's padding. Example: a 1080-pixel screen, a 200-pixel flow and 20
            // pixels of padding on each side cap it at 840; a left edge of 300 stays 300, and one
            // of 900 becomes 840.
            int leftPadding = 0;
            int rightPadding = 0;
            leftPadding = ((ViewGroup) hsvNames.getParent()).getPaddingLeft();
            rightPadding = ((ViewGroup) hsvNames.getParent()).getPaddingRight();
            int mFlowWidth = tv_flow.getWidth();
            int mFlowleft = tv_flow.getLeft();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvNames.getLayoutParams();
            if ((mWidth_win - mFlowWidth - leftPadding - rightPadding) < mFlowleft) {
                mFlowleft = mWidth_win - mFlowWidth - leftPadding - rightPadding;
            }
            lp.leftMargin = mFlowleft;
            tvNames.setLayoutParams(lp);
        }
    };
    /**
     * 提交成功
     */
    @Override
    public void submitSucceed() {
        Toast.makeText(AppProvide.applicationContext(), "提交成功！", Toast.LENGTH_LONG).show();

        //发送提交成功的消息
        PublicHotAskEvent evnet = new PublicHotAskEvent();
        // Posts event type 2 on the app event bus, then calls goBack; with no picker on the back
        // stack, that clears the selection and finishes the activity.
        evnet.setEventType((byte) 2);
        AppProvide.eventBus().post(evnet);

        hotAskActivity.goBack();
    }

    /**
     * 更新"选择朋友"的显示
     */
    public void updateSelectFriendsView() {
        // Keeps the layout's last child as the trailing view, removes the rest, and inserts one
        // chip per selected contact just before it, so contacts A and B end as [A, B, trailing].
        // The layout must hold that child.
        View flowView = llTagSelected.getChildAt(llTagSelected.getChildCount() - 1);
        llTagSelected.removeAllViews();
        llTagSelected.addView(flowView);
        TextView selectTagView;
        for(Iterator<Contact> ir = hotAskActivity.getContentIterator(); ir.hasNext(); ) {
            Contact contact = ir.next();
            selectTagView = (TextView) inflater.inflate(R.layout.item_selecttag, llTagSelected, false);
            selectTagView.setText(contact.getName());
            selectTagView.setTag(contact);
            selectTagView.setOnClickListener(removeContactListener);
            llTagSelected.addView(selectTagView, llTagSelected.getChildCount() - 1);
        }
        // Posting defers the scroll until after the current pass, so scrolling right reaches the
        // newest chip.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hsvNames.fullScroll(View.FOCUS_RIGHT);
            }
        }, 0);
    }

    /**
     * 更新标签显示
     */
    public void updateFlowView(){
        int[] tagBackgroundResource = ResManager.TAG_DRAWABLE_BGS;
        // Sets each tag's background from its contact's isSelect flag, index 1 when picked and 0
        // when not; goBack calls this when leaving the picker.
        int count = flFriend.getChildCount();
        for(int i = 0; i < count; i++) {
            TextView tagView = (TextView) flFriend.getChildAt(i);
            Contact contact = (Contact) tagView.getTag();

            if(contact.isSelect) {
                tagView.setBackgroundResource(tagBackgroundResource[1]);
            } else {
                tagView.setBackgroundResource(tagBackgroundResource[0]);
            }
        }
    }

    /**
     * 获取标签结果
     * @return
     */
    public List<Contact> getTipFriends() {
        // Null until setFrinds runs; getTipFriendNum treats null as no tags.
        return mFlowResult;
    }

    /**
     * 标签点击事件
     */
    View.OnClickListener viewOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int[] tagBackgroundResource = ResManager.TAG_DRAWABLE_BGS;
            // Reads the old isSelect flag to choose the background and the host call, flips it
            // only afterwards, then rebuilds the chips.
            Contact contact = (Contact) v.getTag();

            if (contact.isSelect) {
                v.setBackgroundResource(tagBackgroundResource[0]);

                hotAskActivity.removeContact(contact);
            } else {
                v.setBackgroundResource(tagBackgroundResource[1]);

                hotAskActivity.addContent(contact);
            }
            contact.isSelect = !contact.isSelect;
            updateSelectFriendsView();
        }
    };

    /**
     * 去掉框上的人
     **/
    View.OnClickListener removeContactListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unpicks the contact and removes this chip directly rather than rebuilding the row.
            // It then resets the background of the first tag whose text equals the contact's name
            // and stops there.
            Contact contact = (Contact) v.getTag();
            contact.isSelect = false;
            hotAskActivity.removeContact(contact);
            llTagSelected.removeView(v);

            //移除标签
            int count = flFriend.getChildCount();
            for(int i = 0; i < count; i++) {
                TextView tagView = (TextView) flFriend.getChildAt(i);
                String name = tagView.getText().toString();
                if(contact.name.equals(name)) {
                    tagView.setBackgroundResource(ResManager.TAG_DRAWABLE_BGS[0]);
                    break;
                }
            }
        }
    };

    TextWatcher watcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Re-validates after every edit, so for type 1 the answer check follows the text as it
            // is typed.
            hotAskActivity.updataSubmit();
        }
    };
}
