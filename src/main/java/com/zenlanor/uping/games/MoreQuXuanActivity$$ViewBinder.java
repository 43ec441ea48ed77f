/*
 * Connects MoreQuXuanActivity's views and click handlers. bind looks up each required view by id
 * in the source, casts it into the matching field on the target, and attaches debounced click
 * listeners that call goBack, executeMatchFunction and changeContact. unbind clears the ten view
 * fields afterwards. bind must run after the layout holding all these ids has been set, because
 * findRequiredView fails when an id is absent.
 */
package com.zenlanor.uping.games;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenlanor.uping.R;

public class MoreQuXuanActivity$$ViewBinder<T extends MoreQuXuanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only in the error message raised when the id is not found in
    // the layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'back' and method 'goBack'");
    target.back = finder.castView(view, R.id.iv_back, "field 'back'");
    // DebouncingOnClickListener ignores clicks that follow too closely on a handled one, so a
    // quick double tap on back calls goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    // One view serves both as the btnNext field and as the trigger for executeMatchFunction, which
    // reads the button's tag to decide what to do.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'executeMatchFunction'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.executeMatchFunction();
      }
    });
    view = finder.findRequiredView(source, R.id.vvp_gameview, "field 'vvpGameView'");
    target.vvpGameView = finder.castView(view, R.id.vvp_gameview, "field 'vvpGameView'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'guideCommentView'");
    target.guideCommentView = finder.castView(view, R.id.ll_comment, "field 'guideCommentView'");
    view = finder.findRequiredView(source, R.id.vs_error, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.vs_error, "field 'tvError'");
    view = finder.findRequiredView(source, R.id.tv_name_tag, "field 'tvNameTag'");
    target.tvNameTag = finder.castView(view, R.id.tv_name_tag, "field 'tvNameTag'");
    view = finder.findRequiredView(source, R.id.tv_friend_name, "field 'tvFriendName'");
    target.tvFriendName = finder.castView(view, R.id.tv_friend_name, "field 'tvFriendName'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    // btn_change_contact gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_change_contact, "method 'changeContact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeContact();
      }
    });
  }

  /**
   * Nulls every field that bind assigned so the activity stops referencing the views; the click
   * listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.back = null;
    target.btnNext = null;
    target.vvpGameView = null;
    target.guideCommentView = null;
    target.tvError = null;
    target.tvNameTag = null;
    target.tvFriendName = null;
    target.etComment = null;
    target.empty = null;
  }
}
