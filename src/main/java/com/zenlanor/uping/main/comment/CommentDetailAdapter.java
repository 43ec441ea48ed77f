/*
 * Feeds the comment-detail RecyclerView: a static header row, then one row per reply in
 * mCommentDatas showing avatar, name, floor number, time, text and like count. Each row gets a
 * blue or gray background depending on whether the logged-in user wrote it. Tapping the like area
 * sends a like or cancel through a CommentDetailPresenter and updates the Comment and the row at
 * once, using a LikeAndTread tag that pairs the comment with its holder. Long-pressing someone
 * else's reply opens a reused LongClickMenuPopWindow whose entries were fixed in the constructor
 * from the from value. Rows scale in the first time they appear beyond data index 5.
 */
package com.zenlanor.uping.main.comment;

import android.animation.Animator;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.main.popwindow.LongClickMenuPopWindow;
import com.zenlanor.uping.main.popwindow.MenuOnclickListener;
import com.zenlanor.uping.model.Comment;
import com.zenlanor.uping.util.LogUtils;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.animators.internal.ViewHelper;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CommentDetailAdapter extends UltimateViewAdapter {

    /**
     * Reply list; row positions are shifted by one against it when a custom header is present.
     */
    private List<Comment> mCommentDatas = new ArrayList<Comment>();

    private Context context;

    /**
     * Returned by getItemViewType for others' and own replies; onCreateViewHolderCustom inflates
     * the same layout for either.
     */
    public static final int TYPE_1 = 0x00000004;// 他人的评论
    public static final int TYPE_2 = 0x00000005;// 自己的评论

    public static final int TYPE_3 = 0x00000006;

    private CommentDetailPresenter presenter;
    private String mainCommentId;
    private String friendUserId;
    private int from;
   
    private String friendUserName;


    /**
     * Keeps the ids and the launch flag and builds its own presenter; the popup entries become [1,
     * 3, 4, 2] for from 2 and [3, 4, 2] otherwise.
     */
    public CommentDetailAdapter(String mainCommentId, String friendUserId,String friendUserName, int from) {
        this.friendUserId = friendUserId;
        this.from = from;
        this.mainCommentId = mainCommentId;
        this.friendUserName=friendUserName;
        this.presenter = new CommentDetailPresenter(mainCommentId, friendUserId);
        // Rows are later inflated with this application context rather than the parent's context.
        context = AppProvide.applicationContext();
        vector = new Vector<Integer>();
        if (from == 2) {
            vector.add(1);
            vector.add(3);
            vector.add(4);
        } else {
            vector.add(3);
            vector.add(4);
        }
        vector.add(2);

    }

    /**
     * Stores the caller's list itself without copying it or notifying, so later addData calls
     * append into that same list and the caller must trigger a refresh.
     */
    public void setCommentData(List<Comment> imageData) {
        mCommentDatas = imageData;
    }

    private Vector<Integer> vector;

    private void initLongMenu(View v) {
        // The tag is the Comment set on the row in onBindViewHolder.
        Comment info = (Comment) v.getTag();
        if (info.getFromUserId().equals(AppProvide.dataCenter().getUserID())){
        	Toast.makeText(AppProvide.applicationContext(), "该评论是您自己的评论", Toast.LENGTH_SHORT).show();
        }else{
		    // The popup is built on the first long press and reused, so its entries cannot change
		    // afterwards.
		    if (popWindow == null) {
		        if (from == 2) {
		            popWindow = new LongClickMenuPopWindow(v.getContext(), vector);
		        } else {
		            popWindow = new LongClickMenuPopWindow(v.getContext(), vector);
		        }
		    popWindow.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
		        @Override
		        public void onFocusChange(View v, boolean hasFocus) {
		            if (!hasFocus) {
		                popWindow.dismiss();
		            }
		            if (hasFocus) {
		                popWindow.dismiss();
		            }
		
		        }
		    });

		    }
		    // The reply is given the main comment id and friend details, and a new listener is
		    // made on every long press so the menu acts on the reply just pressed.
		    info.setMainCommentId(mainCommentId);
		    info.setFriendName(friendUserName);
		    info.setFriendUserId(friendUserId);
		    MenuOnclickListener menuOnclickListtener = new MenuOnclickListener(friendUserId, popWindow, info,
		            info.getId());
		    popWindow.setListener(menuOnclickListtener);
		
		    popWindow.setFocusable(true);
		    // Shifting up by half the row height makes the popup overlap the pressed row; for a
		    // 120-pixel row its top sits 60 pixels above the row's bottom edge.
		    int OffsetY = v.getHeight() / 2;
		
		    popWindow.showAsDropDown(v, 0, -OffsetY);
		    popWindow.update();
        }
    }

    private LongClickMenuPopWindow popWindow;

    public List<Comment> getSpaceComments() {
        return mCommentDatas;
    }

    /**
     * Appends and refreshes the whole list; any list passed to setCommentData must accept addAll.
     */
    public void addData(List<Comment> spaceComments) {
        mCommentDatas.addAll(spaceComments);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup view) {
        // The header is a fixed layout; onBindHeaderViewHolder binds nothing into it.
        View v = LayoutInflater.from(view.getContext()).inflate(R.layout.item_comment_detail_type_0, view, false);
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public UltimateRecyclerView.CustomRelativeWrapper getCustomHeaderView() {
        return super.getCustomHeaderView();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    /**
     * Pops the tapped view to double size and back on both axes together, over 100 ms at a
     * constant rate.
     */
    public void togetherRun(View target) {

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(target, "scaleX", 1.0f, 2.0f, 1.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(target, "scaleY", 1.0f, 2.0f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(100);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(animatorX, animatorY);
        set.start();

    }
    View.OnClickListener likeclickListener = new View.OnClickListener() {
    	
        @Override
        public void onClick(View v) {
            togetherRun(v);
            // The tag pairs the Comment with the holder showing it, so the row can be updated
            // without a rebind.
            LikeAndTread info = (LikeAndTread) v.getTag();
            Comment comment = info.getComment();
            LogUtils.e("commentreplay=" + comment.toString());
            CommentViewHolder holder = info.getHolder();
            // With isSupport "0" the tap likes; with another isSupport and supportType "1" it
            // cancels the like; any other supportType is first cleared with doCancelUnLike and
            // then liked. Every path passes type "1" and from to the presenter.
            if (comment.getIsSupport().equals("0")) {//点赞
                if (comment.getCommentType() == 3) {
                    AppProvide.trackUtils().onEvent("Personal_hotquestion_like");
                }
                presenter.commentlikeOrTread(comment.getId(), "1", from);

                // The count and icon change locally right after the presenter call rather than on
                // a reload.
                comment.doLike();
                holder.tv_comment_like.setText(comment.getLikeNum());
                holder.iv_comment_like.setImageResource(R.mipmap.label_comment_like2);
            } else if (comment.getSupportType().equals("1")) {//取消赞
                presenter.commentCancellikeOrTread(comment.getId(), "1", from);
                comment.doCancelLike();
                holder.tv_comment_like.setText(comment.getLikeNum());
                holder.iv_comment_like.setImageResource(R.mipmap.label_comment_like);
            } else {//点赞
                if (comment.getCommentType() == 3) {
                    AppProvide.trackUtils().onEvent("Personal_hotquestion_like");
                }
                presenter.commentlikeOrTread(comment.getId(), "1", from);

                comment.doCancelUnLike();
                comment.doLike();
                holder.tv_comment_like.setText(comment.getLikeNum());
                holder.iv_comment_like.setImageResource(R.mipmap.label_comment_like2);
            }

        }
    };
    View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            initLongMenu(v);
            // Returning false leaves the long click unconsumed.
            return false;
        }
    };

    @Override
    public CommentViewHolder onCreateViewHolderCustom(ViewGroup parent, int viewType) {

        // Every view type uses the same layout; only the background set in onBindViewHolder
        // differs.
        View v = LayoutInflater.from(context).inflate(R.layout.item_comment_detail_type_1, parent, false);

        CommentViewHolder vh = new CommentViewHolder(v);

        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and the last are left to the superclass for its header and footer slots; a
        // middle position p reads reply p - 1, so position 1 shows the first reply.
        if (position == 0 || position == getItemCount() - 1) {
            return super.getItemViewType(position);
        } else {
            if (mCommentDatas.get(position - 1).getFromUserId().equals(AppProvide.dataCenter().getUserID())) {
                return TYPE_2;
            } else {
                return TYPE_1;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only reply rows pass: with a header, positions 1 to size are accepted, and without one,
        // 0 to size - 1.
        if (position < getItemCount()
                && (customHeaderView != null ? position <= mCommentDatas.size() : position < mCommentDatas.size())
                && (customHeaderView == null ? true : position > 0)) {

            // Converts to a list index; with a header, position 3 becomes index 2 and shows floor
            // "3楼".
            position = customHeaderView != null ? position - 1 : position;

            Comment comment = mCommentDatas.get(position);
            CommentViewHolder mHolder = ((CommentViewHolder) holder);

            if (comment.getFromUserId().equals(AppProvide.dataCenter().getUserID())) {
                mHolder.rl_comment.setBackgroundResource(R.mipmap.comment_bj_gray);
            } else {
                mHolder.rl_comment.setBackgroundResource(R.mipmap.comment_bj_blue);
            }

            LikeAndTread info = new LikeAndTread(comment, mHolder);
            // Cancels any load still pending for this recycled view so a previous reply's avatar
            // cannot land here after rebinding.
            Picasso.with(mHolder.iv_item_header.getContext()).cancelRequest(mHolder.iv_item_header);
            Picasso.with(mHolder.iv_item_header.getContext()).load(comment.getAvatar()).placeholder(R.mipmap.head_default)
                    .error(R.mipmap.head_default).into(mHolder.iv_item_header);
            mHolder.tv_item_name.setText(comment.getAliasName());

            mHolder.tv_comment_like.setText(comment.getLikeNum());
            // The filled icon needs both isSupport and supportType equal to "1".
            if (comment.getIsSupport().equals("1") && comment.getSupportType().equals("1")) {
                mHolder.iv_comment_like.setImageResource(R.mipmap.label_comment_like2);
            } else {
                mHolder.iv_comment_like.setImageResource(R.mipmap.label_comment_like);
            }
            mHolder.tv_item_floor.setText((position + 1) + "楼");
            mHolder.tv_item_time.setText(comment.getCommentTime());
            mHolder.tv_comment.setText(comment.getCommentContent());
            // The listeners are shared instances; the tags set here tell them which reply and
            // holder were touched.
            mHolder.ll_comment_like.setOnClickListener(likeclickListener);
            mHolder.ll_comment_like.setTag(info);

            mHolder.itemView.setTag(comment);
            mHolder.itemView.setOnLongClickListener(longClickListener);
            /** 仅此往上滑动时候执行动画 */
            if (isFirstOnly && position <= mLastPosition) {
                ViewHelper.clear(mHolder.itemView);
            } else {
                for (Animator anim : getAdapterAnimations(mHolder.itemView, AdapterAnimationType.ScaleIn)) {
                    anim.setDuration(mDuration).start();
                    anim.setInterpolator(mInterpolator);
                }
                mLastPosition = position;
            }
        }
    }

    /**
     * Looks up every child view once for each inflated row.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_comment_head_bg;
        TextView tv_comment_problem;// Q
        TextView tv_comment_answer;// A

        CircleImageView iv_item_header;// 头像
        RelativeLayout rl_comment;// 评论背景 蓝色or灰色
        TextView tv_item_name;// 用户名
        TextView tv_item_floor;// 楼层
        TextView tv_item_time;// 评论时间
        LinearLayout ll_comment_like;
        ImageView iv_comment_like;// 赞
        TextView tv_comment_like;// 赞
        LinearLayout ll_comment_tread;// 踩
        TextView tv_comment;// 评论内容

        public CommentViewHolder(View view) {
            super(view);

            iv_comment_head_bg = (ImageView) view.findViewById(R.id.rl_comment_detail_bg);
            tv_comment_problem = (TextView) view.findViewById(R.id.tv_comment_problem);
            tv_comment_answer = (TextView) view.findViewById(R.id.tv_comment_answer);

            iv_item_header = (CircleImageView) view.findViewById(R.id.iv_item_header);
            rl_comment = (RelativeLayout) view.findViewById(R.id.rl_comment);


            tv_item_name = (TextView) view.findViewById(R.id.tv_item_name);
            tv_item_floor = (TextView) view.findViewById(R.id.tv_item_floor);
            tv_item_time = (TextView) view.findViewById(R.id.tv_item_time);
            ll_comment_like = (LinearLayout) view.findViewById(R.id.ll_comment_like);
            iv_comment_like = (ImageView) view.findViewById(R.id.iv_comment_like);
            tv_comment_like = (TextView) view.findViewById(R.id.tv_comment_like);
            ll_comment_tread = (LinearLayout) view.findViewById(R.id.ll_comment_tread);
            tv_comment = (TextView) view.findViewById(R.id.tv_comment);
        }
    }

    /**
     * Tag object for the like area, carrying a reply and its holder together.
     */
    private class LikeAndTread {
        private Comment comment;
        private CommentViewHolder holder;

        public LikeAndTread(Comment c, CommentViewHolder v) {
            this.comment = c;
            this.holder = v;
        }

        public Comment getComment() {
            return comment;
        }

        public CommentViewHolder getHolder() {
            return holder;
        }
    }

    @Override
    public long generateHeaderId(int position) {
        // Every position reports the same header id, 0.
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero replies.
        return mCommentDatas == null ? 0 : mCommentDatas.size();
    }

    /**
     * Settings for the scale-in animation in onBindViewHolder: 300 ms at a constant rate.
     */
    private int mDuration = 300;
    private Interpolator mInterpolator = new LinearInterpolator();
    private int mLastPosition = 5;
    private boolean isFirstOnly = true;
}
