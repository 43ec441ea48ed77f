/*
 * Presenter for the complaint detail screen. Each public method builds a ComplaintApi request and
 * hands it to a matching subscribe method. That method composes the request with the shared
 * scheduler transformer and subscribes a BaseSubscriber. The subscriber passes the result to the
 * attached ComplaintDetailView, or for invite and status updates may show a toast instead. Loading
 * the invited-friends list also stores the agree count and success flag that the two getters
 * return. The agree-count subscription is the only one kept in a field, so a new agree-count
 * request cancels the previous one, while the other requests run independently.
 */
package com.zenlanor.uping.main.complaint;

import android.widget.Toast;

import com.zenlanor.quick.mvp.rx.SchedulerTransformer;
import com.zenlanor.quick.mvp.rx.lce.MvpLceRxPresenter;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.BaseSubscriber;
import com.zenlanor.uping.model.AgreeCount;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.Complaint;
import com.zenlanor.uping.model.FriendInvitedList;
import com.zenlanor.uping.model.event.NotificationChangeEvent;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.ComplaintApi;
import com.zenlanor.uping.util.LogUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ComplaintDetailPresenter extends MvpLceRxPresenter<ComplaintDetailView, List<Complaint>> {

    /**
     * Copied from the invite-list response and 0 until loadFriendsInvited emits;
     * getAppealInviteAgreeCount sends its value straight to the view and leaves this field alone.
     */
    private int agreeCount = 0;
    /**
     * Kept so the next agree-count request can unsubscribe this one if it is still running.
     */
    private Subscriber<AgreeCount> agreeCountSubscriber;

    /**
     * Success flag as a string, taken from the invite-list response; it stays "0" until that
     * response arrives.
     */
    private String isComplaintSuccess = "0";

    public int getAgreeCount() {
        return agreeCount;
    }

    public String getIsComplaintSuccess() {
        return isComplaintSuccess;
    }

    ComplaintApi complaintApi;
    SchedulerTransformer transformer;

    /**
     * Every subscribe method composes its request with this transformer, so all requests share one
     * threading setup.
     */
    public ComplaintDetailPresenter() {
        super();
        complaintApi = RestUtils.createApi(ComplaintApi.class);
        transformer = AppProvide.schedulerTransformer();
    }

    public void getAppealInviteAgreeCount(String userId, String appealId) {
        // The flatMap re-emits each AgreeCount unchanged, so the stream carries exactly what the
        // API returned.
        Observable<AgreeCount> observable = complaintApi.getAppealInviteAgreeCount(userId, appealId)
                .flatMap(new Func1<AgreeCount, Observable<AgreeCount>>() {
                    @Override
                    public Observable<AgreeCount> call(AgreeCount agreeCount) {
                        return Observable.just(agreeCount);
                    }
                });
        subscribeAgreeCount(observable);
    }

    protected void subscribeAgreeCount(Observable<AgreeCount> agreeCountObservable) {
        // Cancelling first means only the newest agree-count request can reach the view, and a
        // slower earlier response is dropped.
        unAgreeCountSubscribe();
        agreeCountSubscriber = new BaseSubscriber<AgreeCount>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(AgreeCount agreeCount) {
                super.onNext(agreeCount);
                // Checked because the response can arrive after the view has detached.
                if (isViewAttached()) getView().setAgreeCount(agreeCount);
            }
        };
        sapplySchedulerAgreeCount(agreeCountObservable).subscribe(agreeCountSubscriber);
    }

    /**
     * Works whether or not a subscription exists, and clears the field either way.
     */
    protected void unAgreeCountSubscribe() {
        if (agreeCountSubscriber != null && !agreeCountSubscriber.isUnsubscribed())
            agreeCountSubscriber.unsubscribe();
        agreeCountSubscriber = null;
    }

    /**
     * Protected, so a subclass can change how the agree-count stream is scheduled.
     */
    protected Observable<AgreeCount> sapplySchedulerAgreeCount(Observable<AgreeCount> agreeCountObservable) {
        return agreeCountObservable.compose(transformer);
    }

    public void loadFriendsInvited(String appealId) {
        Observable<FriendInvitedList> observable = complaintApi.getAppealInviteList(appealId)
                .flatMap(new Func1<FriendInvitedList, Observable<FriendInvitedList>>() {
                    @Override
                    public Observable<FriendInvitedList> call(FriendInvitedList friendInvitedList) {
                        // These writes run inside the stream before the subscriber's onNext, so
                        // once the view receives the list, getAgreeCount and getIsComplaintSuccess
                        // already return the new values.
                        agreeCount = friendInvitedList.getAgreeCount();
                        isComplaintSuccess = friendInvitedList.getIsSuccess();
                        return Observable.just(friendInvitedList);
                    }
                });
        subscribeFriendInvited(observable);
    }

    protected void subscribeFriendInvited(Observable<FriendInvitedList> observable) {
        // A local subscriber is not cancelled by later loads, so each load that completes reaches
        // the view.
        Subscriber<FriendInvitedList> friendInvitedSubscriber = new BaseSubscriber<FriendInvitedList>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(FriendInvitedList tags) {
                super.onNext(tags);
                LogUtils.e("申诉邀请好友加载成功");
                if (isViewAttached()) getView().setFriendInviteds(tags.getFriendInviteds());
            }
        };
        observable.compose(transformer).subscribe(friendInvitedSubscriber);
    }

    public void inviteFriendForComplaint(String inviteUserId, String appealId) {
        Observable<BaseModel> observable = complaintApi.createAppealInvite(inviteUserId, appealId);
        subscribeInviteFriendComplaint(observable);
    }

    protected void subscribeInviteFriendComplaint(Observable<BaseModel> observable) {
        Subscriber<BaseModel> inviteFriendComplaintSubscriber = new BaseSubscriber<BaseModel>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(BaseModel baseModel) {
                super.onNext(baseModel);
                // With a view, the raw BaseModel is passed on. Without one, a toast reports it:
                // code 1 shows a fixed success text, and any other code shows the server message.
                if (getView() != null)
                    getView().setResult(baseModel);
                else {
                    if (baseModel.getCode() == 1) {
                        Toast.makeText(AppProvide.applicationContext(), "操作成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AppProvide.applicationContext(), "" + baseModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        observable.compose(transformer).subscribe(inviteFriendComplaintSubscriber);
    }

    public void updateAppealInviteStatus(String fromUserId, String appealId, String status) {
        Observable<BaseModel> baseModelObservable = complaintApi.updateAppealInviteStatus(fromUserId, appealId, status);
        subscribeUpdateAppealInviteStatus(baseModelObservable);
    }

    protected void subscribeUpdateAppealInviteStatus(Observable<BaseModel> observable) {
        Subscriber<BaseModel> updateAppealInviteStatusSubscriber = new BaseSubscriber<BaseModel>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(BaseModel baseModel) {
                super.onNext(baseModel);
                // Code 1 counts as success: a NotificationChangeEvent carrying the response goes
                // onto the app event bus, then a success toast is shown. The view is never
                // consulted here, so the outcome is shown even with no screen attached.
                if (baseModel.getCode() == 1) {
                    AppProvide.eventBus().post(new NotificationChangeEvent(baseModel));
                    Toast.makeText(AppProvide.applicationContext(), "操作成功", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(AppProvide.applicationContext(), "" + baseModel.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        observable.compose(transformer).subscribe(updateAppealInviteStatusSubscriber);
    }

    public void thankFriends(String userIds, String appealId) {
        Observable<BaseModel> baseModelObservable = complaintApi.thankUser(userIds, appealId);
        subscribeThankFriends(baseModelObservable);
    }

    protected void subscribeThankFriends(Observable<BaseModel> observable) {
        Subscriber<BaseModel> thankFriendsSubscriber = new BaseSubscriber<BaseModel>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(BaseModel baseModel) {
                super.onNext(baseModel);
                // The view decides how to present the thank-you result.
                if (isViewAttached()) getView().setThankFriendsResult(baseModel);
            }
        };
        observable.compose(transformer).subscribe(thankFriendsSubscriber);
    }
}
