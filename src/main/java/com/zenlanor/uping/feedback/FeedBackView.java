/*
 * Lists the callbacks FeedBackPresenter uses to report errors, loading and successful submission.
 */
package com.zenlanor.uping.feedback;

import com.zenlanor.quick.mvp.MvpView;

public interface FeedBackView extends MvpView {
  void showError(int errorCode, String message);

  void showLoading();

  void hideLoading();

  void submitSuccessful();
}
