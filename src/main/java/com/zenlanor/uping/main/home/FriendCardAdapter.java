/*
 * Shows friend cards in a RecyclerView, with an optional banner header row in front; each card has
 * an avatar or name initial, up to six tags and its first two comments. onBindViewHolder maps the
 * adapter position past the header to an index in friendCards and calls bindViewHolder.
 * bindViewHolder hides every optional view, fills the views from one FriendCard, and stores a Tag,
 * Comment or FriendCard in each clickable view's tag. Two shared listeners read those view tags
 * back: one dispatches by type to HomePresenter or doOperateTag, the other handles the like check
 * boxes. The list is replaced by setFriendCards, extended by addData and edited in place when
 * doOperateTag deletes a tag.
 */
package com.zenlanor.uping.main.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenlanor.quick.ui.FlowLayout;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.Comment;
import com.zenlanor.uping.model.FriendCard;
import com.zenlanor.uping.model.Tag;
import com.zenlanor.uping.util.ScreenUtils;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.animators.internal.ViewHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FriendCardAdapter extends UltimateViewAdapter {

    /**
     * Layouts are inflated with the application context; mHomeActivity is used only to build the
     * tag deletion dialog.
     */
    private Context context = AppProvide.applicationContext();
    private List<FriendCard> friendCards;
    private Picasso picasso = AppProvide.picasso();
    /**
     * Cap on the tag views per card; a card with this many tags or more also gets a trailing
     * "more" view.
     */
    private static final int TAG_MAX = 6;
    private Activity mHomeActivity;
    HomePresenter homePresenter;
    private View.OnClickListener viewOnClickListener;
    private View.OnClickListener checkBoxClickListener;
    LayoutInflater inflater;
    private int mDuration = 300;
    private Interpolator mInterpolator = new LinearInterpolator();
    /**
     * Highest position that has already faded in; because isFirstOnly stays true, starting at 5
     * means positions 0 to 5 first appear without animation.
     */
    private int mLastPosition = 5;
    private boolean isFirstOnly = true;

    public FriendCardAdapter(final HomePresenter homePresenter, Activity homeActivity) {

        mHomeActivity = homeActivity;
        this.homePresenter = homePresenter;
        friendCards = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        // One listener is shared by card headers, tag views, the "more" view and comment rows. It
        // acts on the object stored in the clicked view's tag, so each bind must set a tag of the
        // matching type. A view whose tag is none of the three types, such as a blanked tag view,
        // is ignored.
        viewOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object objTag = v.getTag();
                if (objTag instanceof Tag) {
                    doOperateTag(v);
                } else if (objTag instanceof Comment) {
                    Comment comment = (Comment) objTag;
                    // Type 1 and type 2 comments are tracked under different event names; a
                    // comment of any other type opens the comment page without an event.
                    if (comment.getCommentType() == 1) {
                        AppProvide.trackUtils().onEvent("Home_personalchannel_comment");
                    }
                    if (comment.getCommentType() == 2) {
                        AppProvide.trackUtils().onEvent("Home_personalchannel_question");
                    }
                    homePresenter.showCommentPage(comment);


                } else if (objTag instanceof FriendCard) {
                    AppProvide.trackUtils().onEvent("Home_personalchannel");
                    homePresenter.showFriendSpace((FriendCard) objTag);
                }
            }
        };
        // Attached to lick1 and lick2, whose view tag holds the Comment that the row shows.
        checkBoxClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                Comment comment = (Comment) v.getTag();
                if (comment.getCommentType() == 1) {
                    AppProvide.trackUtils().onEvent("Home_personalchannel_comment_like");
                }
                if (comment.getCommentType() == 2) {
                    AppProvide.trackUtils().onEvent("Home_personalchannel_question_like");
                }

                // The box text is read from the comment after commentClick has run, so it shows
                // the like count the comment holds at that point; the box then pulses.
                homePresenter.commentClick(comment);
                cb.setText(comment.getLikeNum());
                togetherRun(cb);
            }
        };

    }

    /**
     * 动画
     * @param view
     */
    public void togetherRun(View view){

        // Both axes go from 1 to 1.5 and back to 1 within 100 ms, so the view briefly grows and
        // then returns to its normal size.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.5f,1f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.5f,1f);

        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(100);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.playTogether(anim1, anim2);
        animSet.start();

    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        UltimateRecyclerviewViewHolder vh = new UltimateRecyclerviewViewHolder(view);
        return vh;
    }

    @Override
    public FriendCardViewHolder onCreateViewHolderCustom(ViewGroup parent, int viewType) {
        View friendCardView = LayoutInflater.from(context).inflate(R.layout.item_friend_card, parent, false);
        FriendCardViewHolder holder = new FriendCardViewHolder(friendCardView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Maps adapter positions to list indices. With a custom header, position 0 is the header
        // and is skipped, and position 3 binds friendCards[2]. Without a header, position 3 binds
        // friendCards[3]. Positions past the list are not bound.
        if (position < getItemCount() && friendCards != null
                && (customHeaderView != null ? position <= friendCards.size() : position < friendCards.size())
                && (customHeaderView == null || position > 0)) {
            bindViewHolder((FriendCardViewHolder) holder, customHeaderView != null ? position - 1 : position);
        }

        // A position at or below mLastPosition only has its animation properties reset. A higher
        // position fades in over mDuration and becomes the new mLastPosition. With the initial
        // value 5, position 6 animates once, and later rebinds of positions 0 to 6 do not.
        if (isFirstOnly && position <= mLastPosition) {
            ViewHelper.clear(holder.itemView);
        } else {
            for (Animator anim : getAdapterAnimations(holder.itemView, AdapterAnimationType.AlphaIn)) {
                anim.setDuration(mDuration).start();
                anim.setInterpolator(mInterpolator);
            }
            mLastPosition = position;
        }
    }

    /**
     * Holders are recycled, so every optional view is first hidden or reset and then shown only
     * for what this card has; skipping a reset would leave a previous card's content visible.
     */
    private void bindViewHolder(FriendCardViewHolder holder, int position) {
        FriendCard card = friendCards.get(position);
        holder.tvName.setText(card.getMobileName());
        holder.tv_head.setVisibility(View.GONE);
        holder.ivHead.setVisibility(View.GONE);
        String headUrl = card.getAvatar();
        if (TextUtils.isEmpty(headUrl)) {
            holder.tv_head.setVisibility(View.VISIBLE);
            // With no avatar URL, the last character of the mobile name is shown as a text avatar
            // in place of the image.
            holder.tv_head.setText(card.getMobileName().substring(card.getMobileName().length() - 1));
        } else {
            holder.ivHead.setVisibility(View.VISIBLE);
            // The default head image shows while loading and also when the load fails.
            picasso.load(headUrl).placeholder(R.mipmap.head_default).error(R.mipmap.head_default).into(holder.ivHead);
        }
        holder.header.setTag(card);
        holder.header.setOnClickListener(viewOnClickListener);
        holder.tags.setVisibility(View.GONE);
        holder.item1.setVisibility(View.GONE);
        holder.item2.setVisibility(View.GONE);
        holder.content1.setVisibility(View.GONE);
        holder.content2.setVisibility(View.GONE);
        holder.content3.setVisibility(View.GONE);
        holder.content4.setVisibility(View.GONE);
        holder.fl_content4.setVisibility(View.GONE);
        List<Tag> tagList = card.tags;

        if (tagList != null && tagList.size() > 0) {
            holder.v_divide1.setVisibility(View.VISIBLE);
            holder.tags.setVisibility(View.VISIBLE);
            int size = tagList.size();
            int s = size > TAG_MAX ? TAG_MAX : size;

            // remove views
            int childCount = holder.tags.getChildCount();
            if (s < childCount) holder.tags.removeViews(s, childCount - s);

            for (int i = 0; i < s; i++) {
                TextView tagView;
                if (i < childCount) {
                    tagView = (TextView) holder.tags.getChildAt(i);
                } else {
                    tagView = (TextView) inflater.inflate(R.layout.item_tag, holder.tags, false);
                    holder.tags.addView(tagView);
                }
                Tag tag = tagList.get(i);

                // A tag with a like count of 0 that the user does not support keeps its slot but
                // is blanked, with no tag object and no listener, so clicks on it do nothing.
                if (Integer.valueOf(tag.getLikeNum()) != 0 || tag.getIsSupport()) {
                    tag.setFriendUserId(card.userId);
                    tagView.setBackgroundResource(tag.getTagBg());
                    tagView.setText(tag.getText());
                    tagView.setTag(tag);
                    // The card's list index is stored under R.id.tag_positon so that doOperateTag
                    // can find the card once a deletion is confirmed.
                    tagView.setTag(R.id.tag_positon, position);
                    tagView.setOnClickListener(viewOnClickListener);
                } else {
                    tagView.setBackgroundResource(0);
                    tagView.setText(null);
                    tagView.setTag(null);
                    tagView.setOnClickListener(null);
                }

            }

            /**
             * 添加 更多标签
             */
            if (size >= TAG_MAX) {
                View view = inflater.inflate(R.layout.item_tag_more, holder.tags, false);
                holder.tags.addView(view);
                view.setTag(card);
                view.setOnClickListener(viewOnClickListener);
            }
        } else {
            holder.v_divide1.setVisibility(View.INVISIBLE);
        }
        // Every comment receives the friend's id and name, but only the first two are shown, in
        // item1 and item2.
        int dataSize = card.comments.size();
        for (int i = 0; i < dataSize; i++) {
            Comment data = card.comments.get(i);
            data.setFriendUserId(card.userId);
            data.setFriendName(card.getMobileName());
            if(i==0){
                holder.item1.setVisibility(View.VISIBLE);
                setData1(holder, data);
                holder.item1.setTag(data);
                holder.item1.setOnClickListener(viewOnClickListener);
            }
            if(i==1){
                holder.item2.setVisibility(View.VISIBLE);
                setData2(holder, data);
                holder.item2.setTag(data);
                holder.item2.setOnClickListener(viewOnClickListener);
            }

        }
        // The divider stays hidden, keeping its space, whenever the card has no tags.
        if(tagList == null || tagList.size()==0){
            holder.v_divide1.setVisibility(View.INVISIBLE);
        }

        holder.friendCard.requestLayout();
    }

    /**
     * A type 1 comment fills content1 only. Any other type puts the question in content1 and the
     * answer in content2. lick1 is checked from getIsVote and carries the comment for
     * checkBoxClickListener.
     */
    private void setData1(FriendCardViewHolder holder, Comment data) {
        if (data.getCommentType() == 1) {
            holder.content1.setVisibility(View.VISIBLE);
            data.appendComment(holder.content1, 3);
            holder.lick1.setChecked(data.getIsVote());
            holder.lick1.setText(data.getLikeNum());
            holder.lick1.setTag(data);
            holder.lick1.setOnClickListener(checkBoxClickListener);
        } else {
            holder.content1.setVisibility(View.VISIBLE);
            data.appendQuestions(holder.content1, 3);
            holder.content2.setVisibility(View.VISIBLE);
            data.appendAnswer(holder.content2, 3);
            holder.lick1.setChecked(data.getIsVote());
            holder.lick1.setText(data.getLikeNum());
            holder.lick1.setTag(data);
            holder.lick1.setOnClickListener(checkBoxClickListener);

        }
    }

    /**
     * Follows the same rules as setData1 for the second comment, using content3, content4 and
     * lick2. For a question, the fl_content4 container is also shown, because bindViewHolder hides
     * it along with content4.
     */
    private void setData2(FriendCardViewHolder holder, Comment data) {
        if (data.getCommentType() == 1) {
            holder.content3.setVisibility(View.VISIBLE);
            data.appendComment(holder.content3, 3);
            holder.lick2.setChecked(data.getIsVote());
            holder.lick2.setText(data.getLikeNum());
            holder.lick2.setTag(data);
            holder.lick2.setOnClickListener(checkBoxClickListener);
        } else {
            holder.fl_content4.setVisibility(View.VISIBLE);
            holder.content3.setVisibility(View.VISIBLE);
            data.appendQuestions(holder.content3, 3);
            holder.content4.setVisibility(View.VISIBLE);
            data.appendAnswer(holder.content4, 3);
            holder.lick2.setChecked(data.getIsVote());
            holder.lick2.setText(data.getLikeNum());
            holder.lick2.setTag(data);
            holder.lick2.setOnClickListener(checkBoxClickListener);

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_banner, viewGroup, false);
        RecyclerView.ViewHolder vh = new RecyclerView.ViewHolder(view) {
        };
        return vh;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as empty, so after setFriendCards(null) no cards are shown.
        return friendCards == null ? 0 : friendCards.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Every position gets the same header id, 0.
        return 0;
    }

    class FriendCardViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_head)
        ImageView ivHead;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.header)
        LinearLayout header;
        @Bind(R.id.tags)
        FlowLayout tags;
        @Bind(R.id.content_1)
        TextView content1;
        @Bind(R.id.content_2)
        TextView content2;
        @Bind(R.id.lick_1)
        CheckBox lick1;
        @Bind(R.id.contacts)
        LinearLayout contacts;
        @Bind(R.id.item_1)
        LinearLayout item1;
        @Bind(R.id.content_3)
        TextView content3;
        @Bind(R.id.content_4)
        TextView content4;
        @Bind(R.id.fl_content4)
        View fl_content4;
        @Bind(R.id.lick_2)
        CheckBox lick2;
        @Bind(R.id.item_2)
        LinearLayout item2;
        @Bind(R.id.friend_card)
        LinearLayout friendCard;
        @Bind(R.id.v_divide1)
        View v_divide1;
        @Bind(R.id.v_divide2)
        View v_divide2;
        @Bind(R.id.tv_head)
        TextView tv_head;
        @Bind(R.id.fl_header)
        FrameLayout fl_header;

        public FriendCardViewHolder(View view) {
            super(view);
            // ButterKnife.bind must run before fl_header is read below.
            ButterKnife.bind(this, view);
            // When the screen width is 480 or less, the avatar frame shrinks to 40 dp square. The
            // cast requires fl_header's layout params to be LinearLayout.LayoutParams.
            if (AppProvide.getScreenWidth() <= 480) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) fl_header.getLayoutParams();
                lp.width = ScreenUtils.dp2px(40);
                lp.height = ScreenUtils.dp2px(40);
                fl_header.setLayoutParams(lp);
            }
        }
    }

    public List<FriendCard> getFriendCards() {
        return friendCards;
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged, so the rows change only on
     * the next refresh.
     */
    public void setFriendCards(List<FriendCard> friendCards) {
        this.friendCards = friendCards;
    }

    /**
     * Appends to the current list and then redraws all rows; this needs friendCards to be
     * non-null.
     */
    public void addData(List<FriendCard> friendCards) {
        this.friendCards.addAll(friendCards);
        notifyDataSetChanged();
    }

    /**
     * A tag the user supports whose like count is exactly 1 is deleted only after the user
     * confirms a dialog built on mHomeActivity. Any other tag goes straight to tagClick, then its
     * text is refreshed and the view pulses.
     */
    public void doOperateTag(View v) {
        final TextView tagView = (TextView) v;
        final Tag tag = (Tag) v.getTag();
        if (tag.getIsSupport() && Integer.valueOf(tag.getLikeNum())==1) {
            MaterialDialog deleteTagDialog = new MaterialDialog.Builder(mHomeActivity)
                    .title("标签")
                    .content("是否删除此标签？")
                    .positiveText("确定")
                    .negativeText("取消")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            homePresenter.tagClick(tag);
                            // This is the list index stored at bind time, so it is only valid
                            // while friendCards keeps the order it had when the row was bound.
                            int position = (int) tagView.getTag(R.id.tag_positon);
                            FriendCard card = friendCards.get(position);
                            card.tags.remove(tag);
                            // A card left with no tags and no comments is removed from the list.
                            // Once the card has no tags, the whole list is redrawn. While tags
                            // remain, only this tag view is detached from its FlowLayout.
                            if (card.tags.size() == 0 && (card.comments == null || card.comments.size() == 0)) {
                                friendCards.remove(position);
                                notifyDataSetChanged();
                            } else if (card.tags.size() == 0 && (card.comments != null || card.comments.size() != 0)) {
                                notifyDataSetChanged();
                            } else {
                                ((ViewGroup) tagView.getParent()).removeView(tagView);
                            }
                        }
                    })
                    .build();
            deleteTagDialog.show();

        } else {
            homePresenter.tagClick(tag);
            tagView.setText(tag.getText());
            togetherRun(tagView);
        }


    }
}
