package com.zenlanor.quick.mvp.viewstate.lce;

import com.zenlanor.quick.mvp.lce.MvpLceView;
import com.zenlanor.quick.mvp.viewstate.ViewState;

/**
 * ViewState for a view that can show loading state, content and error
 *
 * @param <D> The type of the data
 * @param <V> The type of the View which is a {@link MvpLceView<D>}
 */
public interface LceViewState<D, V extends MvpLceView<D>> extends ViewState<V> {

    /**
     * Loading-State (can be pull-to-refresh)
     * 加载中状态（可以是下拉刷新）
     */
    public static final int STATE_SHOW_LOADING = 0;

    /**
     * Content state
     * 显示数据状态
     */
    public static final int STATE_SHOW_CONTENT = STATE_SHOW_LOADING + 1;

    /**
     * Show error state
     * 显示错误状态
     */
    public static final int STATE_SHOW_ERROR = -1;

    /**
     * The view should indicate that we are now in "Loading" state
     * viewState状态：loading状态
     */
    public void setStateShowLoading(boolean pullToRefresh);

    /**
     * The view should indicate that we are now in "Content" state
     * viewState状态：数据状态
     */
    public void setStateShowContent(D data);

    /**
     * The view should indicate that we are now in "Error" state.
     * viewState状态：error状态
     */
    public void setStateShowError(Throwable e, boolean pullToRefresh);


}
