/*
 * Declares view methods to hide and show the bottom bar.
 */
package com.zenlanor.uping.main;

import com.zenlanor.quick.mvp.MvpView;

public interface MainView extends MvpView{
  void hideBottomBar();

  void showBottomBar();

  void showBottomViewOnBottom();

}
