/*
 * Looks up the view with id contentView in the given source, stores it in the fragment's
 * ultimateRecyclerView field in inject, and clears that field again in reset.
 */
package com.zenlanor.uping.main.complaint;

import android.view.View;

import butterknife.ButterKnife;

import com.zenlanor.uping.R;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;

public class ComplaintManagerFragment$$ViewInjector<T extends com.zenlanor.uping.main.complaint.ComplaintManagerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails when the id is absent, and the quoted label names the
    // field in that failure message.
    view = (View) finder.findRequiredView(source, R.id.contentView, "field 'ultimateRecyclerView'");
    target.ultimateRecyclerView = (CustomUltimateRecyclerview) finder.castView(view, R.id.contentView, "field 'ultimateRecyclerView'");
  }

  @Override public void reset(T target) {
    // Dropping the reference means the fragment no longer holds the view once it is torn down.
    target.ultimateRecyclerView = null;
  }
}
