package com.zenlanor.quick.mvp;

import com.zenlanor.quick.mvp.viewstate.lce.LceViewState;

/**
 * The view state of a paged list screen.
 */
public interface LoadMoreViewState<M, V extends LoadMoreView<M>> extends LceViewState<M, V> {
}
