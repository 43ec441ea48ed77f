/*
 * Holds the contact list behind the contacts screen and keeps it in step with the server.
 * loadContacts shows the contacts cached in the data center. doSyncContacts either sends local
 * phone-book changes to the server first or simply refetches the friend list. After the server
 * list is stored, intimate friends are fetched and, through the base presenter's subscribe, arrive
 * in onNext, which puts them at the top. doSearch filters the same mAllContactsList that those
 * loads replace or extend. talk and startChat reuse an existing chat conversation, or fetch
 * chat-user data and post it as an event.
 */
package com.zenlanor.uping.main.contacts;

import android.app.Activity;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avoscloud.leanchatlib.model.ChatFromInfo;
import com.avoscloud.leanchatlib.model.UserInfo;
import com.zenlanor.leanchat.api.ChatApi;
import com.zenlanor.leanchat.model.ChatUserModel;
import com.zenlanor.leanchat.model.GetChatUserModeEvent;
import com.zenlanor.leanchat.util.LeanChatUtil;
import com.zenlanor.quick.mvp.rx.scheduler.AndroidSchedulerTransformer;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.BaseMvpRxPresenter;
import com.zenlanor.uping.BaseSubscriber;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.contact.CompareResult;
import com.zenlanor.uping.model.contact.Contact;
import com.zenlanor.uping.model.contact.ContactsList;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.ContactApi;
import com.zenlanor.uping.util.DialogUtils;
import com.zenlanor.uping.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * ContactsList is the result type the base presenter delivers to the onNext, onError and
 * onCompleted overrides below.
 */
public class ContactsPresenter extends BaseMvpRxPresenter<ContactsView, ContactsList> {
    private static final String TAG = "contact";
    /**
     * The list that is shown and searched. loadContacts and loadServerContacts replace it as a
     * whole, and onNext prepends intimate friends to it.
     */
    private List<Contact> mAllContactsList;
    /**
     * Used as the context for dialogs, the SMS invite and the friend-space screen.
     */
    private Activity activity;

    public ContactsPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the cached contacts at once, without any network call, and not as a search result.
     */
    public void loadContacts() {
        mAllContactsList = AppProvide.dataCenter().cloneContacts();
        if (isViewAttached()) {
            getView().setData(mAllContactsList, false);
        }
    }

