package com.zenlanor.quick.mvp.rx.lce;

import com.zenlanor.quick.mvp.MvpBasePresenter;
import com.zenlanor.quick.mvp.lce.MvpLceView;

/**
 * The presenter of an LCE view that subscribes its own requests.
 */
public class MvpLceRxPresenter<V extends MvpLceView<M>, M> extends MvpBasePresenter<V> {
}
