/*
 * A RecyclerView adapter that shows a list of FriendCard entries, one row each. A row shows an
 * avatar image or a letter, up to six tags and a "more" button, and the first two comments, each
 * with a like checkbox. onCreateViewHolder inflates the row, and onBindViewHolder hands off to
 * bindView, which resets each section of the recycled row and then refills it from the card. Two
 * shared click listeners, built in the constructor, send clicks to FriendCardPresenter by the type
 * of the object stored as the clicked view's tag. The friendCards list is shared state:
 * setFriendCards replaces it, addData appends to it, and doOperateTag removes tags or whole cards
 * from it.
 */
package com.zenlanor.uping.main.contacts;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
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
import com.zenlanor.uping.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FriendCardAdapter extends RecyclerView.Adapter<FriendCardAdapter.ViewHolder>{
    private Context context;
    LayoutInflater inflater;

    private List<FriendCard> friendCards;

    /**
     * A single Picasso instance from AppProvide loads every avatar in this adapter.
     */
    private Picasso picasso = AppProvide.picasso();
    private int mDuration = 300;
    private Interpolator mInterpolator = new LinearInterpolator();
    private int mLastPosition = 5;
    private boolean isFirstOnly = true;
    FriendCardPresenter friendCardPresenter;

    private View.OnClickListener viewOnClickListener;
    private View.OnClickListener checkBoxClickListener;

    public FriendCardAdapter(FriendCardPresenter friendCardPresenter, Context context ) {
        this.context=context;
        this.friendCardPresenter = friendCardPresenter;
        friendCards = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        // One listener instance serves every header, tag, "more" button and comment item in every
        // row. It picks an action from the type of the view's tag: a Tag goes to doOperateTag, a
        // Comment to showCommentPage, and a FriendCard (header or "more" button) to
        // showFriendSpace. A view with any other tag does nothing.
        viewOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object objTag = v.getTag();
                if (objTag instanceof Tag){
                    doOperateTag(v);
                }else if (objTag instanceof Comment) {
                    Comment comment = (Comment) objTag;
                    // Comment type 1 and type 2 each record their own tracking event before the
                    // page opens. Other types open the page without an event.
                    if (comment.getCommentType()==1){
                        AppProvide.trackUtils().onEvent("Home_personalchannel_comment");
                    }
                    if (comment.getCommentType() ==2){
                        AppProvide.trackUtils().onEvent("Home_personalchannel_question");
                    }
                    friendCardPresenter.showCommentPage(comment);
                } else if (objTag instanceof FriendCard) {
                    AppProvide.trackUtils().onEvent("Home_personalchannel");
                    friendCardPresenter.showFriendSpace((FriendCard)objTag);
                }

            }
        };

        // Handles the like checkboxes lick1 and lick2, whose tag is the row's Comment. The checked
        // state toggles on the CheckBox itself, and this code then asks the presenter to record
        // the like.
        checkBoxClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                Comment comment = (Comment) v.getTag();
                //点赞统计
                if (comment.getCommentType()==1){
                    AppProvide.trackUtils().onEvent("comment_like");
                }
                if (comment.getCommentType() ==2){
                    AppProvide.trackUtils().onEvent("question_like");
                }
                friendCardPresenter.commentClick(comment);

                // The label is read back from the comment after commentClick, so it shows whatever
                // like count the comment holds at that point.
                cb.setText(comment.getLikeNum());


                togetherRun(cb);
            }
        };



    }

    /**
     * Caps how many tag views a row shows. Reaching this count also adds the "more" button.
     */
    private static final int TAG_MAX = 6;
    int mSpaceCount1;
    int mSpaceCount2;

    /**
     * Measures one full-width space at 15sp in pixels, then counts how many such spaces are needed
     * to span 50 px and 30 px, rounding up. For example, with a width of 40 px, 50/40 = 1.25 gives
     * mSpaceCount1 = 2 and 30/40 = 0.75 gives mSpaceCount2 = 1.
     */
    private void calculatSpaceWidth(){
        Paint paint = new Paint();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, displayMetrics));

        float f = paint.measureText("　");

        mSpaceCount1 = (int) Math.ceil(50 / f);
        mSpaceCount2 = (int) Math.ceil(30 / f);
    }

    /**
     * Pulses the view to 1.5x on both axes and back, over 100 ms. Both animators are in one set,
     * so they run in step, and each call builds a new set.
     */
    public void togetherRun(View view){
        ObjectAnimator a = ObjectAnimator.ofFloat(view, "scaleX", 1.0F, 1.5F, 1.0F);
        ObjectAnimator b = ObjectAnimator.ofFloat(view, "scaleY", 1.0F, 1.5F, 1.0F);
        AnimatorSet s = new AnimatorSet();
        s.setDuration(100l);
        s.setInterpolator(new LinearInterpolator());
        s.playTogether(a,b);
        s.start();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout params, with attachToRoot false, because
        // RecyclerView attaches the row itself.
        View friendCardView = inflater.inflate(R.layout.item_friend_card, parent, false);
        ViewHolder holder = new ViewHolder(friendCardView);
        return  holder;
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindView(holder,position);
    }

    /**
     * Holders are recycled, so every section is hidden or reset before it is filled. Otherwise a
     * row could still show tags or comments from the card it displayed before.
     */
    public void bindView(ViewHolder holder, final int position){
        FriendCard card = friendCards.get(position);
        holder.tvName.setText(card.getMobileName());
        // Both avatar views are hidden first, then exactly one is shown.
        holder.tv_head.setVisibility(View.GONE);
        holder.ivHead.setVisibility(View.GONE);
        String headUrl = card.getAvatar();
        if(TextUtils.isEmpty(headUrl)) {
            holder.tv_head.setVisibility(View.VISIBLE);
            // With no avatar URL, the last character of the mobile name stands in as a letter
            // avatar. The name must be non-empty, because substring(-1) throws.
            holder.tv_head.setText(card.getMobileName().substring(card.getMobileName().length()-1));
        }else {
            holder.ivHead.setVisibility(View.VISIBLE);
            // The default head image shows while the image loads and stays if the load fails.
            picasso.load(headUrl)
                    .placeholder(R.mipmap.head_default)
                    .error(R.mipmap.head_default)
                    .into(holder.ivHead);

        }
        // The header carries the card, so the shared listener opens that friend's space.
        holder.header.setTag(card);
        holder.header.setOnClickListener(viewOnClickListener);

        //先重置 填充的视图，并使其不可见
        holder.tags.setVisibility(View.GONE);
        holder.item1.setVisibility(View.GONE);
        holder.item2.setVisibility(View.GONE);
        // setData1 and setData2 show only the content views that the comment type needs, so all
        // four start hidden.
        holder.content1.setVisibility(View.GONE);
        holder.content2.setVisibility(View.GONE);
        holder.content3.setVisibility(View.GONE);
        holder.content4.setVisibility(View.GONE);

        //开始重绑数据
        List<Tag>tagList = card.tags;
        if (tagList!=null && tagList.size() > 0) {
            holder.v_divide1.setVisibility(View.VISIBLE);
            holder.tags.setVisibility(View.VISIBLE);

            int size = tagList.size();
            // needCount is the smaller of the tag count and TAG_MAX. For example, 9 tags give 6.
            int needCount = size > TAG_MAX ? TAG_MAX : size;

            TextView tagView;
            int childCount = holder.tags.getChildCount();

            //需求大于实际，则需要删除多余的视图
            if (needCount < childCount) {
                holder.tags.removeViews(needCount, childCount - needCount);
            }

            // 填充标签视图
            Tag tag;
            // Existing children are reused by index, and new ones are inflated only when the
            // container has too few.
            for (int i = 0; i < needCount; i++) {
                if (i < childCount) {
                    tagView = (TextView) holder.tags.getChildAt(i);
                } else {
                    tagView = (TextView) inflater.inflate(R.layout.item_tag, holder.tags, false);
                    holder.tags.addView(tagView);
                }

                tag = tagList.get(i);
                //赋上 friendUserId
                if(Integer.valueOf(tag.getLikeNum())!=0 || tag.getIsSupport()){
                tagView.setVisibility(View.VISIBLE);
                // The Tag model is stamped with the card's userId, so later clicks know whose tag
                // it is.
                tag.setFriendUserId(card.userId);
                tagView.setBackgroundResource(tag.getTagBg());

                tagView.setText(tag.getText());
                tagView.setTag(tag);
                // The card's index in friendCards at bind time is stored under a separate key, so
                // the delete dialog in doOperateTag can find the card again.
                tagView.setTag(R.id.tag_positon, position);
                tagView.setOnClickListener(viewOnClickListener);

                } else {
                    tagView.setVisibility(View.GONE);
                }
            }

            // The condition is >= rather than >, so exactly six tags also get the "more" button,
            // placed after them. The button is tagged with the card, so a click opens the friend's
            // space.
            if (size>=TAG_MAX) {
                //若标签达到最大显示个数，则显示更多按钮
                // 显示更多按钮只会有一个，并且肯定在最后

                View moreTagView = inflater.inflate(R.layout.item_tag_more, holder.tags, false);
                holder.tags.addView(moreTagView);
                moreTagView.setTag(card);
                moreTagView.setOnClickListener(viewOnClickListener);
                }
        }else {
            // INVISIBLE, not GONE, keeps the divider's space in the layout.
            holder.v_divide1.setVisibility(View.INVISIBLE);
        }

        //开始重绑数据
        int dataSize  = card.comments.size();
        for( int i = 0 ; i<dataSize; i++ ) {
            Comment data = card.comments.get(i);

            // 需要补充评论配需要的数据
            data.setFriendUserId(card.userId);
            data.setFriendName(card.getMobileName());

            if (i == 0)
            {
                holder.item1.setVisibility(View.VISIBLE);
                setData1(holder,data);
                holder.item1.setTag(data);
                holder.item1.setOnClickListener(viewOnClickListener);
            }
            if (i == 1)
            {
                holder.item2.setVisibility(View.VISIBLE);
                setData2(holder,data);
                holder.item2.setTag(data);
                holder.item2.setOnClickListener(viewOnClickListener);

            }
        }

        if(tagList == null || tagList.size()==0){
            holder.v_divide1.setVisibility(View.INVISIBLE);
        }


        //重新计算布局
        holder.friendCard.requestLayout();
    }

     /**
      * Fills the first comment slot by type. Type 1 gives one line with the alias and content.
      * Type 4 gives one line with the content only. Any other type, including 2, gives a problem
      * line in content1 and an answer line in content2. For types 1 and 4, content2 stays hidden
      * from the reset in bindView.
      */
     private void setData1(ViewHolder holder,Comment data){
            int type = data.getCommentType();
            if ( type == 1 ) {
                holder.content1.setVisibility(View.VISIBLE);

                holder.content1.setText( StringUtils.makeComment(R.mipmap.label_comment_answer2,
                        data.aliasName,data.commentContent));

            }else if (type == 4){
                holder.content1.setVisibility(View.VISIBLE);
                holder.content1.setText(StringUtils.makeComment(R.mipmap.label_comment_question2,
                        data.commentContent));


            }else {

                //显示问题
                holder.content1.setVisibility(View.VISIBLE);
                holder.content1.setText( StringUtils.makeComment(R.mipmap.label_comment_problem,data.problemCotent));

                //显示答案
                holder.content2.setVisibility(View.VISIBLE);
                holder.content2.setText( StringUtils.makeComment(R.mipmap.label_comment_answer,
                        data.aliasName,data.commentContent));
            }


            // 点赞
             holder.lick1.setChecked(data.getIsVote());
             holder.lick1.setText(data.getLikeNum());
             // 需要把数据灌进去
             holder.lick1.setTag(data);
             holder.lick1.setOnClickListener(checkBoxClickListener);
    }

    /**
     * Same rules as setData1, but for the second slot, using content3, content4 and lick2.
     */
    private void setData2(ViewHolder holder,Comment data){
        int type = data.getCommentType();
        if ( type == 1 ) {
            holder.content3.setVisibility(View.VISIBLE);

            holder.content3.setText(StringUtils.makeComment(R.mipmap.label_comment_answer2,
                    data.aliasName,data.commentContent));

        }else if (type == 4){
            holder.content3.setVisibility(View.VISIBLE);
            holder.content3.setText(StringUtils.makeComment(R.mipmap.label_comment_question2,
                    data.commentContent));

        }else{
            //显示问题
            holder.content3.setVisibility(View.VISIBLE);
            holder.content3.setText(StringUtils.makeComment(R.mipmap.label_comment_problem,data.problemCotent));

            //显示答案
            holder.content4.setVisibility(View.VISIBLE);

            holder.content4.setText(StringUtils.makeComment(R.mipmap.label_comment_answer,
                    data.aliasName, data.commentContent));
        }

        // 点赞
        holder.lick2.setChecked(data.getIsVote());
        holder.lick2.setText(data.getLikeNum());
        holder.lick2.setTag(data);
        holder.lick2.setOnClickListener(checkBoxClickListener);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return friendCards==null?0: friendCards.size();
    }
    /**
     * Holds one row's views. ButterKnife fills the fields in the constructor, before anything else
     * runs.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_head) ImageView ivHead;
        @Bind(R.id.tv_name) TextView tvName;
        @Bind(R.id.header) LinearLayout header;
        @Bind(R.id.tags) FlowLayout tags;
        @Bind(R.id.content_1) TextView content1;
        @Bind(R.id.content_2) TextView content2;
        @Bind(R.id.lick_1) CheckBox lick1;
        @Bind(R.id.contacts) LinearLayout contacts;
        @Bind(R.id.item_1) LinearLayout item1;
        @Bind(R.id.content_3) TextView content3;
        @Bind(R.id.content_4) TextView content4;
        @Bind(R.id.lick_2) CheckBox lick2;
        @Bind(R.id.item_2) LinearLayout item2;
        @Bind(R.id.friend_card) LinearLayout friendCard;
        @Bind(R.id.v_divide1) View v_divide1;
        @Bind(R.id.v_divide2) View v_divide2;
        @Bind(R.id.tv_head) TextView tv_head;
        @Bind(R.id.fl_header) FrameLayout fl_header;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // On screens 480 or narrower by AppProvide's measure, the avatar frame shrinks to a
            // 40dp square. The cast requires fl_header's parent to be a LinearLayout.
            if(AppProvide.getScreenWidth()<=480){
                LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) fl_header.getLayoutParams();
                lp.width= ScreenUtils.dp2px(40.00f);
                lp.height=ScreenUtils.dp2px(40.00f);
                fl_header.setLayoutParams(lp);
            }
        }
    }

    public List<FriendCard> getFriendCards() {
        return friendCards;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView. addData later appends to
     * this list and doOperateTag removes from it, so it must be mutable.
     */
    public void setFriendCards(List<FriendCard> friendCards) {
        this.friendCards = friendCards;
    }

    /**
     * Appends the new cards, then redraws every row.
     */
    public void addData(List<FriendCard> friendCards){
        this.friendCards.addAll(friendCards);
        notifyDataSetChanged();
    }

    /**
     * 点击操作
     * @param v
     */
    public void doOperateTag(View v){
         // A tag the user supports that has exactly one like asks for confirmation before the
         // presenter is told. Any other tag calls tagClick at once, then refreshes its text and
         // pulses.
         final TextView tagView = (TextView) v;
        final Tag tag = (Tag) v.getTag();

        if (tag.getIsSupport() && Integer.valueOf(tag.getLikeNum()) == 1) {
            MaterialDialog deleteTagDialog = new MaterialDialog.Builder(context)
                    .title("标签")
                    .content("是否删除此标签？")
                    .positiveText("确定")
                    .negativeText("取消")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            friendCardPresenter.tagClick(tag);
                            // The position is the one bindView stored on this tag view, and it
                            // indexes friendCards.
                            int position = (Integer) tagView.getTag(R.id.tag_positon);
                            FriendCard card = friendCards.get(position);
                            card.tags.remove(tag);
                            // A card left with no tags and no comments is removed from the list
                            // entirely.
                            if (card.tags.size() == 0 && (card.comments == null
                                    || card.comments.size() == 0)) {
                                //移除此条名片
                                friendCards.remove(position);
                                notifyDataSetChanged();
                            } else if (card.tags.size() == 0
                                    && (card.comments != null || card.comments.size() != 0)) {
                                // With no tags left but comments present, the whole list is
                                // redrawn, so bindView hides the tags section.
                                notifyDataSetChanged();
                            } else {
                                // With tags still left, only this view is removed from its
                                // FlowLayout, and the row is not rebound.
                                ViewGroup parent = (ViewGroup) tagView.getParent();
                                parent.removeView(tagView);
                            }
                        }
                    })
                    .build();
            // The dialog appears at this point. Nothing changes until the positive button is
            // pressed.
            deleteTagDialog.show();
        } else {
            //标签点击回调
            friendCardPresenter.tagClick(tag);

            // 需要修改tag也就是设置一下tag的内容

            tagView.setText(tag.getText());

            // The text is set again after tagClick, so any change the presenter made to the tag's
            // text appears before the pulse.
            togetherRun(tagView);
        }
    }
}
