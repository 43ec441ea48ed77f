/*
 * Binds FriendCardFragment's three @Bind fields to views in its layout through ButterKnife's
 * Finder, and clears them again on unbind.
 */
package com.zenlanor.uping.main.contacts;

import android.view.View;

import com.zenlanor.uping.R;

public class FriendCardFragment$$ViewBinder<T extends FriendCardFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    
        /**
         * findRequiredView fails with the quoted field description if the id is absent from
         * source; castView then casts the view to the field's declared type.
         */
        @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrame'");
            target.ptrFrame = finder.castView(view, R.id.ptr_frame, "field 'ptrFrame'");
            view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
            target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
            view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
            target.empty = finder.castView(view, R.id.empty, "field 'empty'");
        }
    
        /**
         * Nulling the fields drops the fragment's references to its views once unbind runs.
         */
        @Override public void unbind(T target) {
            target.ptrFrame = null;
            target.recyclerView = null;
            target.empty = null;
        }
    }
