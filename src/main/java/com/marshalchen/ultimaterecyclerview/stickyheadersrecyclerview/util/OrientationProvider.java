/*
 * Abstracts how the orientation of a RecyclerView's layout is obtained.
 */
package com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.util;

import android.support.v7.widget.RecyclerView;

public interface OrientationProvider {

  int getOrientation(RecyclerView recyclerView);

}
