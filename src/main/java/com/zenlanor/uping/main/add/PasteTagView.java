/*
 * Callbacks PasteTagPresenter uses to hand recommended tags to the screen and to report a
 * successful paste.
 */
package com.zenlanor.uping.main.add;

import com.zenlanor.quick.mvp.MvpView;
import com.zenlanor.uping.model.Tag;

import java.util.List;

public interface PasteTagView extends MvpView {
    void setSpaceTags(List<Tag> tags);

    void showLoading();

    void hideLoading();

    void showError(int errorCode, String message);

    void handleResult();
}
