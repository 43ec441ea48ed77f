/*
 * Search screen body that shows a filterable list of all contacts, a flow of intimate-friend tags
 * and a row of chips for the current selection. The selection list belongs to SearchActivity and
 * is shared by reference. The friend tags edit it through the activity, and the list adapter
 * receives the same list. After each change, updateSelectFriendsView redraws the chips from the
 * activity's iterator. Typing filters a snapshot of all contacts by number or by name and
 * spelling. The presenter built in the constructor loads friends from onViewCreated and answers
 * through setFriends.
 */
package com.zenlanor.uping.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.zenlanor.quick.mvp.MvpFragment;
import com.zenlanor.quick.ui.FlowLayout;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.hotask.HotAskContactsSortAdapter;
import com.zenlanor.uping.ResManager;
import com.zenlanor.uping.model.contact.Contact;
import com.zenlanor.uping.util.KeyboardUtils;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.ViewUtils;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The fragment takes its activity and selection through a constructor rather than arguments, which
 * this lint check flags.
 */
@SuppressLint("ValidFragment")
public class SearchFragment extends MvpFragment<SearchView, SearchPresenter> implements SearchView, Validator.ValidationListener {

    /**
     * Snapshot cloned from the data center at construction; every search filters this list.
     */
    private List<Contact> mAllContactsList;
    HotAskContactsSortAdapter adapter;
    @Bind(R.id.ll_tag_selected)
    LinearLayout llContactagSelected;
    LayoutInflater inflater = LayoutInflater.from(AppProvide.applicationContext());
    List<Contact> selectContact;
    SearchActivity searchActivity;
    @Bind(R.id.hsv_names)
    HorizontalScrollView hsvNames;
    @Bind(R.id.lv_search_contact)
    ListView mListView;
    @Bind(R.id.et_names)
    EditText etSearch;
    @Bind(R.id.fl_friends)
    FlowLayout flFriend;

    SearchPresenter presenter;

