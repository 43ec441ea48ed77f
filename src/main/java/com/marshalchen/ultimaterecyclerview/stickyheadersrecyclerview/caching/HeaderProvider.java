/*
 * Supplies the header view for a list position and lets callers discard cached headers through
 * invalidate.
 */
package com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.caching;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface HeaderProvider {

  View getHeader(RecyclerView parent, int position);

  void invalidate();
}
