/*
 * Connects ContactsFragment's seven fields to required child views of the source: the search box,
 * clear icon, list, letter dialog, side bar, pull-to-refresh frame and empty-view stub. Each one
 * is looked up by id and cast to its field type, and unbind nulls all seven.
 */
package com.zenlanor.uping.main.contacts;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenlanor.uping.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ContactsFragment$$ViewBinder<T extends ContactsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.ivClearText, "field 'ivClearText'");
    target.ivClearText = finder.castView(view, R.id.ivClearText, "field 'ivClearText'");
    // Some ids differ from field names: contentView fills mListView and sidebar fills sideBar.
    view = finder.findRequiredView(source, R.id.contentView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.contentView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.dialog, "field 'dialog'");
    view = finder.findRequiredView(source, R.id.sidebar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.sidebar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrame'");
    target.ptrFrame = finder.castView(view, R.id.ptr_frame, "field 'ptrFrame'");
    // empty is a ViewStub; ContactsFragment inflates it only when there is nothing to list.
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override public void unbind(T target) {
    target.etSearch = null;
    target.ivClearText = null;
    target.mListView = null;
    target.dialog = null;
    target.sideBar = null;
    target.ptrFrame = null;
    target.empty = null;
  }
}
