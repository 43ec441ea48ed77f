/*
 * Sends the quiz screen's server requests and passes the results back to the attached QuXuanView.
 * Each method builds a BaseSubscriber, creates the API interface through RestUtils, and subscribes
 * to the observable returned by AppProvide.applyScheduler, so the call returns at once and results
 * arrive later. The three problem-list requests share one pattern: an error goes to showError, and
 * a response with code 1 goes to setData, both only while a view is attached. Other codes are
 * dropped without notice. The comment, tag and reminder requests report only through toasts or
 * logs.
 */
package com.zenlanor.uping.games;

import android.widget.Toast;

import com.zenlanor.quick.mvp.MvpBasePresenter;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.BaseSubscriber;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.CommentSubmited;
import com.zenlanor.uping.model.game.GameProblemList;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.CommentApi;
import com.zenlanor.uping.rest.api.QuXuanApi;
import com.zenlanor.uping.rest.api.TagApi;
import com.zenlanor.uping.util.LogUtils;

import rx.Observable;
import rx.Subscriber;

public class QuXuanPresenter extends MvpBasePresenter<QuXuanView> {

    /**
     * 区选登录注册获取问题
     */
    public void getQuXuanRegister() {
        // Each callback checks isViewAttached because the response can arrive after the view has
        // detached.
        Subscriber<GameProblemList> s = new BaseSubscriber<GameProblemList>() {

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isViewAttached()) {
                    getView().showError(e);
                }
            }

            @Override
            public void onNext(GameProblemList gameProblemList) {
                super.onNext(gameProblemList);
                // Only code 1 delivers problems; any other code leaves the view unchanged and
                // shows no error.
                if (isViewAttached() && gameProblemList.getCode() == 1) {
                    getView().setData(gameProblemList.problems);
                }
            }
        };
        QuXuanApi gameErXuanYiApi = RestUtils.createApi(QuXuanApi.class);
        Observable<GameProblemList> observable = gameErXuanYiApi.queryListForRegister("");
        AppProvide.applyScheduler(observable).subscribe(s);

    }

    /**
     * 区选每日一题
     */
    public void getQuXuanEveryDay() {
        Subscriber<GameProblemList> s = new BaseSubscriber<GameProblemList>() {

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isViewAttached()) {
                    getView().showError(e);
                }
            }

            @Override
            public void onNext(GameProblemList gameProblemList) {
                super.onNext(gameProblemList);
                if (isViewAttached() && gameProblemList.getCode() == 1) {
                    getView().setData(gameProblemList.problems);
                }

            }
        };
        QuXuanApi gameErXuanYiApi = RestUtils.createApi(QuXuanApi.class);
        Observable<GameProblemList> observable = gameErXuanYiApi.queryListForFirst("");
        AppProvide.applyScheduler(observable).subscribe(s);

    }


    /**
     * 区选更多
     * @param pagNo
     */
    public void getQuXuanMore(int pagNo) {


        // Called by MoreQuXuanActivity with its own page counter; the presenter keeps no paging
        // state.
        Subscriber<GameProblemList> s = new BaseSubscriber<GameProblemList>() {

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isViewAttached()) {
                    getView().showError(e);
                }
            }

            @Override
            public void onNext(GameProblemList gameProblemList) {
                super.onNext(gameProblemList);
                if (isViewAttached() && gameProblemList.getCode() == 1) {
                    // Logs every problem before the whole list goes to setData, where an empty
                    // list makes the activity restart from page 1.
                    for (int i = 0; i < gameProblemList.problems.size(); i++) {
                        LogUtils.e(MoreQuXuanActivity.Tag_QuXuan, "-----  size=" + gameProblemList.problems.size() + i + " =" + String.valueOf(gameProblemList.problems.get(i)));
                    }
                    getView().setData(gameProblemList.problems);
                }

            }
        };
        QuXuanApi gameErXuanYiApi = RestUtils.createApi(QuXuanApi.class);
        Observable<GameProblemList> observable = gameErXuanYiApi.queryListForSelection(pagNo);
        AppProvide.applyScheduler(observable).subscribe(s);
    }

    /**
     * 提交评论
     *
     * @param userId
     * @param body
     */
    public void submitComment(String userId, String body) {
        // Not tied to the view, so the success toast uses the application context and can still
        // appear after the activity is gone; a code other than 1 shows nothing.
        Subscriber<CommentSubmited> s = new BaseSubscriber<CommentSubmited>() {

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtils.e("上传评论成功" + e.getLocalizedMessage());
            }

            @Override
            public void onNext(CommentSubmited commentSubmited) {
                super.onNext(commentSubmited);
                if (commentSubmited.getCode() == 1) {
                    Toast.makeText(AppProvide.applicationContext,"评论成功",Toast.LENGTH_SHORT).show();
                }
            }
        };

        CommentApi commentApi = RestUtils.createApi(CommentApi.class);
        Observable<CommentSubmited> observable = commentApi.commentUserFree(userId, body);
        AppProvide.applyScheduler(observable).subscribe(s);


    }


    /**
     * 为用户的评论贴上所选择的标签
     *
     * @param userId
     * @param tagId
     */
    public void pasteTag(String userId, String tagId) {
        // The result only reaches the log and never the view; the server's message is logged when
        // the code is not 1.
        Subscriber<BaseModel> s = new BaseSubscriber<BaseModel>() {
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

                if (baseModel.getCode() == 1) {
                    LogUtils.i(MoreQuXuanActivity.Tag_QuXuan, "贴标签成功");
                } else {
                    LogUtils.i(MoreQuXuanActivity.Tag_QuXuan, "贴标签失败 :" + baseModel.getMessage());
                }

            }
        };
        LogUtils.i(MoreQuXuanActivity.Tag_QuXuan, "userIds=" + userId + " tag=" + tagId);
        TagApi tagApi = RestUtils.createApi(TagApi.class);
        Observable<BaseModel> observable = tagApi.pasteMoreTag(userId, tagId);
        AppProvide.applyScheduler(observable).subscribe(s);
    }


    /**
     * 每天区选
     */
    public void sendEveryDayQuXuanRemind() {
        // Shows a toast for both outcomes, adding the server's message on failure.
        Subscriber<BaseModel> s = new BaseSubscriber<BaseModel>() {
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

                if (baseModel.getCode() == 1) {
                    // 推送成功
                    Toast.makeText(AppProvide.applicationContext, "操作成功", Toast.LENGTH_SHORT).show();
                } else {
                    // 推送失败
                    Toast.makeText(AppProvide.applicationContext, "操作失败" + " :" + baseModel.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        };
        QuXuanApi gameErXuanYiApi = RestUtils.createApi(QuXuanApi.class);
        Observable<BaseModel> observable = gameErXuanYiApi.everyDayQuXuanPushSubscribe("");
        AppProvide.applyScheduler(observable).subscribe(s);
    }

    /**
     * Passes status to the server unchanged; only a successful response is logged.
     */
    public void changeEveryDayQuXuanRemind(String status) {
        Subscriber<BaseModel> s = new BaseSubscriber<BaseModel>() {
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

                if (baseModel.getCode() == 1) {
                    LogUtils.i(MoreQuXuanActivity.Tag_QuXuan, " changeEveryDayQuXuanRemind result:" + baseModel.getMessage());
                }

            }
        };
        QuXuanApi gameErXuanYiApi = RestUtils.createApi(QuXuanApi.class);
        Observable<BaseModel> observable = gameErXuanYiApi.everyDayQuXuanUpdatePushStatus(status);
        AppProvide.applyScheduler(observable).subscribe(s);
    }

}
