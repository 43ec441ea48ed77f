/*
 * Callback reporting a view's single click separately from its double click.
 */
package com.zenlanor.quick.ui.view;

import android.view.View;

public interface OnDoubleClickListener {
    void OnSingleClick(View view);
    void OnDoubleClick(View view);
}
