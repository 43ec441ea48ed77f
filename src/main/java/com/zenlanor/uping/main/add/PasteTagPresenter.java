/*
 * Presenter behind PasteTagActivity that makes two requests through TagApi: one for recommended
 * tags and one to paste tags onto users. Each public method creates the API with RestUtils, gets
 * an Observable and passes it to a subscribe method. That method applies AppProvide's scheduler
 * transformer and forwards results to the attached PasteTagView.
 */
package com.zenlanor.uping.main.add;

import android.widget.Toast;

import com.zenlanor.quick.mvp.MvpBasePresenter;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.BaseSubscriber;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.TagList;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.TagApi;
import com.zenlanor.uping.util.LogUtils;

import rx.Observable;
import rx.Subscriber;

public class PasteTagPresenter extends MvpBasePresenter<PasteTagView> {

    /**
     * Fetches recommended tags for the given user, and the activity passes the logged-in user's
     * id.
     */
    public void loadRecommendTagList(String userId) {
        TagApi tagApi = RestUtils.createApi(TagApi.class);
        Observable<TagList> observable = tagApi.getRecommendTagList(userId);
        subscribeRecommendTagList(observable);
    }

    protected void subscribeRecommendTagList(Observable<TagList> observable) {
        Subscriber<TagList> recommendTagsSubscriber = new BaseSubscriber<TagList>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(TagList tags) {
                super.onNext(tags);
                // The list is delivered only while isViewAttached is true, and otherwise the
                // response is dropped.
                if (isViewAttached()) {
                    getView().setSpaceTags(tags.tags);
                }
            }
        };

        observable.compose(AppProvide.schedulerTransformer()).subscribe(recommendTagsSubscriber);
    }


    /**
     * 贴标签
     */
    public void pasteTag(String userIds, String tag) {
        // tag already holds the comma-joined, URL-encoded list built by the activity and is sent
        // as is.
        LogUtils.e("贴标签内容(编码后)=" + tag);
        TagApi tagApi = RestUtils.createApi(TagApi.class);
        Observable<BaseModel> baseObservable = tagApi.pasteMoreTag(userIds, tag);
        subscribePasteFriendSpaceTag(baseObservable);
    }

    protected void subscribePasteFriendSpaceTag(Observable<BaseModel> observable) {
        Subscriber<BaseModel> pasteTagSubscriber = new BaseSubscriber<BaseModel>() {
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
                // Code 1 counts as success: a toast is shown and the view is told to close. Any
                // other code shows the server message as a toast, and the +"" turns a null message
                // into the text "null".
                if (baseModel.getCode() == 1) {
                    Toast.makeText(AppProvide.applicationContext(), "贴标签成功", Toast.LENGTH_SHORT).show();
                    if (isViewAttached()) {
                        getView().handleResult();
                    }
                } else {
                    Toast.makeText(AppProvide.applicationContext(), baseModel.getMessage()+"", Toast.LENGTH_SHORT).show();
                }
            }
        };

        observable.compose(AppProvide.schedulerTransformer()).subscribe(pasteTagSubscriber);
    }
}
