/*
 * Shows the contacts list with a letter side bar, a search box and pull to refresh, and drives a
 * ContactsPresenter. loadData asks for intimate friends and contacts. Results come back through
 * addIntimateFriends and setData, and setData shows the list or an empty view. For non-search
 * results it also hands a converted copy to the chat library. Typing runs a search, pulling down
 * clears the search and syncs contacts, and tapping a row opens that friend's space. Page tracking
 * follows both resume/pause and hide/show, and a GetChatUserModeEvent starts a chat with the
 * friend it carries.
 */
package com.zenlanor.uping.main.contacts;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.avoscloud.leanchatlib.model.ChatFromInfo;
import com.avoscloud.leanchatlib.model.UserInfo;
import com.zenlanor.leanchat.model.GetChatUserModeEvent;
import com.zenlanor.leanchat.util.LeanChatUtil;
import com.zenlanor.quick.mvp.MvpFragment;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.contact.Contact;
import com.zenlanor.uping.util.RefreshHeader;
import com.zenlanor.uping.util.ViewUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends MvpFragment<ContactsView, ContactsPresenter> implements ContactsView {

    @Bind(R.id.sidebar)
    SideBar sideBar;
    @Bind(R.id.dialog)
    TextView dialog;
    @Bind(R.id.contentView)
    ListView mListView;
    @Bind(R.id.empty)
    ViewStub empty;
    @Bind(R.id.ptr_frame)
    PtrFrameLayout ptrFrame;
    @Bind(R.id.ivClearText)
    ImageView ivClearText;
    @Bind(R.id.et_search)
    EditText etSearch;

    private ContactsSortAdapter adapter;
    View noDataView;
    RefreshHeader refreshHeader;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        loadData();
    }

    public void reSet() {
        loadData();
        // Scrolls back to the top right after requesting fresh data.
        mListView.setSelection(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so chat events are received for
        // the whole fragment lifetime, not only while the view exists.
        AppProvide.eventBus().register(this);
    }

    /**
     * True between onResume and onPause; hide and show only count for page tracking while this is
     * set.
     */
    private boolean mIsResume;

    @Override
    public void onResume() {
        mIsResume = true;
        super.onResume();
        // A hidden fragment is not counted when it resumes or pauses; onHiddenChanged covers hide
        // and show while resumed, so each start gets a matching end.
        if (!isHidden()) {
            AppProvide.trackUtils().onPageStart("ContactsFragment");
        }
    }

    @Override
    public void onPause() {
        mIsResume = false;
        super.onPause();
        if (!isHidden()) {
            AppProvide.trackUtils().onPageEnd("ContactsFragment");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mIsResume) {
            if (hidden) {
                AppProvide.trackUtils().onPageEnd("ContactsFragment");
            } else {
                AppProvide.trackUtils().onPageStart("ContactsFragment");
            }
        }
    }

    public void loadData() {
        // Both requests are made on every load; their results reach addIntimateFriends and
        // setData.
        presenter.loadIntimateFriends();
        presenter.loadContacts();
    }

    @Override
    public ContactsPresenter createPresenter() {
        return new ContactsPresenter(getActivity());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_contacts;
    }

    @Override
    public void setData(List<Contact> data, boolean isSearch) {
        // Only an empty non-search result shows the empty view; an empty search result goes to the
        // adapter, so the list stays visible with no rows.
        if (!isSearch && (data == null || data.size() == 0)) {
            showEmptyView();
        } else {
            adapter.setContacts(data);
            showListView();
            // 将通讯录数据提供给即时聊天
            if (!isSearch) {
                // Each contact is copied into the chat library's model with its remote id, name,
                // number and the negation of getIsInvite.
                ArrayList<com.avoscloud.leanchatlib.model.Contact> chatContactList = new ArrayList<>();
                for (Contact contact : data) {
                    com.avoscloud.leanchatlib.model.Contact newContact = new com.avoscloud.leanchatlib.model.Contact(contact.getRemoteId(), contact.getName(), contact.getNumber(), !contact.getIsInvite());
                    chatContactList.add(newContact);
                }
                LeanChatUtil.setContactList(chatContactList);
            }
        }
        // Reached on both branches, and showError does the same, so the pull-to-refresh spinner
        // ends on success, empty and error.
        ptrFrame.refreshComplete();
    }

    @Override
    public void showError(String message) {
        ptrFrame.refreshComplete();
    }

    @Override
    public void addIntimateFriends(List<Contact> firends) {
        adapter.addContactes(firends);
    }


    private void init() {

        initView();
        initRefreshing();
        initListener();
    }

    private void initListener() {
        ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which runs an empty search and hides
                // this icon.
                etSearch.setText("");
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable e) {
                String content = etSearch.getText().toString();
                //更新搜索项图标
                if ("".equals(content)) {
                    ivClearText.setVisibility(View.INVISIBLE);
                } else {
                    ivClearText.setVisibility(View.VISIBLE);
                }
                // Every edit, including clearing, runs a search and returns to the top of the
                // list.
                getPresenter().doSearch(content);
                mListView.setSelection(0);
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //跳到该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means the adapter has no section for that letter, and the list stays where it
                // is.
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The list has no header rows, so the click position indexes the adapter directly.
                Contact contact = adapter.getItem(position);
                presenter.toFriendSpace(contact);
                AppProvide.trackUtils().onEvent("Contact_outside");
            }
        });
    }

    public void showEmptyView() {
        ptrFrame.setVisibility(View.GONE);
        // A ViewStub can be inflated only once, so the inflated view is kept and only made visible
        // on later calls.
        if (noDataView == null) {
            noDataView = empty.inflate();
            View btnMore = noDataView.findViewById(R.id.btn_more);
            btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppProvide.intentStarter().showProblem(getActivity());
                }
            });
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    public void showListView() {
        ptrFrame.setVisibility(View.VISIBLE);
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }


    private void initView() {
        // The adapter is given the presenter, so it can act on contacts through it.
        adapter = new ContactsSortAdapter(presenter);
        // The side bar shows the letter being touched in this dialog view.
        sideBar.setTextView(dialog);
        mListView.setAdapter(adapter);
    }

    private final void initRefreshing() {
        refreshHeader = new RefreshHeader(AppProvide.applicationContext());
        ptrFrame.setHeaderView(refreshHeader);
        ptrFrame.addPtrUIHandler(refreshHeader);
        ptrFrame.setBackgroundColor(getResources().getColor(R.color.more_background));
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing the search first runs an empty search, so the sync result is shown as
                // the full list.
                etSearch.setText("");
                presenter.doSyncContacts();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppProvide.eventBus().unregister(this);
    }

    public void onEvent(GetChatUserModeEvent event) {
        // A null event means the user's own profile could not be fetched, so no chat is started.
        if (event == null) {
            Toast.makeText(getActivity(), "get self nickName and headImage from server fail", Toast.LENGTH_SHORT).show();
        } else {
            // Self info combines the stored user id with the avatar and nickname from the event.
            String selfId = AppProvide.dataCenter().getUserID();
            UserInfo selfInfo = new UserInfo();
            selfInfo.setClientId(selfId);
            selfInfo.setAvatarUrl(event.getChatUserModel().getHeadImage());
            selfInfo.setUsername(event.getChatUserModel().getNickName());

            UserInfo friendInfo = event.getFriendInfo();
            // The friend's registered flag is set from the data center, looked up by the friend's
            // client id.
            friendInfo.setIsRegistered(AppProvide.dataCenter().isRegistedByid(friendInfo.getClientId()));

            ArrayList<UserInfo> userInfoList = new ArrayList<UserInfo>();
            userInfoList.add(selfInfo);
            userInfoList.add(friendInfo);
            ChatFromInfo chatFromInfo = new ChatFromInfo();
            chatFromInfo.setFromtype(0);
            String str = getString(R.string.im_from_friend_space);
            String friendId = friendInfo.getClientId();
            String mobile = AppProvide.dataCenter().getMobileById(friendId);
            // The mobile number is wrapped in '&' characters and put into the im_from_friend_space
            // format.
            chatFromInfo.setContent(String.format(str, "&" + mobile + "&"));
            // The second argument joins the two ids; self "a" and friend "b" give "ab". The user
            // list holds self first, then the friend.
            presenter.createConversationAndstartChat(friendInfo.getClientId(), selfId + friendInfo.getClientId(), userInfoList, chatFromInfo);
        }
    }

    /**
     * 通讯录双击刷新
     */
    public void OnDoubleClick() {
        refresh();
    }

    private void refresh() {
        ViewUtils.ptrFrameLayoutRefresh(ptrFrame);
    }
}