    /**
     * Reads the phone's contacts and compares them with the contacts held in the data center. The
     * number of differences decides whether to ask the user, sync silently, or do nothing.
     */
    public void syncContacts() {
        Observable<List<Contact>> localContactsObservable = AppProvide.contactUtils().readContacts();

        localContactsObservable
                .flatMap(new Func1<List<Contact>, Observable<CompareResult>>() {
                    @Override
                    public Observable<CompareResult> call(List<Contact> localContacts) {
                        CompareResult result = AppProvide.contactUtils().compareContacts(AppProvide.dataCenter().getContacts(), localContacts);
                        return Observable.just(result);
                    }
                })
                .subscribe(new Action1<CompareResult>() {
                    @Override
                    public void call(final CompareResult compareResult) {
                        // A count of 20 or more asks for confirmation and a count from 1 to 19
                        // syncs straight away. With a count of 0 nothing is sent and the friend
                        // list is not refetched either.
                        if (compareResult.count >= 20) {
                            DialogUtils.showSyncContactsDialog(activity, new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);

                                    // The loading dialog is hidden by syncServerFriends, in both
                                    // onCompleted and onError.
                                    DialogUtils.showLoading(activity, R.string.contact_loading);
                                    syncServerFriends(compareResult);
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    // Declining the dialog calls initContactVersion instead of
                                    // syncing.
                                    AppProvide.contactUtils().initContactVersion();
                                }
                            });
                        } else if (compareResult.count > 0) {
                            syncServerFriends(compareResult);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Failures while reading or comparing contacts are only logged; the view
                        // is not told.
                        LogUtils.d(TAG, "syncContacts onError " + e.getMessage());
                    }
                });
    }

    /**
     * Uploads the added and deleted contacts in one request. A successful response triggers a
     * fresh download of the friend list.
     */
    private void syncServerFriends(CompareResult result) {
        LogUtils.d(TAG, "result " + result);
        Subscriber<ContactsList> mySubscriber = new Subscriber<ContactsList>() {
            @Override
            public void onNext(ContactsList contacts) {
                LogUtils.d(TAG, "syncServerFriends next getServerContacts false");
                // The response body is not used; loadServerContacts fetches the whole list again.
                loadServerContacts();
            }

            @Override
            public void onCompleted() {
                DialogUtils.hideLoading();
                LogUtils.d(TAG, "syncServerFriends onCompleted ");
                // The contact version is updated only here, so it is not updated after an error.
                AppProvide.contactUtils().updateContactVersion();
            }

            @Override
            public void onError(Throwable e) {
                DialogUtils.hideLoading();

                if (isViewAttached()) {
                    getView().showError(e.getMessage());
                }
                LogUtils.d(TAG, "syncServerFriends onError " + e.getMessage());
            }
        };

        ContactApi contactApi = RestUtils.createApi(ContactApi.class);
        Observable<ContactsList> syncContacts = contactApi.syncFriends(result.add, result.del);
        syncContacts
                .compose(new AndroidSchedulerTransformer<ContactsList>())
                .subscribe(mySubscriber);
    }

    /**
     * Entry point for a refresh. When isContactUpdate reports a change, the local diff runs first
     * and, if the server accepts it, ends in loadServerContacts. Otherwise the server list is
     * fetched directly.
     */
    public void doSyncContacts() {
        if (AppProvide.contactUtils().isContactUpdate()) {
            syncContacts();
        } else {
            loadServerContacts();
        }
    }

    /**
     * Saves the server friend list into the data center and then reloads mAllContactsList from it.
     * Only on completion does it chain to loadIntimateFriends, so onNext always prepends to the
     * freshly loaded list.
     */
    private void loadServerContacts() {
        Observable<ContactsList> serverContactsObservable = RestUtils.createApi(ContactApi.class).getFriends("0");

        Subscriber<ContactsList> mySubscriber = new Subscriber<ContactsList>() {
            @Override
            public void onNext(ContactsList contacts) {

                LogUtils.d("getServerContacts  " + contacts.getContacts().size());
                AppProvide.dataCenter().setContacts(contacts.getContacts(), true);

                mAllContactsList = AppProvide.dataCenter().cloneContacts();
            }

            @Override
            public void onCompleted() {
                LogUtils.d("getServerContacts onCompleted ");
                // Runs after onNext has replaced mAllContactsList, which the prepend in onNext
                // depends on.
                loadIntimateFriends();
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    getView().showError(e.getMessage());
                }
                LogUtils.e("getServerContacts onError " + e.getMessage());
            }
        };

        serverContactsObservable = serverContactsObservable.compose(new AndroidSchedulerTransformer<ContactsList>());
        serverContactsObservable.subscribe(mySubscriber);
    }

    /*
   获取亲密好友
     */
    public void loadIntimateFriends() {
        // The result goes through the base presenter's subscribe and is handled by the onNext
        // override below.
        Observable<ContactsList> serverContactsObservable = RestUtils.createApi(ContactApi.class).getIntimateFriends("0");
        subscribe(serverContactsObservable);
    }


    /**
     * An empty query restores the full list. Both branches report isSearch true, and content must
     * be non-null.
     */
    public void doSearch(String content) {

        if (!isViewAttached()) {
            return;
        }
        if (content.length() > 0) {
            List<Contact> fileterList = search(content);
            getView().setData(fileterList, true);
        } else {
            getView().setData(mAllContactsList, true);
        }
    }

    private List<Contact> search(String keyword) {
        List<Contact> filterList = new ArrayList<>();
        // A keyword starting with a digit, '+' or '/' is treated as a number. For "+86 138-1234",
        // hyphens and spaces are stripped to "+861381234" for the number match, while the name
        // match uses the raw keyword.
        if (keyword.matches("^([0-9]|[/+]).*")) {
            String simpleStr = keyword.replaceAll("\\-|\\s", "");
            for (Contact contact : mAllContactsList) {
                // Contacts with a null number or name are skipped in both branches.
                if (contact.number != null && contact.name != null) {
                    if (contact.number.contains(simpleStr) || contact.name.contains(keyword)) {
                        // The contains check keeps a contact from being added twice.
                        if (!filterList.contains(contact)) {
                            filterList.add(contact);
                        }
                    }
                }
            }
        } else {
            // Otherwise the match ignores case (using Chinese locale rules) and checks the name,
            // sortKey with spaces removed, and sortToken's simpleSpell and wholeSpell. These must
            // be non-null for any contact that has a name and a number.
            for (Contact contact : mAllContactsList) {
                if (contact.number != null && contact.name != null) {
                    if (contact.name.toLowerCase(Locale.CHINESE).contains(keyword.toLowerCase(Locale.CHINESE))
                            || contact.sortKey.toLowerCase(Locale.CHINESE).replace(" ", "").contains(keyword.toLowerCase(Locale.CHINESE))
                            || contact.sortToken.simpleSpell.toLowerCase(Locale.CHINESE).contains(keyword.toLowerCase(Locale.CHINESE))
                            || contact.sortToken.wholeSpell.toLowerCase(Locale.CHINESE).contains(keyword.toLowerCase(Locale.CHINESE))) {
                        if (!filterList.contains(contact)) {
                            filterList.add(contact);
                        }
                    }
                }
            }
        }
        return filterList;
    }

    /**
     * 处理亲密好友并且展示亲密好友
     */
    @Override
    protected void onNext(ContactsList contactsList) {
        super.onNext(contactsList);
        // The intimate friends are sorted and each gets the letter "★", so the adapter shows them
        // as one section with its header on row 0. They are prepended without checking for ones
        // already present, and mAllContactsList must already be set.
        List<Contact> data = contactsList.getContacts();
        List<Contact> contacts = AppProvide.contactUtils().sort(data);
        for (Contact contact : contacts) {
            contact.setSortLetters("★");
        }
        mAllContactsList.addAll(0, contacts);

        if (isViewAttached()) {
            getView().setData(mAllContactsList, false);
        }
    }

    @Override
    protected void onError(Throwable e) {
        super.onError(e);

    }

    @Override
    protected void onCompleted() {
        super.onCompleted();
    }

    public void invite(Contact contact) {
        // Opens the SMS invite screen with the contact's number.
        AppProvide.intentStarter().showInviteSms(activity, contact.getNumber());
    }

    public void talk(Contact contact) {
        String selfId = AppProvide.dataCenter().getUserID();
        // The token is plain string concatenation: selfId "12" and remote id "34" give "1234".
        String token = selfId + contact.getRemoteId();
        final UserInfo friendInfo = new UserInfo();
        friendInfo.setAvatarUrl(contact.getAvatar());
        friendInfo.setUsername(contact.getName());
        //对方的id
        friendInfo.setClientId(contact.getRemoteId());
        startChat(selfId,friendInfo,token);
    }

    /**
     * Opens the first conversation the query returns. On an error or an empty result it falls back
     * to getChatUser instead.
     */
    public void startChat(String selfId, final UserInfo friendUserInfo , String token){
        LeanChatUtil.queryConversation(selfId, friendUserInfo.getClientId(), token, new AVIMConversationQueryCallback() {
            @Override
            public void done(List<AVIMConversation> list, AVIMException e) {
                if (e == null&&list != null && list.size() > 0) {
                    AVIMConversation conversation = list.get(0);
                    LeanChatUtil.startChatActivity(friendUserInfo.getClientId(), conversation);
                } else {
                    getChatUser(friendUserInfo);
                }
            }
        });
    }

    /*
    获取聊天用户信息,friendUserInfo随事件一起发出
     */
    public void getChatUser(final UserInfo friendUserInfo) {
        // The response is not returned to the caller. Only when getCode() is 1 is a
        // GetChatUserModeEvent, carrying friendUserInfo, posted on the event bus; otherwise
        // nothing is posted.
        Observable<ChatUserModel> observable = RestUtils.
                createApi(ChatApi.class,"http://203.0.113.10/im").getChatUser(-1L);
        Subscriber<ChatUserModel> subscriber = new BaseSubscriber<ChatUserModel>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(ChatUserModel chatUserModel) {
                super.onNext(chatUserModel);
                if(chatUserModel.getCode() == 1){
                    ChatUserModel.Data data = chatUserModel.getData();
                    GetChatUserModeEvent event = new GetChatUserModeEvent(data);
                    event.setFriendInfo(friendUserInfo);
                    AppProvide.eventBus().post(event);
                }
            }
        };

        observable.compose(new AndroidSchedulerTransformer<ChatUserModel>()).subscribe(subscriber);
    }
    /**
     * 创建对话并跳转到聊天界面
     */
    public void createConversationAndstartChat(final String otherId, String token, ArrayList<UserInfo> members, ChatFromInfo info){
        // Creates a conversation between the current user and otherId and opens it. On failure it
        // logs the exception and shows a short toast instead.
        String selfId = AppProvide.dataCenter().getUserID();
        LeanChatUtil.createConversation(selfId, otherId, token, members,info, new AVIMConversationCreatedCallback() {
            @Override
            public void done(AVIMConversation avimConversation, AVIMException e) {
                if (e == null && avimConversation != null) {
                    LeanChatUtil.startChatActivity(otherId, avimConversation);
                }else{
                    LogUtils.i("chatdev", "createConversation error e:"+e);
                    Toast.makeText(AppProvide.applicationContext(), "会话创建失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    public void toFriendSpace(Contact contact) {
        // Opens the selected contact's friend-space screen.
        AppProvide.intentStarter().showFriendSpace(activity, contact);
    }
}
