/*
 * Lets a presenter switch a loading indicator on and off and deliver either a list of game
 * problems or the error that stopped loading.
 */
package com.zenlanor.uping.games;

import com.zenlanor.quick.mvp.MvpView;
import com.zenlanor.uping.model.game.GameProblem;

import java.util.List;

public interface QuXuanView extends MvpView {
    void showLoading();
    void hideLoading();

    void setData(List<GameProblem> problemList);
    void showError(Throwable e);
}
