/*
 * Loads the user's intimate friends for the hot-ask overlay and submits a hot-ask action for the
 * selected contacts. The friends request goes through the base class's subscribe; the onNext and
 * onError overrides pass the ContactsList contents or the error to the view, but only while it is
 * attached. Submission goes through doSubmit. It joins the contacts' remote ids into one string
 * and picks tagging or commenting from the problem type. Both submit calls share hotAsksubscribe,
 * which reports success to the view only when the stream completes.
 */
package com.zenlanor.uping.hotask;

import android.support.annotation.NonNull;

import com.zenlanor.quick.mvp.rx.scheduler.AndroidSchedulerTransformer;
import com.zenlanor.uping.BaseMvpRxPresenter;
import com.zenlanor.uping.BaseSubscriber;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.HotAsk;
import com.zenlanor.uping.model.contact.Contact;
import com.zenlanor.uping.model.contact.ContactsList;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.ContactApi;
import com.zenlanor.uping.rest.api.HotAskApi;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 热问浮层
 */
public class HotAskPresenter extends BaseMvpRxPresenter<HotAskView, ContactsList> {
    /**
     * 获取亲密好友
     */
    public void loadIntimateFriends() {
        Observable<ContactsList> observable = RestUtils.createApi(ContactApi.class).getIntimateFriends("0");
        subscribe(observable);
    }

    @Override
    protected void onNext(ContactsList data) {
        // The request can finish after the view has gone, so each callback checks attachment
        // before it touches getView().
        if (isViewAttached()) {
            getView().setFrinds(data.getContacts());
        }
    }

    @Override
    protected void onError(Throwable e) {
        if (isViewAttached()) {
            getView().showError(e);
        }
    }

    @Override
    protected void onCompleted() {

    }

    /**
     * 热问接口相同订阅者
     * @param observable
     */
    private void hotAsksubscribe(Observable<BaseModel> observable) {
        // Success is reported in onCompleted, not onNext, so submitSucceed fires only after the
        // stream ends without error; an error goes to showError instead and submitSucceed is not
        // called.
        Subscriber<BaseModel> subscriber = new BaseSubscriber<BaseModel>() {
            @Override
            public void onCompleted() {
                if (isViewAttached()) {
                    getView().submitSucceed();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    getView().showError(e);
                }
            }

            @Override
            public void onNext(BaseModel baseModel) {
                // The response body is not inspected here; it is only handed to BaseSubscriber.
                super.onNext(baseModel);
            }
        };
        // This subscribes directly, not through the base class subscribe. Results therefore reach
        // the anonymous subscriber above and never this presenter's onNext or onError, which
        // expect ContactsList.
        observable.compose(new AndroidSchedulerTransformer<BaseModel>())
                .subscribe(subscriber);
    }

    /**
     * 提交热问
     *
     * @param contacts
     * @param comment
     * @param content
     */
    public void doSubmit(List<Contact> contacts, HotAsk comment, String content) {
        String ids = getIds(contacts);
        // Type 5 tags the problem and type 1 comments on it, and only the comment uses content.
        // Any other type sends no request, so the view gets neither submitSucceed nor showError.
        if (comment.getProblemType() == 5) {
            pasteOfficialTag(ids, comment.getId());
        } else if (comment.getProblemType() == 1) {
            commentOfficialProblem(ids, comment.getId(), content);
        }
    }

    //官方问题评论
    public void commentOfficialProblem(String ids, String problemId, String content) {
        // A fresh API instance is created for each submission; the presenter keeps no API field.
        HotAskApi hotAskApi = RestUtils.createApi(HotAskApi.class);
        Observable<BaseModel> observable = hotAskApi.commentOfficialProblem(ids, problemId, content);
        hotAsksubscribe(observable);
    }

    //帖标签
    public void pasteOfficialTag(String ids, String problemId) {
        HotAskApi hotAskApi = RestUtils.createApi(HotAskApi.class);
        Observable<BaseModel> observable = hotAskApi.pasteOfficialTag(ids, problemId);
        hotAsksubscribe(observable);
    }

    /**
     * Each id is followed by a comma, including the last one: remote ids 11 and 42 give "11,42,".
     * An empty list gives an empty string.
     */
    @NonNull
    private String getIds(List<Contact> contacts) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < contacts.size(); i++) {
            Contact contact = contacts.get(i);
            ids.append(contact.getRemoteId());
            ids.append(",");
        }
        return ids.toString();
    }
}
