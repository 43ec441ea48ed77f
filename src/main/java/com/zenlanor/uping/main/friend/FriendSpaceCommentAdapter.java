/*
 * Feeds a list of Comment objects into an UltimateRecyclerView under a header row inflated from
 * view_mespace_tagflow, so while a custom header is set, list position p shows data index p-1.
 * getItemViewType maps each comment's type to one of three row layouts, onCreateViewHolderCustom
 * inflates that layout, and onBindViewHolder fills a SpaceCommentViewHolder and attaches the
 * shared click listeners. The like and tread listeners read a LikeAndTread tag that holds the
 * comment and its holder. They pass the vote to the FriendSpacePresenter, update the comment's own
 * state and repaint only that row. setCommentData must run before addData, add or remove, because
 * those methods work on the stored list. A long press opens a popup menu that is built once, and a
 * tap opens the comment detail screen.
 */
package com.zenlanor.uping.main.friend;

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
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Vector;

public class FriendSpaceCommentAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {
    private RelativeLayout containerVG;
    /**
     * Application context rather than an activity context; onCreateViewHolderCustom inflates every
     * row layout with it instead of with the parent's context.
     */
    private Context context = AppProvide.applicationContext();
    /**
     * Row view type codes returned by getItemViewType; they run from 4 to 7, which keeps them
     * distinct from the values 1, 2 and 3 that the same method returns for the header and
     * load-more rows.
     */
    protected class ITEM_VIEW_TYPES {
        public static final int TYPE_1 = 4;
        public static final int TYPE_2 = 5;
        public static final int TYPE_3 = 6;
        public static final int TYPE_4 = 7;
    }
    private String friendId;
    private String friendName;
    private FriendSpacePresenter presenter;
    private FriendSpaceActivity friendSpaceActivity;
    private int mDuration = 300;//动画持续时间
    private Interpolator mInterpolator = new LinearInterpolator();
    private int mLastPosition = 5;//记录上次动画的位置
    private boolean isFirstOnly = true;
    //自定义数据源
    private List<Comment> mCommentDatas;
    /**
     * Built on the first long press of another user's comment and reused afterwards; only its
     * listener is replaced on each press.
     */
    private LongClickMenuPopWindow popWindow;
    private int showIndex;
    /**
     * The integers 3, 4 and 2 are handed unchanged to the LongClickMenuPopWindow constructor when
     * the popup is first built.
     */
    private Vector<Integer> vector;
    public FriendSpaceCommentAdapter(FriendSpaceActivity friendSpaceActivity,String us,String name) {
        this.friendId = us;
        this.friendName=name;
        this.presenter = new FriendSpacePresenter(friendId);
        this.friendSpaceActivity = friendSpaceActivity;
        this.showIndex = 3;
        vector = new Vector<Integer>();
        vector.add(3);
        vector.add(4);
        vector.add(2);
    }

