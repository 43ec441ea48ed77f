/*
 * Feeds a list of Notification records into a swipeable RecyclerView. getItemViewType maps each
 * record's numeric type to one of four layout codes (4 to 7), onCreateViewHolderCustom inflates
 * the matching layout, and onBindViewHolder fills in the avatar, the name line, the time and
 * either the content text or a row of tags. Taps on a row go to itemOnClickListener: if an item is
 * swiped open, the tap closes it; otherwise it opens a screen and logs a tracking event chosen by
 * the notification type. SwipeListening callbacks store the holder and position being opened in
 * adapter fields, and the click listener and onClose read those fields later. The last adapter
 * position uses the base class's view type and never reads the notification list.
 */
package com.zenlanor.uping.main.notifications;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlanor.quick.ui.FlowLayout;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.ResManager;
import com.zenlanor.uping.main.comment.CommentDetailPresenter;
import com.zenlanor.uping.model.Notification;
import com.zenlanor.uping.model.Tag;
import com.marshalchen.ultimaterecyclerview.SwipeableUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.animators.internal.ViewHelper;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NotificationsAdapter extends SwipeableUltimateViewAdapter {

    /**
     * These are the view-type codes that getItemViewType returns and onCreateViewHolderCustom
     * switches on; onBindViewHolder returns early for codes 1, 2 and 3 without binding anything.
     */
    public static final int VIEW_TYPE_1 = 4;
    public static final int VIEW_TYPE_2 = 5;
    public static final int VIEW_TYPE_3 = 6;
    public static final int VIEW_TYPE_4 = 7;

    /**
     * setItemViewTags draws at most this many tag views in a row, and it adds a "more" view when
     * the tag count reaches this number.
     */
    private static final int TAG_MAX = 6;

    /**
     * setNotificationData stores the caller's list reference without copying it, so addData then
     * appends to that same list; setNotificationData does not notify the view, so the caller must
     * refresh it.
     */
    private List<Notification> mNotificationDatas = new ArrayList<>();
    private NotificationsActivity activity;
    private CommentDetailPresenter presenter;
    private Activity context;

    /**
     * The one activity is kept twice: as NotificationsActivity for the intentStarter calls that
     * take it, and as a plain Activity for the inflaters and for showFriendSpace.
     */
    public NotificationsAdapter(NotificationsActivity activity, String commentId, String friendUserId) {
        this.activity = activity;
        presenter = new CommentDetailPresenter(commentId, friendUserId);
        context = activity;
    }

    //根据通知类型获取“点评了我...”中间的字符串
    public String getWordDescribeByType(int type) {
        // The switch has no default, so type 0 and any type above 33 return the empty string, and
        // the name line then shows only the sender's name; for example, type 3 returns the phrase
        // that onBindViewHolder adds in grey after the name.
        String s = "";
        switch (type) {
            case 1:
                s = "给我贴了标签:";
                break;
            case 2:
                s = "给我的标签点赞:";
                break;
            case 3:
                s = "点评了我:";
                break;
            case 4:
                s = "给我的评论点赞:";
                break;
            case 5:
                s = "给我的评论点踩:";
                break;
            case 6:
                s = "给我子评论:";
                break;
            case 7:
                s = "给我评论子评论点赞:";
                break;
            case 8:
                s = "给我评论子评论点踩:";
                break;
            case 9:
                s = "给我添加的标签点赞:";
                break;
            case 10:
                s = "赞了我给别人的评论:";
                break;
            case 11:
                s = "踩了我给别人评论:";
                break;
            case 12:
                s = "回复了我的评论:";
                break;
            case 13:
                s = "邀请您申诉这条评论:";
                break;
            case 14:
                s = "您的评论被申诉了:";
                break;
            case 15:
                s = "您的回复被申诉了:";
                break;
            case 16:
                s = "您的标签被申诉了:";
                break;
            case 17:
                s = "加入了TA呀:";
                break;
            case 18:
                s = "官方热门问题:";
                break;
            case 19:
                s = "我举报评论生效，该条评论被删除:";
                break;
            case 20:
                s = "我举报评论生效，发布评论的用户被封号:";
                break;
            case 21:
                s = "你的评论被举报，经审核评论被删除:";
                break;
            case 22:
                s = "你的评论被举报，经审核被封号:";
                break;
            case 23:
                s = "我举报子评论生效，该条子评论被删除:";
                break;
            case 24:
                s = "我举报子评论生效，发布子评论的用户被封号:";
                break;
            case 25:
                s = "你的子评论被举报，经审核子评论被删除:";
                break;
            case 26:
                s = "你的子评论被举报，经审核被封号:";
                break;
            case 27:
                s = "我举报标签生效，该条标签被删除:";
                break;
            case 28:
                s = "我举报标签生效，发布标签的用户被封号:";
                break;
            case 29:
                s = "你的标签被举报，经审核标签被删除:";
                break;
            case 30:
                s = "你的标签被举报，经审核被封号:";
                break;
            case 31:
                s = "我被邀请帮助好友申诉子评论:";
                break;
            case 32:
                s = "我被邀请帮助好友申诉标签:";
                break;
            case 33://标签到达指定数量
                s = "标签达到指定的数量:";
                break;
        }
        return s;
    }

    public void setNotificationData(List<Notification> notificationDatas) {
        mNotificationDatas = notificationDatas;
    }

    public List<Notification> getNotifications() {
        return mNotificationDatas;
    }

    /**
     * Appends in place and redraws every row; this needs a non-null current list, so a null set
     * earlier through setNotificationData throws here.
     */
    public void addData(List<Notification> lists) {
        mNotificationDatas.addAll(lists);
        notifyDataSetChanged();
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows instead of throwing.
        if (null == mNotificationDatas) return 0;
        return mNotificationDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notification_type_1, parent, false);
        // The header row uses the type-1 notification layout inside an anonymous holder, and
        // onBindHeaderViewHolder binds nothing, so the header shows exactly as inflated.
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
    public UltimateRecyclerviewViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }


    /**
     * Scales the view to twice its size and back on both axes over 100 ms; the set's duration and
     * linear interpolator apply to both animators, and playTogether runs them at the same time.
     */
    public void togetherRun(View view) {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 2f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 2f, 1f);
        //设置动画及时长
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(100);
        //设置插入器
        animatorSet.setInterpolator(new LinearInterpolator());
        //同时播放:两个动画同时
        animatorSet.playTogether(animator1, animator2);
        //开启动画
        animatorSet.start();
    }


    @Override
    public NotificationViewHolder onCreateViewHolderCustom(ViewGroup parent, int viewType) {
        // Inflation uses the stored activity, not the parent's context. Any unknown code falls
        // back to the type-1 layout, so view is never left null.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = null;
        switch (viewType) {
            case 4:
                view = inflater.inflate(R.layout.item_notification_type_1, parent, false);
                break;
            case 5:
                view = inflater.inflate(R.layout.item_notification_type_2, parent, false);
                break;
            case 6:
                view = inflater.inflate(R.layout.item_notification_type_3, parent, false);
                break;
            case 7:
                view = inflater.inflate(R.layout.item_notification_type_4, parent, false);
                break;
            default:
                view = inflater.inflate(R.layout.item_notification_type_1, parent, false);
        }
        NotificationViewHolder vh = new NotificationViewHolder(view, viewType);
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        int itemViewType;
        // The final position takes the base class's view type and is never looked up in
        // mNotificationDatas.
        if (position == getItemCount() - 1) {//加载更多的View
            itemViewType = super.getItemViewType(position);
        } else {
            Notification notification = mNotificationDatas.get(position);
            // Tag-related types (1, 2, 9, 16, 27 to 30, 32 and 33) map to 5, the layout with a tag
            // row; type 18 maps to 7; everything else, such as 3 or 13, maps to 4. For example,
            // type 18 gives 7, and onCreateViewHolderCustom then inflates
            // item_notification_type_4.
            switch (notification.getType()) {
                case 1:
                    itemViewType = 5;
                    break;
                case 2:
                    itemViewType = 5;
                    break;
                case 9:
                    itemViewType = 5;
                    break;
                case 16:
                    itemViewType = 5;
                    break;
                case 27:
                    itemViewType = 5;
                    break;
                case 28:
                    itemViewType = 5;
                    break;
                case 29:
                    itemViewType = 5;
                    break;
                case 30:
                    itemViewType = 5;
                    break;
                case 32:
                    itemViewType = 5;
                    break;
                case 33:
                    itemViewType = 5;
                    break;
                case 18:
                    itemViewType = 7;
                    break;
                default:
                    itemViewType = 4;
                    break;
            }
        }
        return itemViewType;
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        // Codes 1, 2 and 3 return before the base bind runs at all.
        int viewType = getItemViewType(position);
        if (viewType == 2 || viewType == 3 || viewType == 1) {
            return;
        }
        // The base bind runs for every other position, including the final one, before the check
        // below skips binding there.
        super.onBindViewHolder(holder, position);
        if (position == getItemCount() - 1) {//加载更多的View
            return;
        }
        Notification comment = mNotificationDatas.get(position);
        NotificationViewHolder vh = (NotificationViewHolder) holder;
        // Each branch cancels any Picasso request still pending on this recycled ImageView before
        // it starts a new one, so an avatar loading for an earlier row cannot land in this row;
        // head_default shows while the image loads and if it fails.
        if (getItemViewType(position) == VIEW_TYPE_1) {
            Picasso.with(vh.iv_header.getContext()).cancelRequest(vh.iv_header);

            Picasso.with(vh.iv_header.getContext()).load(comment.getFromAvatar()).placeholder(R.mipmap.head_default)
                    .error(R.mipmap.head_default).into(vh.iv_header);

            String content = getWordDescribeByType(comment.getType());
            // The sender's name is HTML-escaped before it is joined to the grey font markup, so a
            // name containing "<" shows as text rather than being read as a tag; String.valueOf
            // makes a null name show as "null".
            vh.tv_name.setText(Html.fromHtml(TextUtils.htmlEncode(String.valueOf(comment.getFromName())) + "<font color=#424242>" + content + "</font>"));
            vh.tv_time.setText(comment.getTime());
            vh.tv_content.setText(comment.getContent());
        } else if (getItemViewType(position) == VIEW_TYPE_2) {
            Picasso.with(vh.iv_header.getContext()).cancelRequest(vh.iv_header);


            Picasso.with(vh.iv_header.getContext()).load(comment.getFromAvatar()).placeholder(R.mipmap.head_default)

                    .error(R.mipmap.head_default).into(vh.iv_header);

            String content = getWordDescribeByType(comment.getType());
            vh.tv_name.setText(Html.fromHtml(TextUtils.htmlEncode(String.valueOf(comment.getFromName())) + "<font color=#424242>" + content + "</font>"));
            vh.tv_time.setText(comment.getTime());
            // Rows of code 5 show tags in place of the content text.
            setItemViewTags(comment, vh);
        } else if (getItemViewType(position) == VIEW_TYPE_3) {
            Picasso.with(vh.iv_header.getContext()).cancelRequest(vh.iv_header);
            Picasso.with(vh.iv_header.getContext()).load(comment.getFromAvatar()).placeholder(R.mipmap.head_default)
                    .error(R.mipmap.head_default).into(vh.iv_header);
            String content = getWordDescribeByType(comment.getType());
            vh.tv_name.setText(Html.fromHtml(TextUtils.htmlEncode(String.valueOf(comment.getFromName())) + "<font color=#424242>" + content + "</font>"));
            // Codes 6 and 7 set only the avatar, the name line and the time.
            vh.tv_time.setText(comment.getTime());
        } else if (getItemViewType(position) == VIEW_TYPE_4) {
            Picasso.with(vh.iv_header.getContext()).cancelRequest(vh.iv_header);

            Picasso.with(vh.iv_header.getContext()).load(comment.getFromAvatar()).placeholder(R.mipmap.head_default)

                    .error(R.mipmap.head_default).into(vh.iv_header);

            String content = getWordDescribeByType(comment.getType());
            vh.tv_name.setText(Html.fromHtml(TextUtils.htmlEncode(String.valueOf(comment.getFromName())) + "<font color=#424242>" + content + "</font>"));
            vh.tv_time.setText(comment.getTime());
        }
        // The notification is stored on the row under the id R.id.tv_time, used here only as a
        // key; itemOnClickListener reads it back with the same id, so the two must change
        // together.
        vh.ll_comment.setTag(R.id.tv_time, comment);
        vh.ll_comment.setOnClickListener(itemOnClickListener);
        vh.deleteButton.setOnClickListener(deleteListener);
        // A holder gets its swipe listener once; on rebinding only pos is updated, so a recycled
        // holder does not pile up listeners and reports its current position.
        if (vh.swipeListening == null) {
            vh.swipeListening = new SwipeListening(vh, position);
            vh.swipeLayout.addSwipeListener(vh.swipeListening);
        } else {
            vh.swipeListening.pos = position;
        }
        // With isFirstOnly true and mLastPosition starting at 5, positions 0 to 5 are cleared and
        // never animate. Binding position 6 plays ScaleIn and raises mLastPosition to 6, so
        // scrolling back up replays no animation.
        if (isFirstOnly && position <= mLastPosition) {
            ViewHelper.clear(vh.itemView);
        } else {
            for (Animator anim : getAdapterAnimations(vh.itemView, UltimateViewAdapter.AdapterAnimationType.ScaleIn)) {
                anim.setDuration(mDuration).start();
                anim.setInterpolator(mInterpolator);
            }
            mLastPosition = position;
        }
    }

    private void setItemViewTags(Notification comment, NotificationViewHolder vh) {
        List<Tag> tags = comment.getTags();
        // With no tags, fl_tags is cleared and the method returns.
        vh.fl_tags.removeAllViews();
        if (null == tags || tags.size() <= 0) {
            return;
        }
        int len = tags.size();
        // Example: with 9 tags, 6 views are drawn and the "more" view is added; with exactly 6,
        // all 6 are drawn and the "more" view is still added, because the later check uses >=.
        if (len > TAG_MAX) {
            len = TAG_MAX;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View moreTagView;
        for (int i = 0; i < len; i++) {
            Tag tag = tags.get(i);
            moreTagView = inflater.inflate(R.layout.item_tag, vh.fl_tags, false);
            // The color string is parsed as an integer and reduced mod 5 to pick a background, so
            // ResManager.TAG_IMAGE_BGS needs at least 5 entries; a text that is not a number
            // throws NumberFormatException, and a negative color gives a negative index.
            int colorNum = Integer.valueOf(tag.getColor()) % 5;
            moreTagView.setBackgroundResource(ResManager.TAG_IMAGE_BGS[colorNum]);

            // A suffix is added only for counts above 1: a tag with 3 likes shows its text
            // followed by "x3", and a tag with 0 or 1 like shows only its text.
            int tagNum = Integer.valueOf(tag.getLikeNum());
            String numStr = "";
            if (tagNum > 1) {
                numStr = "x" + tag.getLikeNum();
            }
            ((TextView) moreTagView).setText(tag.getTag() + numStr);
            moreTagView.setTag(tag);
            vh.fl_tags.addView(moreTagView);
        }
        if (tags.size() >= TAG_MAX) {
            moreTagView = inflater.inflate(R.layout.item_tag_more, vh.fl_tags, false);
            vh.fl_tags.addView(moreTagView);
        }
    }

    /**
     * Set true when a swipe starts to open and false when a row tap closes an item; onClose marks
     * openPos open again only while this is true.
     */
    private boolean isSwipe = false;
    View.OnClickListener itemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The first entry of the open-items list is taken as the open position, with -1
            // meaning none. While an item is open, a tap only closes it: isSwipe is cleared first
            // so onClose does not reopen it, then both the manager's record and the layout saved
            // by onStartOpen are closed.
            List<Integer> integers = mItemManger.getOpenItems();
            int i = integers.get(0);
            if (i != -1) {
                isSwipe = false;
                closeItem(i);
                notificationViewHolder.swipeLayout.close();
                return;
            }
            // Routing by type: 3, 4, 5, 10 and 11 log Notice_comment, and 6, 7, 8 and 12 log
            // Notice_respond, then all of these open the comment detail with mode 3. Types 1 and 2
            // open the user's own space, 9 opens a friend space, and 14 to 16 open the complaint
            // screen with 1, 2. Types 13, 31 and 32 depend on the invite status. Any other type,
            // such as 18 or 33, does nothing.
            Notification notification = (Notification) view.getTag(R.id.tv_time);
            int type = notification.getType();
            if (type == 3 || type == 4 || type == 5 || type == 6 || type == 7
                    || type == 8 || type == 10 || type == 11 || type == 12) {
                //点评了我的或对我评论的点赞点踩子评论点赞点踩
                if (type == 3 || type == 4 || type == 5 || type == 10 || type == 11) {
                    AppProvide.trackUtils().onEvent("Notice_comment");
                } else if (type == 6 || type == 7 || type == 8 || type == 12) {
                    AppProvide.trackUtils().onEvent("Notice_respond");
                }
                AppProvide.intentStarter().showCommentDetail(activity, notification.getComment(), 3);
            } else if (type == 1 || type == 2) {
                //给我贴了标签或给我的标签点赞
                AppProvide.trackUtils().onEvent("Notice_tips");
                AppProvide.intentStarter().showMeSpaceActivity(activity);
            } else if (type == 9) {//给我加的标签点赞
                AppProvide.trackUtils().onEvent("Notice_tips");
                AppProvide.intentStarter().showFriendSpace(context, notification);
            } else if (type == 14 || type == 15 || type == 16) {
                //你的评论被申诉了或你的标签被申诉
                AppProvide.trackUtils().onEvent("Notice_complain");
                AppProvide.intentStarter().showComplaint(activity, notification.getComplaint(), 1, 2);
            } else if (type == 13 || type == 31 || type == 32)// 邀请申诉
            {
                AppProvide.trackUtils().onEvent("Notice_application");
                // Status "1" opens the complaint screen with 1, 1; status "2", and any other
                // value, shows a short toast instead.
                if (notification.getAppealInviteStatus().equals("1"))
                    AppProvide.intentStarter().showComplaint(activity, notification.getComplaint(), 1, 1);
                else if (notification.getAppealInviteStatus().equals("2"))
                    Toast.makeText(AppProvide.applicationContext(), "您已同意过该申诉", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(AppProvide.applicationContext(), "您已忽略过该申诉", Toast.LENGTH_SHORT).show();
            }

        }
    };

    View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.e("deleteBtn", "dagagaafafag");
        }
    };


    /**
     * Applied to each ScaleIn animator in onBindViewHolder, together with mDuration.
     */
    private Interpolator mInterpolator = new LinearInterpolator();
    /**
     * Adapter-wide swipe state written by onStartOpen, so it holds only the most recently opened
     * row; the click listener closes this holder, and onClose reopens openPos.
     */
    private NotificationViewHolder notificationViewHolder = null;
    private int openPos;

    /**
     * Each holder has one instance; onBindViewHolder updates pos when the holder is reused for
     * another position.
     */
    public class SwipeListening implements SwipeLayout.SwipeListener {

        private NotificationViewHolder holder;
        private int pos;

        public SwipeListening(NotificationViewHolder holder, int pos) {
            this.holder = holder;
            this.pos = pos;
        }

        public UltimateRecyclerviewViewHolder getViewHolder() {
            return holder;
        }


        @Override
        public void onStartOpen(SwipeLayout swipeLayout) {
            // Records which row is opening so that a later row tap or close event can act on it.
            notificationViewHolder = holder;
            openPos = pos;
            isSwipe = true;
        }

        @Override
        public void onOpen(SwipeLayout swipeLayout) {

        }

        @Override
        public void onStartClose(SwipeLayout swipeLayout) {


        }

        @Override
        public void onClose(SwipeLayout swipeLayout) {
            // While isSwipe is still true, that is, the close did not come from a row tap, the
            // item manager is told that openPos is open again.
            if (isSwipe) {
                mItemManger.openItem(openPos);
            }
        }

        @Override
        public void onUpdate(SwipeLayout swipeLayout, int leftOffset, int topOffset) {

        }

        @Override
        public void onHandRelease(SwipeLayout swipeLayout, float xvel, float yvel) {

        }

    }

    @Override
    public long generateHeaderId(int position) {
        // Every position returns the same header id, 0.
        return 0;
    }

    /**
     * Pairs a notification with the holder that shows it; both are set once in the constructor and
     * only read back.
     */
    private class LikeAndTread {
        private Notification comment;
        private NotificationViewHolder holder;

        public LikeAndTread(Notification comment, NotificationViewHolder holder) {
            this.comment = comment;
            this.holder = holder;
        }

        public Notification getComment() {
            return comment;
        }

        public NotificationViewHolder getHolder() {
            return holder;
        }

    }

    /**
     * Fields come from findViewById on whichever of the four layouts was inflated, and
     * findViewById returns null for ids that layout lacks, so a field may be null depending on the
     * row type.
     */
    static class NotificationViewHolder extends UltimateRecyclerviewViewHolder {
        LinearLayout ll_comment;
        ImageView iv_header;
        TextView tv_name;
        TextView tv_time;
        TextView tv_content;
        FlowLayout fl_tags;
        ImageView iv_hotask;
        TextView tv_replaydetail;
        Button deleteButton;
        SwipeListening swipeListening;


        public NotificationViewHolder(View view, int viewType) {
            super(view);
            // The base holder's swipeLayout opens by dragging from the right edge, pulls the
            // hidden panel out, and closes again when tapped.
            swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            swipeLayout.setClickToClose(true);


            ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
            iv_header = (ImageView) view.findViewById(R.id.iv_header);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            fl_tags = (FlowLayout) view.findViewById(R.id.fl_tags);
            iv_hotask = (ImageView) view.findViewById(R.id.iv_hotask);
            tv_replaydetail = (TextView) view.findViewById(R.id.tv_replaydetail);
            // itemView is the same view passed to super, so this finds the delete button in the
            // row's own layout.
            deleteButton = (Button) itemView.findViewById(R.id.delete);

        }

    }

    /**
     * These drive the ScaleIn item animation: only positions above mLastPosition animate, each for
     * mDuration milliseconds.
     */
    private   boolean isFirstOnly=true;
    private   int mLastPosition = 5,mDuration=300;
}
