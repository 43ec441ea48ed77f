/*
 * Shows a list of Feed entries in a RecyclerView through UltimateViewAdapter, one card per feed
 * with the friend's avatar, a relative time and a body that depends on the feed type.
 * getItemViewType turns each feed's type into a negative view type, and onCreateViewHolderCustom
 * picks one of three layouts from it. onBindViewHolder fills the card and stores a FriendCard,
 * Comment or Tag in the tags of the clickable views. The shared mOnClickListener reads those tags
 * back to open a friend's space or a comment's detail, or to hand a tag click to the fragment's
 * presenter. setFeeds swaps the list and refreshes every row.
 */
package com.zenlanor.uping.main.home;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.quick.ui.FlowLayout;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.Comment;
import com.zenlanor.uping.model.Feed;
import com.zenlanor.uping.model.FriendCard;
import com.zenlanor.uping.model.Tag;
import com.zenlanor.uping.util.AnimationUtils;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FeedAdapter extends UltimateViewAdapter {
    /**
     * These are the negated Feed types that getItemViewType produces; for example, a feed of type
     * 2 gives VIEW_TYPE_NEW_COMMENT.
     */
    static final int VIEW_TYPE_NEW_FRIEND = -1;
    static final int VIEW_TYPE_NEW_COMMENT = -2;
    static final int VIEW_TYPE_NEW_TAG = -3;
    static final int VIEW_TYPE_SUPPORT_TAG = -4;
    static final int VIEW_TYPE_NEW_QUESTION = -5;

    public static class FeedViewHolder extends UltimateRecyclerviewViewHolder {

        RelativeLayout fl_root;
        ImageView iv_header;
        TextView tv_content;
        TextView tv_time;
        TextView tv_comment;
        ImageView iv_flag;
        FlowLayout fl_tags;

        public FeedViewHolder(View itemView) {
            super(itemView);
            fl_root = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            iv_header = (ImageView) itemView.findViewById(R.id.iv_header);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
            iv_flag = (ImageView) itemView.findViewById(R.id.iv_flag);
            fl_tags = (FlowLayout) itemView.findViewById(R.id.fl_tags);
        }
    }

    FeedFragment mFragment;
    List<Feed> mFeeds;
    LayoutInflater mInflater;
    Picasso mPicasso;
    /**
     * formatTime uses this for feeds seven days old or more, printed as month and day.
     */
    SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd");
    int mNormalTopMargin,mFirstTopMargin;

    /**
     * Both margins are converted from dp to whole pixels for the current screen; at density 2.0,
     * 20dp gives 40 and 15dp gives 30.
     */
    public FeedAdapter(FeedFragment fragment) {
        mInflater = LayoutInflater.from(AppProvide.applicationContext());
        mFragment = fragment;
        mPicasso = AppProvide.picasso();
        DisplayMetrics metrics=fragment.getActivity().getResources().getDisplayMetrics();
        mNormalTopMargin=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,20,metrics);
        mFirstTopMargin=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,15,metrics);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderCustom(ViewGroup parent,
                                                            int viewType) {
        View view = null;
        // Comments and questions share one layout, while new and supported tags share another.
        switch (viewType) {
            case VIEW_TYPE_NEW_FRIEND:
                view = mInflater.inflate(R.layout.item_feed_newfriend, parent,false);
                break;
            case VIEW_TYPE_NEW_COMMENT:
            case VIEW_TYPE_NEW_QUESTION:
                view = mInflater.inflate(R.layout.item_feed_question, parent,false);
                break;
            case VIEW_TYPE_NEW_TAG:
            case VIEW_TYPE_SUPPORT_TAG:
                view = mInflater.inflate(R.layout.item_feed_tag, parent,false);
                break;
            default:
                break;
        }
        return new FeedViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public int getAdapterItemCount() {
        // An unset list counts as empty.
        return mFeeds == null ? 0 : mFeeds.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The first and last positions are left to the superclass. Between them, position p shows
        // feed p-1 with its type negated, so a feed of type 3 at position 2 (feed index 1) yields
        // VIEW_TYPE_NEW_TAG.
        if (position > 0 && position < getItemCount() - 1)
            return -mFeeds.get(position - 1).getType();
        return super.getItemViewType(position);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Only feed cards have negative types, so other positions get no binding here.
        if (viewType < 0) {
            FeedViewHolder vh = (FeedViewHolder) holder;
            String content;
            Feed feed = mFeeds.get(position - 1);
            // Cancelling first stops a load started for this reused view's previous feed from
            // landing on it after the new image.
            Picasso.with(vh.iv_header.getContext()).cancelRequest(vh.iv_header);
            if (TextUtils.isEmpty(feed.friendAvatar)) {
                vh.iv_header.setImageResource(R.mipmap.head_default);
            } else {
                Picasso.with(vh.iv_header.getContext()).load(feed.friendAvatar)
                        .placeholder(R.mipmap.head_default)
                        .error(R.mipmap.head_default).into(vh.iv_header);
            }
            // createTime must be a decimal count of epoch milliseconds, since formatTime compares
            // it with the current time; Long.parseLong throws on anything else.
            vh.tv_time.setText(formatTime(Long.parseLong(feed.createTime)));
            // This text id is kept if the type matches no case.
            int strId = R.string.feed_newfriend;
            FriendCard friendCard = null;
            switch (viewType) {
                case VIEW_TYPE_NEW_FRIEND:
                    strId = R.string.feed_newfriend;
                    friendCard = inflateFriendCard(feed);
                    vh.fl_root.setTag(friendCard);
                    break;
                case VIEW_TYPE_NEW_TAG:
                    strId = R.string.feed_newtag;
                    vh.iv_flag.setImageResource(R.mipmap.feed_label);
                    inflateTags(feed, vh);
                    friendCard = inflateFriendCard(feed);
                    vh.fl_root.setTag(friendCard);
                    break;
                case VIEW_TYPE_SUPPORT_TAG:
                    vh.iv_flag.setImageResource(R.mipmap.feed_like);
                    inflateTags(feed, vh);
                    strId = R.string.feed_supporttag;
                    friendCard = inflateFriendCard(feed);
                    vh.fl_root.setTag(friendCard);
                    break;
                case VIEW_TYPE_NEW_QUESTION:
                    strId = R.string.feed_question;
                    vh.iv_flag.setImageResource(R.mipmap.feed_question);
                    vh.tv_comment.setText(feed.content);
                    final Comment question = inflateComment(feed);
                    vh.fl_root.setTag(question);
                    break;
                case VIEW_TYPE_NEW_COMMENT:
                    strId = R.string.feed_comment;
                    vh.iv_flag.setImageResource(R.mipmap.feed_comment);
                    vh.tv_comment.setText(feed.content);
                    final Comment comment = inflateComment(feed);
                    vh.fl_root.setTag(comment);
                    break;
                default:
                    break;
            }
            // The friend name is HTML-escaped before it goes into the string resource, so
            // characters like < or & in it show as text when Html.fromHtml renders the rest as
            // markup.
            content = AppProvide.application().getString(strId, TextUtils.htmlEncode(String.valueOf(feed.friendName)));
            vh.tv_content.setText(Html.fromHtml(content));
            vh.fl_root.setOnClickListener(mOnClickListener);
            // Question and comment cards tag fl_root with a Comment, so the avatar needs its own
            // FriendCard; it always gets one.
            if (friendCard==null)
                friendCard=inflateFriendCard(feed);
            vh.iv_header.setTag(friendCard);
            vh.iv_header.setOnClickListener(mOnClickListener);

            final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) vh.fl_root.getLayoutParams();
            // Position 1 is the first feed and gets the smaller margin. The params are set back on
            // the view so the new margin takes effect on a reused view.
            if (position == 1) lp.topMargin = mFirstTopMargin;
            else lp.topMargin = mNormalTopMargin;
            vh.fl_root.setLayoutParams(lp);
        }
    }

    /**
     * Builds a new card on each bind, copying the friend's name, number, id and avatar from the
     * feed.
     */
    private FriendCard inflateFriendCard(Feed feed) {
        FriendCard friendCard = new FriendCard();
        friendCard.mobileName = feed.friendName;
        friendCard.mobileNum = feed.friendMobileNum;
        friendCard.userId = feed.friendUserId;
        friendCard.avatar = feed.friendAvatar;
        return friendCard;
    }

    private Comment inflateComment(Feed feed) {
        Comment comment = new Comment();
        comment.setFriendUserId(feed.friendUserId);
        comment.setFriendName(feed.friendName);
        comment.id = feed.commentId;
        comment.fromUserId = feed.fromUserId;
        // The feed type is passed along as problemType, so the Comment can still tell a question
        // (5) from a comment (2).
        comment.problemType = feed.type;
        return comment;
    }

    /**
     * Reuses the FlowLayout's existing TextViews, removing children past the tag count and
     * inflating any that are missing. With 3 children and 5 tags, the first 3 are refilled and 2
     * are added. A null or empty tag list clears the layout.
     */
    private void inflateTags(Feed feed, FeedViewHolder vh) {
        List<Tag> tags = feed.tags;
        if (tags == null || tags.size() <= 0) {
            vh.fl_tags.removeAllViews();
            return;
        }
        int len = tags.size();
        final int tcount = vh.fl_tags.getChildCount();
        if (len < tcount) {
            vh.fl_tags.removeViews(len, tcount - len);
        }
        for (int i = 0; i < len; i++) {
            TextView tv = null;
            if (i < tcount)
                tv = (TextView) vh.fl_tags.getChildAt(i);
            else {
                tv = (TextView) mInflater.inflate(R.layout.item_tag, vh.fl_tags, false);
                vh.fl_tags.addView(tv);
            }
            final Tag tag = tags.get(i);
            // Each tag gets the friend's id before it is stored in the view's tag for clicks.
            tag.setFriendUserId(feed.friendUserId);
            // A tag with no likes that the user has not supported stays as a hidden child instead
            // of being removed, so child indices keep matching tag indices on the next bind.
            if (Integer.valueOf(tag.getLikeNum()) == 0 && !tag.getIsSupport()) {
                tv.setVisibility(View.GONE);
                continue;
            }
            tv.setVisibility(View.VISIBLE);
            tv.setBackgroundResource(tag.getTagBg());
            tv.setText(tag.getText());
            tv.setTag(tag);
            tv.setOnClickListener(mOnClickListener);
        }
    }

    /**
     * Turns an epoch-millisecond time into a relative label: under an hour in minutes, under a day
     * in hours, always one day under two days, whole days under seven, and the month-day date
     * after that. A 30-second age rounds up to 1 minute, and 90 minutes gives 1 hour. Three days
     * is 259,200,000 ms, which is under 604,800,000, so it gives 3 days.
     */
    private String formatTime(Long time) {
        String ret;
        long curr = System.currentTimeMillis();
        long dis = curr - time;
        if (dis < 60 * 60 * 1000) {
            int min = (int) (dis / 1000 / 60);
            ret = (min < 1 ? 1 : min) + "分钟前";
        } else if (dis < 24 * 60 * 60 * 1000) {
            int hour = (int) (dis / 1000 / 60 / 60);
            ret = (hour < 1 ? 1 : hour) + "小时前";
        } else if (dis < 2 * 24 * 60 * 60 * 1000) {
            ret = "1天前";
        } else if (dis < 7 * 24 * 60 * 60 * 1000) {
            ret = (dis / (24 * 60 * 60 * 1000)) + "天前";
        } else ret = mDateFormat.format(new Date(time));
        return ret;
    }

    /**
     * Keeps the caller's list reference, not a copy, and rebinds all rows.
     */
    public void setFeeds(List<Feed> feeds) {
        mFeeds = feeds;
        notifyDataSetChanged();
    }

    /**
     * Dispatches on the clicked view's tag: a FriendCard opens that friend's space, and a Comment
     * opens its detail with 0. A Tag animates the view and goes to the presenter. Every click is
     * logged and tracked first.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            Log.i("test","tag:"+tag);
            AppProvide.trackUtils().onEvent("Home_feed_click");
            if (tag instanceof FriendCard) {
                AppProvide.intentStarter().showFriendSpace(mFragment.getActivity(), (FriendCard) tag);
            }
            if (tag instanceof Comment) {
                AppProvide.intentStarter().showCommentDetail(mFragment.getActivity(), (Comment) tag, 0);
            }
            if (tag instanceof Tag) {
                //标签点击：播放动画，交给presenter处理并刷新标签文字
                AnimationUtils.togetherRun(v);
                mFragment.getPresenter().tagClick((Tag) tag);
                ((TextView) v).setText(((Tag) tag).getText());
            }
        }
    };

}
