/*
 * Loads the blacklist from the server, keeps the sorted result in mAllContactsList, and serves the
 * activity's search and remove actions from that cache. getBlackUserList starts the fetch, and
 * onNext stores the sorted list and hands the data to the view. doSearch filters the cache locally
 * with no network call. The shared remove listener drops a user from the view and the cache before
 * removeBlacklist asks the server to delete it. Each call into the view is guarded by
 * isViewAttached.
 */
package com.zenlanor.uping.main.blacklist;

import android.text.TextUtils;
import android.view.View;

import com.zenlanor.quick.mvp.rx.scheduler.AndroidSchedulerTransformer;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.BaseMvpRxPresenter;
import com.zenlanor.uping.BaseSubscriber;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.contact.BlackUser;
import com.zenlanor.uping.model.contact.BlackUserList;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.BlackListApi;
import com.zenlanor.uping.util.ObserverOperator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;

public class BlackListPresenter extends BaseMvpRxPresenter<BlackListView, BlackUserList> {

    public void getBlackUserList() {
        // The loading state shows only when a view is attached; the request is subscribed either
        // way.
        if (isViewAttached()) {
            getView().showLoading();
        }
        subscribe(ObserverOperator.operatorOb(RestUtils.createApi(BlackListApi.class).getBlackUserList("0"), "HAWK_KEY_BLACKLIST"));
    }

    public void removeBlacklist(BlackUser blackUser) {
        BlackListApi blackListApi = RestUtils.createApi(BlackListApi.class);
        Observable<BaseModel> deleteBlackUser = blackListApi.deleteBlacklist(blackUser.getBlackId());
        Subscriber<BaseModel> subscriber = new BaseSubscriber<BaseModel>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isViewAttached()) {
                    getView().showHint(e.getMessage());
                }
            }

            @Override
            public void onNext(BaseModel baseModel) {
                super.onNext(baseModel);
                if (isViewAttached()) {
                    // A code of 1 counts as success and shows the server's message, or a fixed
                    // default when that message is empty. Any other code reloads the whole list
                    // from the server, so the removed row comes back.
                    if (baseModel.getCode() == 1) {
                        String msg = baseModel.getMessage();
                        if (TextUtils.isEmpty(msg)) {
                            msg = "解除成功";
                        }
                        getView().showHint(msg);
                    } else {
                        getView().loadData();
                    }
                }

            }
        };

        deleteBlackUser.compose(new AndroidSchedulerTransformer<BaseModel>())
                .subscribe(subscriber);


    }

    public void doSearch(String content) {
        if (isViewAttached()) {
            BlackUserList data = new BlackUserList();
            // Empty input shows the whole cache. If nothing has loaded yet that cache is null,
            // which the adapter turns into an empty list.
            if (content.length() > 0) {
                List<BlackUser> fileterList = search(content);
                data.setBlackUserList(fileterList);
                getView().setData(data);
            } else {
                data.setBlackUserList(mAllContactsList);
                getView().setData(data);
            }
        }
    }

    private List<BlackUser> search(String content) {
        List<BlackUser> filterList = new ArrayList<>();
        // Before the first load arrives, every search returns an empty result.
        if (mAllContactsList == null) {
            return filterList;
        }
        // Input starting with a digit, '+' or '/' takes the number branch, so "138-00 1" is
        // compared as "138001" against numbers. In both branches, entries with a null number or
        // name are skipped.
        if (content.matches("^([0-9]|[/+]).*")) {
            // numbers are matched without dashes and whitespace, names with the raw input
            String simpleStr = content.replaceAll("\\-|\\s", "");
            for (BlackUser contact : mAllContactsList) {
                if (contact.number == null)
                    continue;
                if (contact.name == null)
                    continue;
                if (contact.number.contains(simpleStr) || contact.name.contains(content)) {
                    if (!filterList.contains(contact))
                        filterList.add(contact);
                }
            }

        } else {
            for (BlackUser contact : mAllContactsList) {
                if (contact.number == null)
                    continue;
                if (contact.name == null)
                    continue;
                // Matching is case-insensitive under the Chinese locale and checks the name, the
                // space-stripped sortKey, and both spellings in sortToken. For example, "ab"
                // matches a sortKey of "A B C" because that becomes "abc".
                if (contact.name.toLowerCase(Locale.CHINESE).contains(content.toLowerCase(Locale.CHINESE))//姓名能搜索到就添加到筛选列表中去
                        || contact.sortKey.toLowerCase(Locale.CHINESE).replace(" ", "").contains(content.toLowerCase(Locale.CHINESE))//首字母能搜索到就添加到筛选列表中去
                        || contact.sortToken.simpleSpell.toLowerCase(Locale.CHINESE).contains(content.toLowerCase(Locale.CHINESE))//首字母搜索到就添加到
                        || contact.sortToken.wholeSpell.toLowerCase(Locale.CHINESE).contains(content.toLowerCase(Locale.CHINESE))) {//全拼搜索到也添加到筛选列表中
                    // Only entries equal to one already added are skipped, so duplicates in the
                    // cache appear once.
                    if (!filterList.contains(contact))
                        filterList.add(contact);
                }
            }
        }


        return filterList;
    }

    View.OnClickListener removeListener;
    public View.OnClickListener getRemoveBlackListListener(){
        // One listener is created lazily and shared by every row. It learns which user to remove
        // from the BlackUser that the adapter stores as the button's tag.
        if (removeListener ==null){
            removeListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppProvide.trackUtils().onEvent("Blacklist_delete");
                    final BlackUser blackUser = (BlackUser) v.getTag();
                    if (isViewAttached()) {
                        // The row disappears at once, before the server call; a reload after a
                        // non-success code restores it.
                        getView().removeItem(blackUser);
                    }
                    mAllContactsList.remove(blackUser);
                    removeBlacklist(blackUser);

                }
            };
        }
        return removeListener;
    }

    private List<BlackUser> mAllContactsList;

    @Override
    protected void onNext(BlackUserList data) {
        super.onNext(data);

        // The sorted list becomes the search cache, while the view receives the data as delivered.
        mAllContactsList = AppProvide.contactUtils().sortBlackUser(data.getBlackUserList());
        if (isViewAttached()) {
            getView().setData(data);
            getView().showContent();
        }
    }

    @Override
    protected void onError(Throwable e) {
        super.onError(e);
        if (isViewAttached()) {
            getView().showError(e);
        }
    }

    @Override
    protected void onCompleted() {
        super.onCompleted();
    }

}