    /**
     * createPresenter returns this same instance, so the presenter used in onViewCreated is the
     * one handed to the MVP base.
     */
    public SearchFragment(SearchActivity searchActivity, List<Contact> selectContact) {
        this.selectContact = selectContact;
        this.searchActivity = searchActivity;
        mAllContactsList = AppProvide.dataCenter().cloneContacts();
        presenter = new SearchPresenter();
        LogUtils.d("sort list  == " + mAllContactsList);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The reference is replaced only when the host is a SearchActivity; otherwise the
        // constructor's activity is kept.
        if (activity instanceof SearchActivity) {
            searchActivity = (SearchActivity) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its selection reference and contact snapshot, across
        // configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppProvide.trackUtils().onPageStart("SearchFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppProvide.trackUtils().onPageEnd("SearchFragment");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returning true consumes every touch on the fragment's root, so touches do not reach
        // views beneath it.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        this.initView();
        this.initListener();
        // The reply arrives through setFriends, or through showError on failure.
        presenter.loadIntimateFriends();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_search;
    }

    @Override
    public SearchPresenter createPresenter() {
        return presenter;
    }


    public void initView() {
        etSearch.requestFocus();
        KeyboardUtils.showKeyboard(etSearch);
        adapter = new HotAskContactsSortAdapter(mAllContactsList, selectContact);
        mListView.setAdapter(adapter);
        // Chips are drawn from the activity's list straight away, so a selection made earlier
        // appears as soon as the view is built.
        adapter.setContacts(mAllContactsList);
        mListView.setVisibility(View.VISIBLE);
        updateSelectFriendsView();
    }

    private void initListener() {
        // 给listview设置点击事件,处理监听事件
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable e) {

                // An empty box hides the list instead of showing every contact, although initView
                // first shows the full list.
                String content = etSearch.getText().toString();

                // 根据输入框输入值的改变来过滤搜索
                if (content.length() > 0) {
                    mListView.setVisibility(View.VISIBLE);
                    List<Contact> fileterList = search(content);

                    // 展示过滤后的列表
                    adapter.setContacts(fileterList);
                } else {
                    mListView.setVisibility(View.GONE);
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Chips are redrawn whenever the tap checks or unchecks a row.
                boolean isCheck = adapter.toggleChecked(position);
                updateSelectFriendsView();
            }
        });

    }

    /**
     * A keyword that starts with a digit, '/' or '+' is a phone search. Hyphens and whitespace are
     * stripped before matching numbers, so "138-00" matches numbers containing "13800". The name
     * is still matched against the raw keyword. Any other keyword is matched case-insensitively
     * against the name, the sort key with spaces removed, and the simple and whole spellings.
     * Contacts with a null number or name are skipped in both modes. contains keeps equal contacts
     * from being listed twice.
     */
    private List<Contact> search(String keyword) {
        List<Contact> filterList = new ArrayList<>();
        //按电话号搜
        if (keyword.matches("^([0-9]|[/+]).*")) {
            String simpleStr = keyword.replaceAll("\\-|\\s", "");
            for (Contact contact : mAllContactsList) {
                if (contact.number == null || contact.name == null) {
                    continue;
                }
                if (contact.number.contains(simpleStr)
                        || contact.name.contains(keyword)) {
                    if (!filterList.contains(contact)) {
                        filterList.add(contact);
                    }
                }
            }
        } else {//按名字搜
            for (Contact contact : mAllContactsList) {
                if (contact.number == null || contact.name == null) {
                    continue;
                }
                if (contact.name.toLowerCase(Locale.CHINESE).contains(
                        keyword.toLowerCase(Locale.CHINESE))
                        || contact.sortKey.toLowerCase(Locale.CHINESE)
                        .replace(" ", "")
                        .contains(keyword.toLowerCase(Locale.CHINESE))
                        || contact.sortToken.simpleSpell
                        .toLowerCase(Locale.CHINESE).contains(keyword.toLowerCase(Locale.CHINESE))
                        || contact.sortToken.wholeSpell
                        .toLowerCase(Locale.CHINESE).contains(keyword.toLowerCase(Locale.CHINESE))
                        ) {
                    if (!filterList.contains(contact)) {
                        filterList.add(contact);
                    }
                }
            }
        }
        return filterList;
    }



    /**
     * Rebuilds every chip on each call. Each chip carries its Contact as a tag, which
     * removeContactListener reads back.
     */
    public void updateSelectFriendsView() {
        TextView selectContactagView;
        Contact contact;

        llContactagSelected.removeAllViews();
        Iterator<Contact> ir = searchActivity.getContentIterator();
        while (ir.hasNext()) {

            contact = ir.next();
            LogUtils.d("updateSelectFriendsView == " + contact);

            selectContactagView = (TextView) inflater.inflate(R.layout.item_selecttag, llContactagSelected, false);

            selectContactagView.setText(contact.getName());
            selectContactagView.setTag(contact);
            selectContactagView.setOnClickListener(removeContactListener);
            llContactagSelected.addView(selectContactagView);
        }
        // Posting with zero delay runs the scroll after the new chips are laid out, so the row
        // ends at the newest chip on the right.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                hsvNames.fullScroll(View.FOCUS_RIGHT);
            }
        }, 0);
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

    @Override
    public void submitSucceed() {

    }

    @Override
    public void onValidationSucceeded() {

    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {

    }

    /**
     * Removes the tapped chip directly, tells the adapter, and sets the matching friend tag back
     * to background 0 through ViewUtils.
     */
    View.OnClickListener removeContactListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            //移除
            Contact contact = (Contact) v.getTag();
            adapter.removeSelectedContact(contact);
            llContactagSelected.removeView(v);
            ViewUtils.unmarkFlowTag(flFriend, contact, ResManager.TAG_DRAWABLE_BGS[0]);
        }
    };


    @Override
    public void setFriends(List<Contact> contacts) {
        LogUtils.e("密友加载完成");
        List<Contact> allContacts = AppProvide.dataCenter().cloneContacts();
        //匹配 获取全部 contact
        List<Contact> result = new ArrayList<>(contacts.size());
        for (int i = 0; i < contacts.size(); i++) {
            Contact contact = contacts.get(i);
            int index = allContacts.indexOf(contact);
            if (index != -1) {
                result.add(allContacts.get(index));
            }
        }

        int[] tagBackgroundResource = ResManager.TAG_DRAWABLE_BGS;
        flFriend.removeAllViews();
        for (int i = 0; i < result.size(); i++) {
            Contact contact = result.get(i);
            TextView txtTagView = (TextView) inflater.inflate(R.layout.item_addtag, this.flFriend, false);
            // Every tag starts with background 0, the look viewOnClickListener uses for an
            // unselected contact.
            txtTagView.setBackgroundResource(tagBackgroundResource[0]);
            txtTagView.setTag(contact);
            txtTagView.setText(contact.getName());
            txtTagView.setOnClickListener(viewOnClickListener);
            flFriend.addView(txtTagView);
        }
    }

    /**
     * Branches on the flag before flipping it. A selected contact gets background 0 and leaves the
     * activity's list; an unselected one gets background 1 and is added. The chips are then
     * redrawn.
     */
    View.OnClickListener viewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int[] tagBackgroundResource = ResManager.TAG_DRAWABLE_BGS;
            Contact contact = (Contact) v.getTag();
            if (contact.isSelect) {
                v.setBackgroundResource(tagBackgroundResource[0]);
                searchActivity.removeContact(contact);
            } else {
                v.setBackgroundResource(tagBackgroundResource[1]);
                searchActivity.addContent(contact);
            }
            contact.isSelect = !contact.isSelect;
            updateSelectFriendsView();
        }
    };

}
