/*
 * Shows the comments from one user's space in a list that can carry a header view at position 0
 * and a load-more footer at the last position, choosing a row layout from each comment's type.
 * Data comes in through setCommentData, addData, add and remove. Each row's like and tread buttons
 * share one click listener apiece; the row's data reaches that listener through a LikeAndTread tag
 * set during binding. A like or tread click updates the Comment's counts and icons on the spot and
 * tells the presenter, a row click opens the comment detail screen, and a long press opens a popup
 * menu that is built once and then reused.
 */
package com.zenlanor.uping.main.me;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.quick.QuickActivity;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.main.popwindow.LongClickMenuPopWindow;
import com.zenlanor.uping.main.popwindow.MenuOnclickListener;
import com.zenlanor.uping.model.Comment;
import com.zenlanor.uping.util.LogUtils;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Vector;

public class MeSpaceCommentAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Comment> mCommentDatas;
    private int mDuration = 300;
    private Interpolator mInterpolator = new LinearInterpolator();
    /**
     * Activity handed to the intent starter when a row is clicked, kept apart from the application
     * context that is used for inflating rows.
     */
    private QuickActivity mActivity;
    private int mLastPosition = 5;
    private boolean isFirstOnly = true;
    /**
     * Built with meId and used by the like and tread listeners to send like, tread and cancel
     * requests.
     */
    private MeSpacePresenter presenter;
    /**
     * Created on the first long press and reused after that; only its listener is swapped for each
     * press.
     */
    private LongClickMenuPopWindow popWindow;
    private String meId;
    private String meName;
    /**
     * Menu codes passed as they stand to each LongClickMenuPopWindow; the order in which they are
     * added is the order it receives.
     */
    private Vector<Integer> vector;


    public MeSpaceCommentAdapter(QuickActivity mContext, String meId, String meName) {
        // Rows are inflated with the application context, so they do not hold on to the activity.
        this.context = AppProvide.applicationContext();
        this.meId = meId;
        this.meName = meName;
        this.presenter = new MeSpacePresenter(meId);
        this.mActivity = mContext;
        //实例化 长按出现的菜单
        vector = new Vector<>();
        vector.add(1);
        vector.add(3);
        vector.add(4);
        vector.add(2);

    }

    /**
     * Replaces the list by reference and does not notify the adapter, so the caller must refresh
     * the view after calling it.
     */
    public void setCommentData(List<Comment> comments, int hotNumber) {
        mCommentDatas = comments;
        // The first hotNumber entries are marked hot and all others are cleared. With 5 comments
        // and hotNumber 2, indices 0 and 1 get the hot icon. A value of 0 or less marks none, and
        // a value above the size marks all.
        for (int i = 0; i < mCommentDatas.size(); i++) {
            if (i < hotNumber) {
                mCommentDatas.get(i).isHot = true;
            } else {
                mCommentDatas.get(i).isHot = false;
            }
        }
    }

    /**
     * Runs from the long-click listener, so v is the row's ll_item, whose tag is the bound
     * Comment.
     */
    private void initLongMenu(View v) {
        Comment c = (Comment) v.getTag();
        // Puts the logged-in user's id on the comment for the menu actions; a plain click sets
        // meId there instead.
        c.setFriendUserId(AppProvide.dataCenter().getUserID());
        if (popWindow == null) {
            popWindow = new LongClickMenuPopWindow(v.getContext(),vector);
            // Losing focus dismisses the popup, so a tap elsewhere closes it.
            popWindow.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        popWindow.dismiss();
                    }
                }
            });
        }

        // A new listener for each press binds the shared popup to the comment that was just
        // pressed.
        MenuOnclickListener menuListener = new MenuOnclickListener(AppProvide.dataCenter().getUserID(), popWindow, c,"-1");
        popWindow.setListener(menuListener);
        popWindow.setFocusable(true);

        // The popup is shifted up by half the anchor's height. For a 120 px row the y offset is
        // -60, so the popup's top sits at the row's vertical middle and not below its bottom edge.
        int OffsetY = v.getHeight() / 2;

        //显示
        popWindow.showAsDropDown(v, 0, -OffsetY);
        popWindow.update();
    }

    /**
     * Returns the adapter's own list, so changes made by the caller change the adapter's data
     * without notifying it.
     */
    public List<Comment> getSpaceComments() {
        return mCommentDatas;
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        // A null list, meaning setCommentData was never called, counts as zero rows.
        return (mCommentDatas == null) ? 0 : mCommentDatas.size();
    }



    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    }


    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_mespace_tagflow, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // header layout.
        RecyclerView.ViewHolder vh = new RecyclerView.ViewHolder(v) {
        };
        return vh;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    /**
     * Must come after setCommentData, because it appends to the list that method stored. It then
     * redraws the whole list.
     */
    public void addData(List<Comment> spaceComments) {
        mCommentDatas.addAll(spaceComments);
        super.notifyDataSetChanged();
    }


    /**
     * Pulses the tapped button to twice its size and back on both axes together, over 100 ms at
     * constant speed.
     */
    public void togetherRun(View targets) {
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(targets, "scaleX", 1f, 2f, 1f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(targets, "scaleY", 1f, 2f, 1f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(100);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.playTogether(anim1, anim2);
        animSet.start();
    }


    /**
     * Looks up every child view once per inflated row, so binding reuses the references. The same
     * holder serves all three row layouts.
     */
    class SpaceCommentViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_item_hot;
        ImageView iv_item_header;
        ImageView iv_comment_answer;
        TextView tv_item_name;
        TextView tv_item_date_time;
        TextView tv_comment_problem;
        TextView tv_comment_answer;
        ImageView iv_comment_like;
        TextView tv_comment_like;
        ImageView iv_comment_tread;
        TextView tv_comment_tread;
        ImageView iv_comment;
        TextView tv_comment;
        LinearLayout ll_comment_like;
        LinearLayout ll_comment_tread;
        LinearLayout ll_comment;
        LinearLayout ll_item;

        public SpaceCommentViewHolder(View v) {
            super(v);
            iv_item_hot = (ImageView) v.findViewById(R.id.iv_item_hot);
            iv_item_header = (ImageView) v.findViewById(R.id.iv_item_header);
            iv_comment_answer = (ImageView) v.findViewById(R.id.iv_comment_answer);
            tv_item_name = (TextView) v.findViewById(R.id.tv_item_name);
            tv_item_date_time = (TextView) v.findViewById(R.id.tv_item_date_time);
            tv_comment_problem = (TextView) v.findViewById(R.id.tv_comment_problem);
            tv_comment_answer = (TextView) v.findViewById(R.id.tv_comment_answer);
            iv_comment_like = (ImageView) v.findViewById(R.id.iv_comment_like);
            tv_comment_like = (TextView) v.findViewById(R.id.tv_comment_like);
            iv_comment_tread = (ImageView) v.findViewById(R.id.iv_comment_tread);
            tv_comment_tread = (TextView) v.findViewById(R.id.tv_comment_tread);
            iv_comment = (ImageView) v.findViewById(R.id.iv_comment);
            tv_comment = (TextView) v.findViewById(R.id.tv_comment);
            ll_comment_like = (LinearLayout) v.findViewById(R.id.ll_comment_like);
            ll_comment_tread = (LinearLayout) v.findViewById(R.id.ll_comment_tread);
            ll_comment = (LinearLayout) v.findViewById(R.id.ll_comment);
            ll_item = (LinearLayout) v.findViewById(R.id.ll_item);


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderCustom(ViewGroup parent, int viewType) {
        View v;
        // TYPE_2 rows (type 3 comments) use the type-1 layout and TYPE_4 rows use the type-4
        // layout. TYPE_1 and any other value fall back to the type-2 layout.
        if (viewType == ITEM_VIEW_TYPES.TYPE_2) {
            v = LayoutInflater.from(context).inflate(R.layout.item_space_type_1, parent, false);
        } else if (viewType == ITEM_VIEW_TYPES.TYPE_4) {
            v = LayoutInflater.from(context).inflate(R.layout.item_space_type_4, parent, false);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.item_space_type_2, parent, false);
        }
        SpaceCommentViewHolder vh = new SpaceCommentViewHolder(v);
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // When a load-more view is set, the last position is the footer. It reports 3 or 2
        // depending on isLoadMoreChanged, and 1 is used for the header; none of these clash with
        // the row constants 4 to 7.
        if (position == getItemCount() - 1 && customLoadMoreView != null)
            return isLoadMoreChanged ? 3 : 2;
        else if (position == 0 && customHeaderView != null) {
            return 1;
        } else {
            // Data index is position minus one because of the header row. Comment types 2 and 4
            // share TYPE_4, type 3 gives TYPE_2, and every other type gives TYPE_1.
            if (mCommentDatas.get(position - 1).getCommentType() == 2) {
                return ITEM_VIEW_TYPES.TYPE_4;
            } else if (mCommentDatas.get(position - 1).getCommentType() == 3) {
                return ITEM_VIEW_TYPES.TYPE_2;
            } else if (mCommentDatas.get(position - 1).getCommentType() == 4) {
                return ITEM_VIEW_TYPES.TYPE_4;
            } else {
                return ITEM_VIEW_TYPES.TYPE_1;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        // Only data rows are bound. With a header and 10 comments, positions 1 to 10 pass;
        // position 0 (the header) and position 11 (the footer) are skipped.
        if (position < getItemCount() && (customHeaderView != null ? position <= mCommentDatas.size() : position < mCommentDatas.size()) && (customHeaderView == null || position > 0)) {
            final SpaceCommentViewHolder holder = (SpaceCommentViewHolder) viewholder;
            final Comment comment = mCommentDatas.get(position - 1);
            // Pairs the comment with this holder so the shared like and tread listeners know which
            // row's counts and icons to change.
            final LikeAndTread lat = new LikeAndTread(comment, holder);
            if (comment.isHot) {
                holder.iv_item_hot.setVisibility(View.VISIBLE);
            } else {
                holder.iv_item_hot.setVisibility(View.GONE);
            }
            if (getItemViewType(position) == ITEM_VIEW_TYPES.TYPE_1) {
                // Cancelling any pending load first keeps an older avatar request from finishing
                // into a recycled row after the new one.
                Picasso.with(holder.iv_item_header.getContext()).cancelRequest(holder.iv_item_header);
                Picasso.with(holder.iv_item_header.getContext())
                        .load(comment.getAvatar())
                        .error(R.mipmap.label_head1)
                        .into(holder.iv_item_header);
                holder.tv_item_name.setText(comment.getAliasName());
                holder.tv_item_date_time.setText(comment.getCommentTime());
                holder.tv_comment_answer.setText(comment.getCommentContent());
                holder.tv_comment_like.setText(comment.getLikeNum());
                holder.tv_comment_tread.setText(comment.getUnLikeNum());
                holder.tv_comment.setText(comment.getReplyCount());
                holder.ll_comment_like.setTag(lat);
                holder.ll_comment_like.setOnClickListener(likeclickListener);
                holder.ll_comment_tread.setTag(lat);
                holder.ll_comment_tread.setOnClickListener(treadclickListener);
                holder.ll_comment.setTag(comment);
                holder.ll_item.setTag(comment);
                holder.ll_item.setOnClickListener(commentclickListener);
                holder.itemView.setTag(comment);
            }

            if (getItemViewType(position) == ITEM_VIEW_TYPES.TYPE_2) {
                Picasso.with(holder.iv_item_header.getContext()).cancelRequest(holder.iv_item_header);
                Picasso.with(holder.iv_item_header.getContext())
                        .load(comment.getAvatar())
                        .error(R.mipmap.label_head1)
                        .into(holder.iv_item_header);
                holder.tv_item_name.setText(comment.getAliasName());
                holder.tv_item_date_time.setText(comment.getCommentTime());
                holder.tv_comment_answer.setText(comment.getCommentContent());
                holder.tv_comment_like.setText(comment.getLikeNum());
                holder.tv_comment_tread.setText(comment.getUnLikeNum());
                holder.tv_comment.setText(comment.getReplyCount());
                // Only TYPE_2 rows, built from type 3 comments, show the problem text.
                holder.tv_comment_problem.setText(comment.getProblemCotent());

                holder.ll_comment_like.setTag(lat);
                holder.ll_comment_like.setOnClickListener(likeclickListener);
                holder.ll_comment_tread.setTag(lat);
                holder.ll_comment_tread.setOnClickListener(treadclickListener);
                holder.ll_comment.setTag(comment);
                holder.ll_item.setTag(comment);
                holder.ll_item.setOnClickListener(commentclickListener);
                holder.itemView.setTag(comment);
            }

            if (getItemViewType(position) == ITEM_VIEW_TYPES.TYPE_4) {
                // This branch shows a default head while loading and on error, and it does not
                // cancel an earlier request first.
                Picasso.with(holder.iv_item_header.getContext())
                        .load(comment.getAvatar())
                        .placeholder(R.mipmap.head_default)
                        .error(R.mipmap.head_default)
                        .into(holder.iv_item_header);
                holder.tv_item_name.setText(comment.getAliasName());
                holder.tv_item_date_time.setText(comment.getCommentTime());
                holder.tv_comment_answer.setText(comment.getCommentContent());
                holder.tv_comment_like.setText(comment.getLikeNum());
                holder.tv_comment_tread.setText(comment.getUnLikeNum());
                holder.tv_comment.setText(comment.getReplyCount());
                holder.ll_comment_like.setTag(lat);
                holder.ll_comment_like.setOnClickListener(likeclickListener);
                holder.ll_comment_tread.setTag(lat);
                holder.ll_comment_tread.setOnClickListener(treadclickListener);
                holder.ll_comment.setTag(comment);
                holder.ll_item.setTag(comment);
                holder.ll_item.setOnClickListener(commentclickListener);
                holder.itemView.setTag(comment);
            }


            //点赞，踩，赞同判断
            setCommentSupportUI(holder, comment);
            // Set on every bound row whatever its type; ll_item carries the Comment tag that
            // initLongMenu reads.
            holder.ll_item.setOnLongClickListener(longClickListener);
        }
    }

    /**
     * The state is read in order. An isSupport of "0" means neither button is active. Otherwise a
     * supportType of "1" lights the like button, and any other value lights the tread button.
     */
    private void setCommentSupportUI(SpaceCommentViewHolder holder, Comment comment) {
        if (comment.getIsSupport().equals("0")) {
            holder.iv_comment_like.setImageResource(R.mipmap.label_comment_like);
            holder.iv_comment_tread.setImageResource(R.mipmap.label_comment_tread);
        } else if (comment.getSupportType().equals("1")) {
            holder.iv_comment_like.setImageResource(R.mipmap.label_comment_like2);
            holder.iv_comment_tread.setImageResource(R.mipmap.label_comment_tread);
        } else {
            holder.iv_comment_like.setImageResource(R.mipmap.label_comment_like);
            holder.iv_comment_tread.setImageResource(R.mipmap.label_comment_tread2);
        }
    }


    /**
     * The values start at 4, so row types never equal the 1, 2 and 3 returned for the header and
     * footer.
     */
    protected class ITEM_VIEW_TYPES {
        public static final int TYPE_1 = 4;
        public static final int TYPE_2 = 5;
        public static final int TYPE_3 = 6;
        public static final int TYPE_4 = 7;
    }

    @Override
    public UltimateRecyclerView.CustomRelativeWrapper getCustomHeaderView() {
        return super.getCustomHeaderView();
    }

    /**
     * Adapter positions are one past list indices when a header is set. Removing index 2 with a
     * header notifies position 3, which keeps the remove animation on the right row.
     */
    public void remove(int position) {
        mCommentDatas.remove(position);
        notifyItemRemoved(customHeaderView != null ? position + 1 : position);
    }

    /**
     * Inserts at a list index and redraws everything, so header offsets do not need to be worked
     * out.
     */
    public void add(int position, Comment value) {
        mCommentDatas.add(position, value);
        super.notifyDataSetChanged();
    }


    /**
     * Handles three states. With no vote it likes. When already liked it cancels the like. When
     * trodden it cancels the tread and then likes, updating both counts and icons. The tracking
     * event fires only when a like is added, never on a cancel.
     */
    View.OnClickListener likeclickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            // The pulse starts before any state check, so every tap animates.
            togetherRun(v);
            final LikeAndTread lat = (LikeAndTread) v.getTag();
            Comment comment = lat.getComment();
            SpaceCommentViewHolder holder = lat.getHolder();
            if (comment.getIsSupport().equals("0")) {
                // Type 3 comments are logged under the hot-question event name and all others
                // under the plain comment name.
                if (comment.getCommentType() == 3) {
                    AppProvide.trackUtils().onEvent("Personal_hotquestion_like");
                } else {
                    AppProvide.trackUtils().onEvent("Personal_comment_like");
                }
                presenter.commentlikeOrTread(comment, "1");
                // The local counts change right after the request is sent and do not wait for any
                // reply, so the row redraws at once.
                comment.doLike();
                holder.tv_comment_like.setText(comment.getLikeNum());
                holder.iv_comment_like.setImageResource(R.mipmap.label_comment_like2);
            } else if (comment.getSupportType().equals("1")) {
                presenter.commentCancellikeOrTread(comment, "1");
                comment.doCancelLike();
                holder.tv_comment_like.setText(comment.getLikeNum());
                holder.iv_comment_like.setImageResource(R.mipmap.label_comment_like);
            } else {
                if (comment.getCommentType() == 3) {
                    AppProvide.trackUtils().onEvent("Personal_hotquestion_like");
                } else {
                    AppProvide.trackUtils().onEvent("Personal_comment_like");
                }
                presenter.commentlikeOrTread(comment, "1");
                // The tread is undone before the like is added, so the row never shows both votes
                // at once.
                comment.doCancelUnLike();
                comment.doLike();
                holder.tv_comment_like.setText(comment.getLikeNum());
                holder.tv_comment_tread.setText(comment.getUnLikeNum());
                holder.iv_comment_tread.setImageResource(R.mipmap.label_comment_tread);
                holder.iv_comment_like.setImageResource(R.mipmap.label_comment_like2);
            }
        }
    };

    /**
     * The mirror of the like listener, using "2" for the presenter and the tread counts and icons.
     * From a liked state it cancels the like and then adds the tread.
     */
    View.OnClickListener treadclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            togetherRun(v);
            LikeAndTread lat = (LikeAndTread) v.getTag();
            Comment comment = lat.getComment();
            SpaceCommentViewHolder holder = lat.getHolder();
            if (comment.getIsSupport().equals("0")) {
                if (comment.getCommentType() == 3) {
                    AppProvide.trackUtils().onEvent("Personal_hotquestion_hate");
                } else {
                    AppProvide.trackUtils().onEvent("Personal_comment_hate");
                }
                presenter.commentlikeOrTread(comment, "2");
                comment.doUnLike();
                holder.tv_comment_tread.setText(comment.getUnLikeNum());
                holder.iv_comment_tread.setImageResource(R.mipmap.label_comment_tread2);
            } else if (comment.getSupportType().equals("2")) {
                presenter.commentCancellikeOrTread(comment, "2");
                comment.doCancelUnLike();
                holder.tv_comment_tread.setText(comment.getUnLikeNum());
                holder.iv_comment_tread.setImageResource(R.mipmap.label_comment_tread);
            } else {
                if (comment.getCommentType() == 3) {
                    AppProvide.trackUtils().onEvent("Personal_hotquestion_hate");
                } else {
                    AppProvide.trackUtils().onEvent("Personal_comment_hate");
                }
                presenter.commentlikeOrTread(comment, "2");
                comment.doCancelLike();
                comment.doUnLike();
                holder.tv_comment_like.setText(comment.getLikeNum());
                holder.tv_comment_tread.setText(comment.getUnLikeNum());
                holder.iv_comment_tread.setImageResource(R.mipmap.label_comment_tread2);
                holder.iv_comment_like.setImageResource(R.mipmap.label_comment_like);

            }
        }
    };

    /**
     * Opens the comment detail for the row's comment and logs a hot-question or a plain comment
     * event depending on the type.
     */
    View.OnClickListener commentclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Comment comment = (Comment) v.getTag();
            if (comment.getCommentType() == 3) {
                AppProvide.trackUtils().onEvent("Personal_hotquestion_click");
            } else {
                AppProvide.trackUtils().onEvent("Personal_comment");
            }
            // Before navigating, the space owner's id and the comment's alias name are written
            // onto the shared Comment object, so the list row sees these values afterwards.
            comment.setFriendUserId(meId);
            comment.setFriendName(comment.getAliasName());
            AppProvide.intentStarter().showCommentDetail(mActivity,comment,2);
        }
    };

    /**
     * One instance serves every row; the row's data travels in the view tag.
     */
    View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            // Returning true reports the long press as consumed.
            LogUtils.e("长按事件触发");
            initLongMenu(v);
            return true;
        }
    };

    /**
     * Holds the row's data and its views together for the duration of one binding; a new one is
     * made each time a row is bound.
     */
    private class LikeAndTread {
        private Comment comment;
        private SpaceCommentViewHolder holder;

        public LikeAndTread(Comment c, SpaceCommentViewHolder v) {
            comment = c;
            holder = v;
        }

        public Comment getComment() {
            return comment;
        }

        public SpaceCommentViewHolder getHolder() {
            return holder;
        }
    }


}