    /**
     * Stores the caller's list itself, not a copy, and marks the first count entries hot and the
     * rest not. With five comments and count 2, indexes 0 and 1 show the hot badge and 2 to 4 hide
     * it. A count of zero or less clears every flag, a count above the size marks them all, and a
     * null list throws at size().
     */
    public void setCommentData(List<Comment> data,int count){
        this.mCommentDatas = data;
        for(int i=0;i<mCommentDatas.size();i++){
            if(i<count){
                mCommentDatas.get(i).isHot = true;
            }else{
                mCommentDatas.get(i).isHot = false;
            }
        }
    }
    /**
     * The view's tag must be a Comment, which onBindViewHolder sets on ll_item. The friend id and
     * name are copied onto the comment before the menu listener gets it. If the current user wrote
     * the comment, only a toast appears and no menu opens.
     */
    private void initLongMenu(View v) {
        Comment comment = (Comment) v.getTag();
        comment.setFriendName(friendName);
        comment.setFriendUserId(friendId);
        if(comment.getFromUserId().equals(AppProvide.dataCenter().getUserID())){
            Toast.makeText(AppProvide.applicationContext(),"该评论是你自己的",Toast.LENGTH_SHORT).show();
        }else{
            if (popWindow == null) {
                popWindow = new LongClickMenuPopWindow(v.getContext(), vector);
                // Losing focus closes the popup; setFocusable(true) further down is what lets the
                // popup take focus at all.
                popWindow.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener(){

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            popWindow.dismiss();
                        }
                    }

                });

            }
            // A fresh listener on each press binds the reused popup to the comment just pressed;
            // the last argument "-1" is passed through as is.
            MenuOnclickListener menuOnclickListener = new MenuOnclickListener(friendId,popWindow,comment,"-1");
            popWindow.setListener(menuOnclickListener);
            popWindow.setFocusable(true);
            // The negative y offset raises the popup by half the row height so it overlaps the
            // pressed view. For a 200-pixel row it opens 100 pixels above the view's bottom edge.
            int OffsetY = v.getHeight() / 2;
            popWindow.showAsDropDown(v, 0, -OffsetY);
            popWindow.update();
        }

    }

    public List<Comment> getSpaceComments(){
        return this.mCommentDatas;
    }



    @Override
    public long generateHeaderId(int i) {
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        // While no data has been set (before setCommentData), this yields zero rows instead of
        // throwing.
        return mCommentDatas == null ? 0 : mCommentDatas.size();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        // The header binds nothing in onBindHeaderViewHolder, so this inflated view shows exactly
        // as laid out.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_mespace_tagflow, viewGroup,  false);
        return new RecyclerView.ViewHolder(view){

        };
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    /**
     * Appends to the list given to setCommentData and redraws all rows. New entries keep whatever
     * isHot value they already carry, because only setCommentData assigns the hot flag.
     */
    public void addData(List<Comment> spaceComments) {
        mCommentDatas.addAll(spaceComments);
        notifyDataSetChanged();
    }



    /**
     * Pulses a view: both scale axes go from 1.0 to 2.0 and back to 1.0 together over 100 ms at
     * constant speed, so each half of the pulse takes about 50 ms.
     */
    public void togetherRun(View view){
        ObjectAnimator anim1 =
                ObjectAnimator.ofFloat(view, "scaleX",1.0f,2.0f,1.0f);
        ObjectAnimator anim2 =
                ObjectAnimator.ofFloat(view, "scaleY",1.0f,2.0f,1.0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(100);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.playTogether(anim1,anim2);
        animSet.start();
    }


    /**
     * Like toggle. The vote state lives on the comment: getIsSupport "0" means no vote yet;
     * otherwise getSupportType "1" is a like and "2" a tread. With no vote it sends a like, with a
     * like it cancels that like, and with a tread it switches the vote to a like.
     */
    View.OnClickListener likeclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            togetherRun(v);
            // The tag is the LikeAndTread set during binding, so the repaint goes to the holder
            // that displayed this comment.
            LikeAndTread lat = (LikeAndTread)v.getTag();
            Comment comment = lat.getComment();
            SpaceCommentViewHolder holder = lat.getHolder();
            // Example: with isSupport "1" and supportType "2", control reaches the last branch.
            // The presenter gets type "1", doCancelUnLike then doLike run, and both counters and
            // both icons are refreshed.
            if(comment.getIsSupport().equals("0")){
                if(comment.getCommentType()==3){
                    AppProvide.trackUtils().onEvent("Personal_hotquestion_like");
                }else{
                    AppProvide.trackUtils().onEvent("Personal_comment_like");
                }
                // The presenter receives the same comment object, and the row is then repainted
                // from that comment's local state.
                presenter.commentlikeOrTread(comment, "1");
                comment.doLike();
                holder.tv_comment_like.setText(comment.getLikeNum());
                holder.iv_comment_like.setImageResource(R.mipmap.label_comment_like2);
            }else{
                if(comment.getSupportType().equals("1")){
                    presenter.commentCancellikeOrTread(comment, "1");
                    comment.doCancelLike();
                    holder.tv_comment_like.setText(comment.getLikeNum());
                    holder.iv_comment_like.setImageResource(R.mipmap.label_comment_like);
                }else{
                    if(comment.getCommentType()==3){
                        AppProvide.trackUtils().onEvent("Personal_hotquestion_like");
                    }else{
                        AppProvide.trackUtils().onEvent("Personal_comment_like");
                    }
                    presenter.commentlikeOrTread(comment, "1");
                    // The tread is withdrawn before the like is applied, the reverse of the order
                    // in the tread listener's switch branch.
                    comment.doCancelUnLike();
                    comment.doLike();
                    holder.tv_comment_like.setText(comment.getLikeNum());
                    holder.tv_comment_tread.setText(comment.getUnLikeNum());
                    holder.iv_comment_tread.setImageResource(R.mipmap.label_comment_tread);
                    holder.iv_comment_like.setImageResource(R.mipmap.label_comment_like2);
                }
            }
        }
    };

    /**
     * Mirror of the like listener using type "2". With no vote it sends a tread, an existing tread
     * is cancelled, and an existing like is switched to a tread by doCancelLike followed by
     * doUnLike.
     */
    View.OnClickListener treadclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            togetherRun(v);
            LikeAndTread lat = (LikeAndTread)v.getTag();
            Comment comment = lat.getComment();
            SpaceCommentViewHolder holder = lat.getHolder();
            if(comment.getIsSupport().equals("0")){
                if(comment.getCommentType()==3){
                    AppProvide.trackUtils().onEvent("Personal_hotquestion_hate");
                }else{
                    AppProvide.trackUtils().onEvent("Personal_comment_hate");
                }
                presenter.commentlikeOrTread(comment, "2");
                comment.doUnLike();
                holder.tv_comment_tread.setText(comment.getUnLikeNum());
                holder.iv_comment_tread.setImageResource(R.mipmap.label_comment_tread2);
            }else{
                if(comment.getSupportType().equals("2")){
                    presenter.commentCancellikeOrTread(comment, "2");
                    comment.doCancelUnLike();
                    holder.tv_comment_tread.setText(comment.getUnLikeNum());
                    holder.iv_comment_tread.setImageResource(R.mipmap.label_comment_tread);
                }else{
                    if(comment.getCommentType()==3){
                        AppProvide.trackUtils().onEvent("Personal_hotquestion_hate");
                    }else{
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
        }
    };

    /**
     * The tag is the Comment set on ll_item at bind time. Type 3 comments log their own tracking
     * event, and the friend id and name are copied on before the detail screen opens with code 1.
     */
    View.OnClickListener commentclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Comment comment = (Comment) v.getTag();
            if(comment.getCommentType()==3){
                AppProvide.trackUtils().onEvent("Personal_hotquestion_click");
            }else{
                AppProvide.trackUtils().onEvent("Personal_comment");
            }
            comment.setFriendUserId(friendId);
            comment.setFriendName(friendName);
            AppProvide.intentStarter().showCommentDetail(friendSpaceActivity, comment, 1);            // 进入评论详情页面
        }

    };

    View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so Android does not also deliver a click to
            // commentclickListener.
            initLongMenu(v);
            return true;
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderCustom(ViewGroup parent, int viewType) {
        View personCardView;
        if (viewType == ITEM_VIEW_TYPES.TYPE_2){
            personCardView = LayoutInflater.from(context).inflate(R.layout.item_space_type_1,parent,false);
        }else if(viewType == ITEM_VIEW_TYPES.TYPE_4 ){
            personCardView = LayoutInflater.from(context).inflate(R.layout.item_space_type_4,parent,false);
        }else{
            personCardView = LayoutInflater.from(context).inflate(R.layout.item_space_type_2,parent,false);
        }
        SpaceCommentViewHolder holder = new SpaceCommentViewHolder(personCardView);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked in order: the last position is the load-more row when one is set (3 or 2, chosen
        // by isLoadMoreChanged), position 0 is the header (1), and otherwise the comment at
        // position-1 decides. Type 2 or 4 gives TYPE_4, type 3 gives TYPE_2, and anything else
        // gives TYPE_1. With a header, no load-more view and comments typed [1, 3], position 1 is
        // TYPE_1 and position 2 is TYPE_2.
        return position == getItemCount() - 1 && customLoadMoreView != null ? (isLoadMoreChanged ? 3 : 2) : (position == 0 && customHeaderView != null ? 1 : (mCommentDatas.get(position - 1).getCommentType() == 2 ? ITEM_VIEW_TYPES.TYPE_4: mCommentDatas.get(position - 1).getCommentType() == 3 ?ITEM_VIEW_TYPES.TYPE_2 : mCommentDatas.get(position - 1).getCommentType() == 4 ?ITEM_VIEW_TYPES.TYPE_4: ITEM_VIEW_TYPES.TYPE_1));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // With a header set, positions 1 to size pass and map to indexes 0 to size-1 through
        // position-1, and position 0 is refused. For three comments under a header, positions 1, 2
        // and 3 bind indexes 0, 1 and 2.
        if(position < getItemCount() && (customHeaderView != null ? position <= mCommentDatas.size() : position < mCommentDatas.size()) && (customHeaderView == null || position > 0)) {
            final SpaceCommentViewHolder holder = (SpaceCommentViewHolder)viewHolder;
            final Comment item = mCommentDatas.get(position - 1);
            // Rebuilt on every bind because holders are recycled: the like and tread listeners
            // must reach this comment together with the holder showing it now.
            final LikeAndTread lat = new LikeAndTread(item,holder);
            if(item.isHot){
                holder.iv_item_hot.setVisibility(View.VISIBLE);
            } else {
                holder.iv_item_hot.setVisibility(View.GONE);
            }
            // The three branches set the same fields, except that TYPE_1 fits the avatar to its
            // view and TYPE_2 also shows the problem text; getItemViewType is recomputed for each
            // check.
            if(getItemViewType(position)==ITEM_VIEW_TYPES.TYPE_1) {
                Picasso.with(holder.iv_item_header.getContext()).load(item.getAvatar()).fit().placeholder(R.mipmap.head_default).error(R.mipmap.head_default).into(holder.iv_item_header);
                holder.tv_item_name.setText(item.getAliasName());
                holder.tv_item_date_time.setText(item.getCommentTime());
                holder.tv_comment_answer.setText(item.getCommentContent());
                holder.tv_comment_like.setText(item.getLikeNum());
                holder.tv_comment_tread.setText(item.getUnLikeNum());
                holder.tv_comment.setText(item.getReplyCount());
                holder.ll_comment_like.setTag(lat);
                holder.ll_comment_like.setOnClickListener(likeclickListener);
                holder.ll_comment_tread.setTag(lat);
                holder.ll_comment_tread.setOnClickListener(treadclickListener);
                holder.ll_comment.setTag(item);
                holder.ll_item.setTag(item);
                holder.ll_item.setOnClickListener(commentclickListener);
                holder.itemView.setTag(item);
            }
            if(getItemViewType(position)==ITEM_VIEW_TYPES.TYPE_2) {
                Picasso.with(holder.iv_item_header.getContext()).load(item.getAvatar()).placeholder(R.mipmap.head_default).error(R.mipmap.head_default).into(holder.iv_item_header);
                holder.tv_item_name.setText(item.getAliasName());
                holder.tv_item_date_time.setText(item.getCommentTime());
                holder.tv_comment_answer.setText(item.getCommentContent());
                holder.tv_comment_like.setText(item.getLikeNum());
                holder.tv_comment_tread.setText(item.getUnLikeNum());
                holder.tv_comment.setText(item.getReplyCount());
                holder.tv_comment_problem.setText(item.getProblemCotent());
                holder.ll_comment_like.setTag(lat);
                holder.ll_comment_like.setOnClickListener(likeclickListener);
                holder.ll_comment_tread.setTag(lat);
                holder.ll_comment_tread.setOnClickListener(treadclickListener);
                holder.ll_comment.setTag(item);
                holder.ll_item.setTag(item);
                holder.ll_item.setOnClickListener(commentclickListener);
                holder.itemView.setTag(item);
            }
            if(getItemViewType(position)==ITEM_VIEW_TYPES.TYPE_4) {
                Picasso.with(holder.iv_item_header.getContext()).load(item.getAvatar()).placeholder(R.mipmap.head_default).error(R.mipmap.head_default).into(holder.iv_item_header);
                holder.tv_item_name.setText(item.getAliasName());
                holder.tv_item_date_time.setText(item.getCommentTime());
                holder.tv_comment_answer.setText(item.getCommentContent());
                holder.tv_comment_like.setText(item.getLikeNum());
                holder.tv_comment_tread.setText(item.getUnLikeNum());

                holder.tv_comment.setText(item.getReplyCount());
                holder.ll_comment_like.setTag(lat);
                holder.ll_comment_like.setOnClickListener(likeclickListener);
                holder.ll_comment_tread.setTag(lat);
                holder.ll_comment_tread.setOnClickListener(treadclickListener);
                holder.ll_comment.setTag(item);
                holder.ll_item.setTag(item);
                holder.ll_item.setOnClickListener(commentclickListener);
                holder.itemView.setTag(item);
            }
            // Runs after the type branch and always sets both icons, so a recycled holder never
            // keeps the previous comment's highlighted like or tread icon.
            setCommentSupportUI(holder, item);
            // Attached for every row type, so any comment row can open the long-press menu.
            holder.ll_item.setOnLongClickListener(longClickListener);
        }

    }

    /**
     * 初始化该评论是否被点过赞或者踩
     * @param holder
     * @param item
     */
    private void setCommentSupportUI(final SpaceCommentViewHolder holder,final Comment item){
        // No vote shows both icons plain, support type "1" highlights the like, and any other
        // support type highlights the tread.
        if(item.getIsSupport().equals("0")){
            holder.iv_comment_like.setImageResource(R.mipmap.label_comment_like);
            holder.iv_comment_tread.setImageResource(R.mipmap.label_comment_tread);
        }else{
            if(item.getSupportType().equals("1")){
                holder.iv_comment_like.setImageResource(R.mipmap.label_comment_like2);
                holder.iv_comment_tread.setImageResource(R.mipmap.label_comment_tread);

            }else{
                holder.iv_comment_like.setImageResource(R.mipmap.label_comment_like);
                holder.iv_comment_tread.setImageResource(R.mipmap.label_comment_tread2);
            }
        }
    }

    @Override
    public UltimateRecyclerView.CustomRelativeWrapper getCustomHeaderView() {
        return super.getCustomHeaderView();
    }

    /**
     * Holds every view that any of the three row layouts may contain. The lookups happen once per
     * created row, so binding never searches the view tree again.
     */
    class SpaceCommentViewHolder extends RecyclerView.ViewHolder {
        CircleImageView iv_item_header;
        ImageView iv_item_hot;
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
        public SpaceCommentViewHolder(View view) {
            super(view);
            iv_item_header = (CircleImageView)view.findViewById(R.id.iv_item_header);
            iv_item_hot = (ImageView)view.findViewById(R.id.iv_item_hot);
            iv_comment_answer = (ImageView)view.findViewById(R.id.iv_comment_answer);
            tv_item_name = (TextView)view.findViewById(R.id.tv_item_name);
            tv_item_date_time = (TextView)view.findViewById(R.id.tv_item_date_time);
            tv_comment_problem = (TextView)view.findViewById(R.id.tv_comment_problem);
            tv_comment_answer = (TextView)view.findViewById(R.id.tv_comment_answer);
            iv_comment_like = (ImageView)view.findViewById(R.id.iv_comment_like);
            tv_comment_like = (TextView)view.findViewById(R.id.tv_comment_like);
            iv_comment_tread = (ImageView)view.findViewById(R.id.iv_comment_tread);
            tv_comment_tread = (TextView)view.findViewById(R.id.tv_comment_tread);
            iv_comment = (ImageView)view.findViewById(R.id.iv_comment);
            tv_comment = (TextView)view.findViewById(R.id.tv_comment);
            ll_comment_like = (LinearLayout)view.findViewById(R.id.ll_comment_like);
            ll_comment_tread = (LinearLayout)view.findViewById(R.id.ll_comment_tread);
            ll_comment = (LinearLayout)view.findViewById(R.id.ll_comment);
            ll_item = (LinearLayout)view.findViewById(R.id.ll_item);
        }
    }
    /**
     * Takes a data index, not a list position; the notified position adds one while a header is
     * set. Removing index 2 under a header notifies position 3, so only that row animates out.
     */
    public void remove(int position) {
        mCommentDatas.remove(position);
        notifyItemRemoved(customHeaderView != null ? position + 1 : position);
    }

    /**
     * Inserts at a data index and redraws every row instead of notifying a single insertion, so no
     * header offset is needed here.
     */
    public void add(int position, Comment e){
        mCommentDatas.add(position, e);
        notifyDataSetChanged();
    }


    /**
     * Tag for the like and tread buttons, so one shared listener can reach both the comment to
     * change and the views to repaint.
     */
    private class LikeAndTread{
        private Comment comment;
        private SpaceCommentViewHolder holder;
        public LikeAndTread(Comment c, SpaceCommentViewHolder v){
            this.comment  = c;
            this.holder = v;
        }
        public Comment getComment(){
            return this.comment;
        }
        public SpaceCommentViewHolder getHolder(){
            return  this.holder;
        }
    }
}
