package com.zenlanor.quick.mvp;

/**
 * Marker for the view a presenter drives.
 */
public interface MvpView {
}
