/*
 * Each setState call overwrites the recorded state, and apply replays it on a view. The
 * pullToRefresh flag decides whether earlier data survives a loading or error state. When it does,
 * apply shows that data before the loading or error, so the screen looks as it did.
 */
package com.zenlanor.quick.mvp.viewstate.lce;

import com.zenlanor.quick.mvp.lce.MvpLceView;

/**
 * Remembers what an LCE view last showed (loading, content with its data, or an error) and puts
 * a new view into that state.
 */
public abstract class AbsLceViewState<D, V extends MvpLceView<D>> implements LceViewState<D, V> {

    /**
     * Holds one of the STATE_ constants that LceViewState provides.
     */
    protected int currentViewState;
    protected boolean pullToRefresh;
    protected D loadedData;
    protected Throwable exception;

    @Override
    public void setStateShowLoading(boolean pullToRefresh) {
        this.currentViewState = STATE_SHOW_LOADING;
        this.pullToRefresh = pullToRefresh;
        this.exception = null;
        // Under a pull-to-refresh the old data stays on screen, so it is kept.
        if (!pullToRefresh) {
            // A full load replaces the screen, so the old data is dropped.
            loadedData = null;
        }
    }

    @Override
    public void setStateShowContent(D data) {
        this.currentViewState = STATE_SHOW_CONTENT;
        this.loadedData = data;
        this.exception = null;
    }

    @Override
    public void setStateShowError(Throwable e, boolean pullToRefresh) {
        this.currentViewState = STATE_SHOW_ERROR;
        this.exception = e;
        this.pullToRefresh = pullToRefresh;
        // A failed pull-to-refresh keeps the data that is still on screen.
        if (!pullToRefresh) {
            loadedData = null;
        }
    }

    @Override
    public void apply(V view, boolean retained) {
        if (currentViewState == STATE_SHOW_CONTENT) {
            view.setData(loadedData);
            view.showContent();
        } else if (currentViewState == STATE_SHOW_LOADING) {
            // With pull-to-refresh, the kept data is shown first; showLoading(true) then leaves
            // the content visible.
            if (pullToRefresh && loadedData != null) {
                view.setData(loadedData);
                view.showContent();
            }
            view.showLoading(pullToRefresh);
        } else if (currentViewState == STATE_SHOW_ERROR) {
            // For example, after setStateShowError(e, true) with data kept, the data is shown and
            // showError(e, true) only adds a light error.
            if (pullToRefresh && loadedData != null) {
                view.setData(loadedData);
                view.showContent();
            }
            view.showError(exception, pullToRefresh);
        }
    }
}
