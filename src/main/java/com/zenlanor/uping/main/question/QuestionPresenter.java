/*
 * Fetches the question list and submits a question to chosen users through QuestionApi, passing
 * results to a QuestionView. List loading goes through the base presenter's subscribe, whose
 * callbacks are the onNext, onError and onCompleted overrides here, while submission builds its
 * own subscriber instead. Calls on the view are made only while a view is attached.
 */
package com.zenlanor.uping.main.question;

import android.util.Log;
import android.widget.Toast;

import com.zenlanor.quick.mvp.rx.scheduler.AndroidSchedulerTransformer;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.BaseMvpRxPresenter;
import com.zenlanor.uping.BaseSubscriber;
import com.zenlanor.uping.model.QuestionList;
import com.zenlanor.uping.model.QuestionSubmited;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.QuestionApi;

import rx.Observable;
import rx.Subscriber;

public class QuestionPresenter extends BaseMvpRxPresenter<QuestionView,QuestionList> {
    public void loadQuestionList(){
        Observable<QuestionList> observable = RestUtils.createApi(QuestionApi.class).getQuestionList("1");
        subscribe(observable);
        Log.d("hotask", "do this api");
    }
    @Override
    protected void onNext(QuestionList data) {
        if(isViewAttached()){
            getView().setQuestionLists(data.getQuestions());
        }
    }

    @Override
    protected void onError(Throwable e) {
        if(isViewAttached()){

        }
    }

    @Override
    protected void onCompleted() {

    }

    public void publicSelectQuestion(String userIds,String content){
        QuestionApi questionApi = RestUtils.createApi(QuestionApi.class);
        Observable<QuestionSubmited> observable = questionApi.publicQuestion(userIds,content);
        questionSubscribe(observable);
    }

    /**
     * A response with code 1 leads to submitSucceed on the view with the returned comment id. Any
     * other code shows the server message as a toast, and a failed request shows a message from
     * errorMessageDeterminer while a view is attached.
     */
    private void questionSubscribe(Observable<QuestionSubmited> observable){
        Subscriber<QuestionSubmited> subscriber = new BaseSubscriber<QuestionSubmited>(){
            @Override
            public void onCompleted() {
                if(isViewAttached()){
                }
            }

            @Override
            public void onError(Throwable e) {
                if(isViewAttached()){
                    Toast.makeText(AppProvide.applicationContext(),AppProvide.errorMessageDeterminer().getErrorMessage(e),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(QuestionSubmited baseModel) {
                super.onNext(baseModel);
                if(baseModel.getCode() == 1){
                    if(isViewAttached()){
                        getView().submitSucceed(baseModel.commentId);
                    }
                }else{
                    // Concatenating with an empty string shows a missing message as the text
                    // "null".
                    Toast.makeText(AppProvide.applicationContext(),""+baseModel.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        };
        observable.compose(new AndroidSchedulerTransformer<QuestionSubmited>()).subscribe(subscriber);
    }
}
