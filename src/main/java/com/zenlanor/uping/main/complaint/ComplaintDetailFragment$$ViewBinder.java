/*
 * Connects each view field of ComplaintDetailFragment to the view with the matching id under a
 * root, and later clears those fields again. bind looks up all seventeen ids through the
 * ButterKnife Finder and casts each view to the field's declared type. unbind sets the same
 * seventeen fields to null, so any field added to one method has to be added to the other as well.
 */
package com.zenlanor.uping.main.complaint;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenlanor.quick.ui.FlowLayout;
import com.zenlanor.uping.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter is bounded by ComplaintDetailFragment, so the binder also accepts subclasses.
 * The fields it writes are package-private, so they must stay reachable from this package.
 */
public class ComplaintDetailFragment$$ViewBinder<T extends ComplaintDetailFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * The source is the root that is searched, such as a view or an activity. findRequiredView
     * throws if an id is absent, and the quoted description names the field in that error.
     * castView fails if the view under an id is not of the field's type, for example if
     * fl_complaint_tag were not a FlowLayout.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same find-then-cast pair repeats for each field, and the single local view is reused
        // for every lookup.
        view = finder.findRequiredView(source, R.id.tv_from_name, "field 'tv_from_name'");
        target.tv_from_name = finder.castView(view, R.id.tv_from_name, "field 'tv_from_name'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view = finder.findRequiredView(source, R.id.tv_complaint_content, "field 'tv_complaint_content'");
        target.tv_complaint_content = finder.castView(view, R.id.tv_complaint_content, "field 'tv_complaint_content'");
        view = finder.findRequiredView(source, R.id.fl_complaint_tag, "field 'fl_complaint_tag'");
        target.fl_complaint_tag = finder.castView(view, R.id.fl_complaint_tag, "field 'fl_complaint_tag'");
        view = finder.findRequiredView(source, R.id.tv_hint, "field 'tv_hint'");
        target.tv_hint = finder.castView(view, R.id.tv_hint, "field 'tv_hint'");
        view = finder.findRequiredView(source, R.id.ll_from_notication, "field 'll_from_notication'");
        target.ll_from_notication = finder.castView(view, R.id.ll_from_notication, "field 'll_from_notication'");
        view = finder.findRequiredView(source, R.id.ll_from_complaintlist, "field 'll_from_complaintlist'");
        target.ll_from_complaintlist = finder.castView(view, R.id.ll_from_complaintlist, "field 'll_from_complaintlist'");
        view = finder.findRequiredView(source, R.id.tv_result, "field 'tv_result'");
        target.tv_result = finder.castView(view, R.id.tv_result, "field 'tv_result'");
        view = finder.findRequiredView(source, R.id.fl_friends, "field 'fl_friends'");
        target.fl_friends = finder.castView(view, R.id.fl_friends, "field 'fl_friends'");
        view = finder.findRequiredView(source, R.id.ll_invitefriend, "field 'll_invitefriend'");
        target.ll_invitefriend = finder.castView(view, R.id.ll_invitefriend, "field 'll_invitefriend'");
        view = finder.findRequiredView(source, R.id.iv_invitefriend, "field 'iv_invitefriend'");
        target.iv_invitefriend = finder.castView(view, R.id.iv_invitefriend, "field 'iv_invitefriend'");
        view = finder.findRequiredView(source, R.id.ll_success, "field 'll_success'");
        target.ll_success = finder.castView(view, R.id.ll_success, "field 'll_success'");
        view = finder.findRequiredView(source, R.id.tv_thank_tip, "field 'tv_thank_tip'");
        target.tv_thank_tip = finder.castView(view, R.id.tv_thank_tip, "field 'tv_thank_tip'");
        view = finder.findRequiredView(source, R.id.btn_thank, "field 'btn_thank'");
        target.btn_thank = finder.castView(view, R.id.btn_thank, "field 'btn_thank'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
        target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
        view = finder.findRequiredView(source, R.id.btn_agree, "field 'btn_agree'");
        target.btn_agree = finder.castView(view, R.id.btn_agree, "field 'btn_agree'");
        view = finder.findRequiredView(source, R.id.btn_ignore, "field 'btn_ignore'");
        target.btn_ignore = finder.castView(view, R.id.btn_ignore, "field 'btn_ignore'");
    }

    /**
     * Dropping the references stops the fragment from holding on to views after its view hierarchy
     * is released. Click listeners set on those views are not touched here.
     */
    @Override public void unbind(T target) {
        target.tv_from_name = null;
        target.tv_time = null;
        target.tv_complaint_content = null;
        target.fl_complaint_tag = null;
        target.tv_hint = null;
        target.ll_from_notication = null;
        target.ll_from_complaintlist = null;
        target.tv_result = null;
        target.fl_friends = null;
        target.ll_invitefriend = null;
        target.iv_invitefriend = null;
        target.ll_success = null;
        target.tv_thank_tip = null;
        target.btn_thank = null;
        target.tv_content = null;
        target.btn_agree = null;
        target.btn_ignore = null;
    }
}
