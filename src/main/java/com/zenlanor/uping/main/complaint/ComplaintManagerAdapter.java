/*
 * Shows a list of complaints in a RecyclerView through the UltimateViewAdapter base and picks one
 * of two row layouts per complaint. Type "1" complaints get the tag layout, with a randomly chosen
 * tag background. Other complaints get the text layout, whose header names a comment for type "2"
 * or a reply for type "3". Rows that are not the load-more footer or the header read their
 * complaint by position. Each row shows an in-progress text for status "1" and a success text
 * otherwise. Tapping a row sends a tracking event chosen by type, stores the complaint on the
 * owning ComplaintActivity and pushes a ComplaintDetailFragment onto the back stack.
 */
package com.zenlanor.uping.main.complaint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.ResManager;
import com.zenlanor.uping.model.Complaint;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.MathUtils;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ComplaintManagerAdapter extends UltimateViewAdapter {
    /**
     * Application context, used to inflate rows and resolve color resources.
     */
    private Context context;
    private List<Complaint> complaints;
    /**
     * View-type ids for text rows (4) and tag rows (5). They start above the values 1 to 3 that
     * getItemViewType returns for header and load-more rows, so the types never overlap.
     */
    public static final int TYPE_0 = 4;
    public static final int TYPE_1 = 5;

    /**
     * The activity is kept because a row click needs its setComplaint and its fragment manager.
     */
    public ComplaintManagerAdapter(ComplaintActivity complaintActivity) {
        complaints = new ArrayList<>();
        context = AppProvide.applicationContext();
        this.activity = complaintActivity;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderCustom(ViewGroup parent, int viewType) {
        View complaintItemView = null;
        // The viewType comes from getItemViewType below, so complaint rows arrive here as 4 or 5.
        if (viewType == TYPE_0)
            complaintItemView = LayoutInflater.from(context).inflate(R.layout.item_complaint_type_0, parent, false);
        else if (viewType == TYPE_1) {
            complaintItemView = LayoutInflater.from(context).inflate(R.layout.item_complaint_type_1, parent, false);
        }
        ComplaintManagerViewHolder holder = new ComplaintManagerViewHolder(complaintItemView);
        return holder;
    }

    @Override
    public int getAdapterItemCount() {
        // Returns 0 when setComplaints was given null.
        return complaints == null ? 0 : complaints.size();
    }

    public void setComplaints(List<Complaint> complaints) {
        // Stores the caller's list itself rather than a copy, so later addData calls append to
        // that same list.
        this.complaints = complaints;
        notifyDataSetChanged();
    }

    public void addData(List<Complaint> complaints) {
        // Appends to the current list and then redraws every row, not just the inserted range.
        this.complaints.addAll(complaints);
        notifyDataSetChanged();
    }

    public List<Complaint> getComplaints() {
        return complaints;
    }

    @Override
    public long generateHeaderId(int position) {
        // Every position shares header id 0.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Only plain complaint rows are bound here. The last position is skipped when a load-more
        // view is set, and position 0 is skipped when a header view is set. For example, with a
        // footer and a count of 6, positions 0 to 4 are bound and position 5 is left to the base
        // adapter.
        if (position < getItemCount() && (position != getItemCount() - 1 || customLoadMoreView == null)
                && (position != 0 || customHeaderView == null)) {
            final Complaint mComplaints = complaints.get(position);
            final ComplaintManagerViewHolder holder = (ComplaintManagerViewHolder) viewHolder;
            // Uses the same type decision as onCreateViewHolderCustom, so the holder always has
            // the fields this branch touches.
            if (getItemViewType(position) == TYPE_0) {
                LogUtils.e("mComplaints.getStatus()" + mComplaints.getStatus());
                // The user name is HTML-escaped before it sits between the fixed font tags, so
                // markup in a name shows as plain text; String.valueOf turns a null name into the
                // text "null" instead of throwing.
                if (mComplaints.getType().equals("2")) {
                    holder.tv_complainted.setText(Html.fromHtml("<font color=#424242>申诉</font>" + TextUtils.htmlEncode(String.valueOf(mComplaints.getFromName())) + "<font color=#424242>的评论：</font>"));
                } else if (mComplaints.getType().equals("3")) {
                    holder.tv_complainted.setText(Html.fromHtml("<font color=#424242>申诉</font>" + TextUtils.htmlEncode(String.valueOf(mComplaints.getFromName())) + "<font color=#424242>的回复：</font>"));
                }

                holder.tv_complaint_time.setText(mComplaints.getCreateTime());

                // The complaint rides in the view's tag so the shared click listener can recover
                // it without looking up a position.
                holder.rl_complaint_type_0.setOnClickListener(complaintItemListener);
                holder.rl_complaint_type_0.setTag(mComplaints);

                holder.tv_complaint_text.setText(mComplaints.getContent());

                // Only status "1" counts as in progress and uses color_ff5a5f; any other status
                // shows the success text in text_7f7f7f.
                if (mComplaints.getStatus().equals("1")) {
                    holder.tv_complaint_state.setText("申诉中");
                    Resources resource = context.getResources();
                    ColorStateList csl = resource.getColorStateList(R.color.color_ff5a5f);
                    holder.tv_complaint_state.setTextColor(csl);
                } else {
                    holder.tv_complaint_state.setText("申诉成功");
                    Resources resource = context.getResources();
                    ColorStateList csl = resource.getColorStateList(R.color.text_7f7f7f);
                    holder.tv_complaint_state.setTextColor(csl);
                }

            } else {
                holder.tv_complainted.setText(Html.fromHtml("<font color=#424242>申诉</font>" + TextUtils.htmlEncode(String.valueOf(mComplaints.getFromName())) + "<font color=#424242>的标签：</font>"));
                holder.tv_complaint_time.setText(mComplaints.getCreateTime());
                holder.rl_complaint_type_1.setOnClickListener(complaintItemListener);
                holder.rl_complaint_type_1.setTag(mComplaints);
                holder.tag.setText(mComplaints.getContent());
                // MathUtils.createRandomValue(5) picks the index into TAG_IMAGE_BGS anew on every
                // bind, so a recycled tag row can change its background.
                holder.tag.setBackgroundResource(ResManager.TAG_IMAGE_BGS[MathUtils.createRandomValue(5)]);
                if (mComplaints.getStatus().equals("1")) {
                    holder.tv_complaint_state.setText("申诉中");
                    Resources resource = context.getResources();
                    ColorStateList csl = resource.getColorStateList(R.color.color_ff5a5f);
                    holder.tv_complaint_state.setTextColor(csl);
                } else {
                    holder.tv_complaint_state.setText("申诉成功");
                    Resources resource = context.getResources();
                    ColorStateList csl = resource.getColorStateList(R.color.text_7f7f7f);
                    holder.tv_complaint_state.setTextColor(csl);
                }
            }
        }
    }


    // 1-3 are the base adapter's header and load-more types; type "1" complaints are tag complaints
    public int getItemViewType(int position) {
        // The footer check comes first. When a load-more view exists, the last position is 3 if
        // isLoadMoreChanged is set and 2 if not. Next, position 0 is 1 when a header view exists.
        // Otherwise type "1" maps to TYPE_1 and every other type to TYPE_0. Example: with three
        // complaints and a footer, position 3 gives 2 or 3, and position 1 holding type "2" gives
        // 4.
        return position == getItemCount() - 1 && customLoadMoreView != null ?
                this.isLoadMoreChanged ? 3 : 2 :
                (position == 0 && this.customHeaderView != null ?
                        1 :
                        (complaints.get(position).getType().equals("1") ? TYPE_1 : TYPE_0));
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // No header holder is built, and binding a header below does nothing.
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * One holder class serves both layouts. Any field whose id is missing from the inflated layout
     * is null, so binding must touch only the fields for the row's type.
     */
    class ComplaintManagerViewHolder extends RecyclerView.ViewHolder {
        TextView tv_complaint_state, tv_complainted, tv_complaint_time, tv_complaint_text, tag;
        LinearLayout ll_complaint_type_0, ll_complaint_type_1;
        RelativeLayout rl_complaint_type_0, rl_complaint_type_1;

        public ComplaintManagerViewHolder(View view) {
            super(view);
            tv_complaint_state = (TextView) view.findViewById(R.id.tv_complaint_state);
            tv_complainted = (TextView) view.findViewById(R.id.tv_complainted);
            tv_complaint_time = (TextView) view.findViewById(R.id.tv_complaint_time);
            tv_complaint_text = (TextView) view.findViewById(R.id.tv_complaint_text);
            tag = (TextView) view.findViewById(R.id.tag);
            ll_complaint_type_0 = (LinearLayout) view.findViewById(R.id.ll_complaint_type_0);
            ll_complaint_type_1 = (LinearLayout) view.findViewById(R.id.ll_complaint_type_1);
            rl_complaint_type_0 = (RelativeLayout) view.findViewById(R.id.rl_complaint_type_0);
            rl_complaint_type_1 = (RelativeLayout) view.findViewById(R.id.rl_complaint_type_1);
        }
    }

    View.OnClickListener complaintItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both row containers share this listener, and the tag set during binding tells which
            // complaint was tapped.
            if (v.getId() == R.id.rl_complaint_type_0 || v.getId() == R.id.rl_complaint_type_1) {
                Complaint complaint = (Complaint) v.getTag();
                // The tracking event is chosen by type: "2" is a comment, "3" is a reply, and
                // anything else is treated as a tag.
                if (complaint.getType().equals("2")) {
                    AppProvide.trackUtils().onEvent("Application_comment");
                } else if (complaint.getType().equals("3")) {
                    AppProvide.trackUtils().onEvent("Application_respond");
                } else {
                    AppProvide.trackUtils().onEvent("Application_tag");
                }
                // The complaint is stored on the activity before the fragment is created, because
                // the fragment receives only the activity. addToBackStack keeps this list
                // underneath, so Back returns to it.
                activity.setComplaint(complaint);
                ComplaintDetailFragment fragment = new ComplaintDetailFragment(activity);
                activity.getSupportFragmentManager().beginTransaction().add(R.id.fragment_complaintContainer, fragment).addToBackStack(null).commit();
            }
        }
    };

    /**
     * Set in the constructor and used only by the click listener.
     */
    ComplaintActivity activity;
}
