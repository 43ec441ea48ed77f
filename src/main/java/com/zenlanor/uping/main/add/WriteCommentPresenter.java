/*
 * Sends a comment through CommentApi.commentUserFree and handles the reply. submitComment builds
 * the API and the Observable, and subscribeCommentSubmited applies AppProvide's scheduler
 * transformer and subscribes. On code 1 it shows a toast and asks the attached WriteCommentView to
 * close.
 */
package com.zenlanor.uping.main.add;

import android.widget.Toast;

import com.zenlanor.quick.mvp.MvpBasePresenter;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.BaseSubscriber;
import com.zenlanor.uping.model.CommentSubmited;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.CommentApi;
import com.zenlanor.uping.util.LogUtils;

import rx.Observable;
import rx.Subscriber;

public class WriteCommentPresenter extends MvpBasePresenter<WriteCommentView> {
    public void submitComment(String userId, String content) {
        // userId receives the activity's select_userids value unchanged.
        LogUtils.e("添加新评论 好友userId=" + userId + " 内容=" + content);
        CommentApi commentApi = RestUtils.createApi(CommentApi.class);
        Observable<CommentSubmited> observable = commentApi.commentUserFree(userId, content);
        subscribeCommentSubmited(observable);
    }

    protected void subscribeCommentSubmited(Observable<CommentSubmited> observable) {
        Subscriber<CommentSubmited> commentSubmitedSubscriber = new BaseSubscriber<CommentSubmited>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failure is logged after the base handling, and the screen gets no callback and
                // stays open.
                LogUtils.i("上传评论失败 "+e.getLocalizedMessage());
            }

            @Override
            public void onNext(CommentSubmited commentSubmited) {
                super.onNext(commentSubmited);
                // Only code 1 produces feedback. Any other code shows nothing and leaves the
                // screen open.
                if (commentSubmited.getCode() == 1) {
                    Toast.makeText(AppProvide.applicationContext(), "写评论成功", Toast.LENGTH_SHORT).show();
                    if (isViewAttached()) {
                        getView().manageResult();
                    }
                }
            }
        };

        observable.compose(AppProvide.schedulerTransformer()).subscribe(commentSubmitedSubscriber);
    }
}
