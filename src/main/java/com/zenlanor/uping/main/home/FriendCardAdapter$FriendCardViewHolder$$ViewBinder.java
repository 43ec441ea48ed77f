/*
 * Connects each view field of FriendCardAdapter.FriendCardViewHolder to a child of an inflated
 * card layout, and later clears those links again. bind looks up every field by its resource id in
 * the source through the ButterKnife Finder. unbind sets the same nineteen fields back to null.
 * The holder's constructor calls ButterKnife.bind, so these fields are filled before the
 * constructor goes on to read fl_header.
 */
package com.zenlanor.uping.main.home;

import android.view.View;

import butterknife.ButterKnife;

import com.zenlanor.uping.R;

public class FriendCardAdapter$FriendCardViewHolder$$ViewBinder<T extends FriendCardAdapter.FriendCardViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids stops binding with
   * an error carrying the quoted field description. castView then converts the found view to the
   * declared field type, so a view of the wrong class fails here rather than at first use.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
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
    // fl_content4 is declared as a plain View, so the found view is stored without a cast;
    // v_divide1 and v_divide2 below are handled the same way.
    view = finder.findRequiredView(source, R.id.fl_content4, "field 'fl_content4'");
    target.fl_content4 = view;
    view = finder.findRequiredView(source, R.id.lick_2, "field 'lick2'");
    target.lick2 = finder.castView(view, R.id.lick_2, "field 'lick2'");
    view = finder.findRequiredView(source, R.id.item_2, "field 'item2'");
    target.item2 = finder.castView(view, R.id.item_2, "field 'item2'");
    view = finder.findRequiredView(source, R.id.friend_card, "field 'friendCard'");
    target.friendCard = finder.castView(view, R.id.friend_card, "field 'friendCard'");
    view = finder.findRequiredView(source, R.id.v_divide1, "field 'v_divide1'");
    target.v_divide1 = view;
    view = finder.findRequiredView(source, R.id.v_divide2, "field 'v_divide2'");
    target.v_divide2 = view;
    view = finder.findRequiredView(source, R.id.tv_head, "field 'tv_head'");
    target.tv_head = finder.castView(view, R.id.tv_head, "field 'tv_head'");
    view = finder.findRequiredView(source, R.id.fl_header, "field 'fl_header'");
    target.fl_header = finder.castView(view, R.id.fl_header, "field 'fl_header'");
  }

  /**
   * Clears every field that bind sets, so the holder keeps no references into its view tree after
   * unbinding; any field added to bind needs a matching null here.
   */
  @Override public void unbind(T target) {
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
