/*
 * Binds seven view fields of a ContactsFragment to views found by id in a source, and reset nulls
 * the same fields, so both methods must list matching fields.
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

/**
 * Accepts ContactsFragment or a subclass and writes its fields directly, so those fields must be
 * visible within this package.
 */
public class ContactsFragment$$ViewInjector<T extends com.zenlanor.uping.main.contacts.ContactsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description names its field, so a missing view or a wrong type is reported against that
    // field.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.ivClearText, "field 'ivClearText'");
    target.ivClearText = finder.castView(view, R.id.ivClearText, "field 'ivClearText'");
    // mListView binds to the contentView id, not an id matching its name.
    view = finder.findRequiredView(source, R.id.contentView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.contentView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.dialog, "field 'dialog'");
    view = finder.findRequiredView(source, R.id.sidebar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.sidebar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrame'");
    target.ptrFrame = finder.castView(view, R.id.ptr_frame, "field 'ptrFrame'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }
  /**
   * Clears every field that inject assigned, releasing the fragment's references to those views.
   */
  @Override public void reset(T target) {
    target.etSearch = null;
    target.ivClearText = null;
    target.mListView = null;
    target.dialog = null;
    target.sideBar = null;
    target.ptrFrame = null;
    target.empty = null;
  }
}
