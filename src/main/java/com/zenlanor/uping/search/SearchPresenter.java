/*
 * Runs the network calls for the search screen. loadIntimateFriends fetches friends through
 * ContactApi and passes them to the base class's subscribe, whose onNext and onError forward to
 * the attached SearchView. doSubmit joins the chosen contacts' remote ids and posts them with the
 * appeal id through ComplaintApi on a separate subscriber. A reply code of 1 is posted on the
 * event bus as an InviteFriendComplaintEvent; no view is told.
 */
package com.zenlanor.uping.search;

import android.support.annotation.NonNull;

import com.zenlanor.quick.mvp.rx.scheduler.AndroidSchedulerTransformer;
import com.zenlanor.quick.mvp.rx.scheduler.MvpRxPresenter;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.BaseSubscriber;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.contact.Contact;
import com.zenlanor.uping.model.contact.ContactsList;
import com.zenlanor.uping.model.event.InviteFriendComplaintEvent;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.ComplaintApi;
import com.zenlanor.uping.rest.api.ContactApi;
import com.zenlanor.uping.util.LogUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class SearchPresenter extends MvpRxPresenter<SearchView, ContactsList> {
    ComplaintApi complaintApi = RestUtils.createApi(ComplaintApi.class);

    public void loadIntimateFriends() {
        ContactApi contactsApi = RestUtils.createApi(ContactApi.class);
        // flatMap with just re-emits each reply unchanged.
        Observable<ContactsList> observable = contactsApi.getIntimateFriends("0")
                .flatMap(new Func1<ContactsList, Observable<ContactsList>>() {
                    @Override
                    public Observable<ContactsList> call(ContactsList contactsList) {
                        return Observable.just(contactsList);
                    }
                });
        subscribe(observable);
    }

    @Override
    protected void onNext(ContactsList data) {
        // Replies that arrive after the view detaches are dropped.
        if (isViewAttached()) {
            getView().setFriends(data.getContacts());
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
     * The base class is typed on ContactsList, so BaseModel replies get their own subscriber here.
     */
    private void inviteFriendSubscribe(Observable<BaseModel> observable) {
        Subscriber<BaseModel> subscriber = new BaseSubscriber<BaseModel>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(BaseModel m) {
                super.onNext(m);
                // Only code 1 posts the event; any other code is only logged.
                if (m.getCode() == 1) {
                    LogUtils.e("邀请申诉好友成功");
                    InviteFriendComplaintEvent e = new InviteFriendComplaintEvent(m);
                    AppProvide.eventBus().post(e);
                } else {
                    LogUtils.e("邀请申诉好友失败");
                }
            }
        };
        observable.compose(new AndroidSchedulerTransformer<BaseModel>()).subscribe(subscriber);

    }

    public void doSubmit(List<Contact> contacts, String appealId) {
        String ids = getIds(contacts);
        Observable<BaseModel> observable = complaintApi.createAppealInvite(ids, appealId)
                .flatMap(new Func1<BaseModel, Observable<BaseModel>>() {
                    @Override
                    public Observable<BaseModel> call(BaseModel baseModel) {
                        return Observable.just(baseModel);
                    }
                });
        inviteFriendSubscribe(observable);
    }

    @NonNull
    private String getIds(List<Contact> contacts) {
        String ids;
        StringBuilder idsBuilder = new StringBuilder();
        for (int i = 0; i < contacts.size(); i++) {
            Contact contact = contacts.get(i);
            idsBuilder.append(contact.getRemoteId());
            idsBuilder.append(",");
        }
        ids = idsBuilder.toString();
        return ids;
    }
}
