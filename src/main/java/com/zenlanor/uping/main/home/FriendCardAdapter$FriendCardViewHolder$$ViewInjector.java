/*
 * Binds the views of one friend card to the fields of a FriendCardAdapter.FriendCardViewHolder
 * through ButterKnife's Injector contract. inject looks up each view by resource id in the given
 * source and stores it in the matching holder field. reset clears those same 26 fields again.
 * Every lookup runs before the holder's fields are read, so inject has to be called on a fresh
 * holder before the adapter binds data into it.
 */
package com.zenlanor.uping.main.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenlanor.quick.ui.FlowLayout;
import com.zenlanor.uping.R;

/**
 * The type parameter lets one injector serve FriendCardViewHolder and any subclass of it, because
 * only the fields declared on FriendCardViewHolder are touched.
 */
public class FriendCardAdapter$FriendCardViewHolder$$ViewInjector<T extends FriendCardAdapter.FriendCardViewHolder> implements ButterKnife.Injector<T>{

  /**
   * The finder decides how source is searched, for example as a View or an Activity, so the same
   * sequence works for any root the holder is built from. Lookups stop at the first id the layout
   * lacks, which can leave the earlier fields set and the later ones unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup because each found view is stored in its field at once
    // and is not needed afterwards.
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // names the field in that error. A layout without iv_head therefore stops inject here.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    // castView converts the found view to the declared type of ivHead and reports the same field
    // text if the view is of another class.
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.tags, "field 'tags'");
    target.tags = finder.castView(view, R.id.tags, "field 'tags'");
    view = finder.findRequiredView(source, R.id.content_1, "field 'content1'");
    target.content1 = finder.castView(view, R.id.content_1, "field 'content1'");
    view = finder.findRequiredView(source, R.id.content_2, "field 'content2'");
    target.content2 = finder.castView(view, R.id.content_2, "field 'content2'");
    view = finder.findRequiredView(source, R.id.lick_1, "field 'lick1'");
    target.lick1 = finder.castView(view, R.id.lick_1, "field 'lick1'");
    view = finder.findRequiredView(source, R.id.contacts, "field 'contacts'");
    target.contacts = finder.castView(view, R.id.contacts, "field 'contacts'");
    view = finder.findRequiredView(source, R.id.item_1, "field 'item1'");
    target.item1 = finder.castView(view, R.id.item_1, "field 'item1'");
    view = finder.findRequiredView(source, R.id.content_3, "field 'content3'");
    target.content3 = finder.castView(view, R.id.content_3, "field 'content3'");
    view = finder.findRequiredView(source, R.id.content_4, "field 'content4'");
    target.content4 = finder.castView(view, R.id.content_4, "field 'content4'");
    view = finder.findRequiredView(source, R.id.iv_1, "field 'iv1'");
    target.iv1 = finder.castView(view, R.id.iv_1, "field 'iv1'");
    view = finder.findRequiredView(source, R.id.iv_2, "field 'iv2'");
    target.iv2 = finder.castView(view, R.id.iv_2, "field 'iv2'");
    view = finder.findRequiredView(source, R.id.iv_3, "field 'iv3'");
    target.iv3 = finder.castView(view, R.id.iv_3, "field 'iv3'");
    view = finder.findRequiredView(source, R.id.iv_4, "field 'iv4'");
    target.iv4 = finder.castView(view, R.id.iv_4, "field 'iv4'");
    view = finder.findRequiredView(source, R.id.fl_content1, "field 'fl_content1'");
    // A plain cast is enough here because fl_content1 is typed as View, so any found view fits and
    // no type check can fail.
    target.fl_content1 = (View) view;
    view = finder.findRequiredView(source, R.id.fl_content2, "field 'fl_content2'");
    target.fl_content2 = (View) view;
    view = finder.findRequiredView(source, R.id.fl_content3, "field 'fl_content3'");
    target.fl_content3 = (View) view;
    view = finder.findRequiredView(source, R.id.fl_content4, "field 'fl_content4'");
    target.fl_content4 = (View) view;
    view = finder.findRequiredView(source, R.id.lick_2, "field 'lick2'");
    target.lick2 = finder.castView(view, R.id.lick_2, "field 'lick2'");
    view = finder.findRequiredView(source, R.id.item_2, "field 'item2'");
    target.item2 = finder.castView(view, R.id.item_2, "field 'item2'");
    view = finder.findRequiredView(source, R.id.friend_card, "field 'friendCard'");
    target.friendCard = finder.castView(view, R.id.friend_card, "field 'friendCard'");
    view = finder.findRequiredView(source, R.id.v_divide1, "field 'v_divide1'");
    target.v_divide1 = (View) view;
    view = finder.findRequiredView(source, R.id.v_divide2, "field 'v_divide2'");
    target.v_divide2 = (View) view;
    view = finder.findRequiredView(source, R.id.tv_head, "field 'tv_head'");
    target.tv_head = finder.castView(view, R.id.tv_head, "field 'tv_head'");
    view = finder.findRequiredView(source, R.id.fl_header, "field 'fl_header'");
    target.fl_header = finder.castView(view, R.id.fl_header, "field 'fl_header'");
  }

  /**
   * Sets to null exactly the fields that inject assigns, one for one, so that a reset holder keeps
   * no views from its layout.
   */
  @Override public void reset(T target) {
    target.ivHead = null;
    target.tvName = null;
    target.header = null;
    target.tags = null;
    target.content1 = null;
    target.content2 = null;
    target.lick1 = null;
    target.contacts = null;
    target.item1 = null;
    target.content3 = null;
    target.content4 = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.fl_content1 = null;
    target.fl_content2 = null;
    target.fl_content3 = null;
    target.fl_content4 = null;
    target.lick2 = null;
    target.item2 = null;
    target.friendCard = null;
    target.v_divide1 = null;
    target.v_divide2 = null;
    target.tv_head = null;
    target.fl_header = null;
  }
}
