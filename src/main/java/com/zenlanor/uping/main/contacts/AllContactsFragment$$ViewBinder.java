/*
 * Connects AllContactsFragment's segmentedGroup field to the required R.id.segmented view in bind,
 * and nulls it again in unbind.
 */
package com.zenlanor.uping.main.contacts;

import android.view.View;

import butterknife.ButterKnife;

import com.zenlanor.uping.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class AllContactsFragment$$ViewBinder<T extends AllContactsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.segmented, "field 'segmentedGroup'");
    target.segmentedGroup = finder.castView(view, R.id.segmented, "field 'segmentedGroup'");
  }

  @Override public void unbind(T target) {
    target.segmentedGroup = null;
  }
}
