/*
 * Shows one invited friend as a card inside a FrameLayout. The constructor inflates the card
 * layout as the frame's child and binds the annotated fields to views inside it. setDate then
 * fills the avatar and name and picks the remind or agree label from the status. Click listeners
 * set on the card go to the inner row, not to the frame.
 */
package com.zenlanor.uping.main.complaint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenlanor.uping.R;
import com.zenlanor.uping.model.FriendInvited;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.StringUtils;
import com.squareup.picasso.Picasso;

public class FriendInvitedView extends FrameLayout {

    private View view;
    @Bind(R.id.rl_invited)
    RelativeLayout rl_invited;
    @Bind(R.id.tv_remind)
    TextView tv_remind;
    @Bind(R.id.tv_agree)
    TextView tv_agree;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.iv_head)
    ImageView iv_head;

    private OnClickListener listener;


    public FriendInvitedView(Context context) {
        // The one- and two-argument constructors both end in the three-argument one, so inflation
        // and binding happen only there.
        this(context, null);
    }

    public FriendInvitedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FriendInvitedView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_friendinvited, null);
        addView(view);
        LogUtils.e("addView");
        // Binding has to follow the inflate, because the fields are looked up inside the inflated
        // child.
        ButterKnife.bind(this, view);
    }

    public void setDate(FriendInvited obj) {
        // A null friend leaves the card showing whatever it showed before.
        if (obj == null) return;
        // Cancelling any pending load into this ImageView stops an earlier, slower request from
        // replacing the new avatar.
        Picasso.with(iv_head.getContext()).cancelRequest(iv_head);
        // An empty or null avatar URL shows the default head image, which is also the error image
        // for a failed load.
        if (StringUtils.isEmptyOrNull(obj.getAvatar())) {
            iv_head.setImageResource(R.mipmap.label_head3);
        } else {
            Picasso.with(iv_head.getContext()).load(obj.getAvatar())
                    .error(R.mipmap.label_head3).into(iv_head);
        }
        // An empty or null name keeps the previous text.
        if (!StringUtils.isEmptyOrNull(obj.getName())) {
            tv_name.setText(obj.getName());
        }
        if (!StringUtils.isEmptyOrNull(obj.getStatus())) {
            // Status "1" shows the remind label and any other non-empty status shows the agree
            // label; an empty or null status leaves both visibilities unchanged.
            if ("1".equals(obj.getStatus())) {
                tv_agree.setVisibility(View.GONE);
                tv_remind.setVisibility(View.VISIBLE);
            } else {
                tv_remind.setVisibility(View.GONE);
                tv_agree.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
        // The listener is attached to the inner row, so taps on the frame outside that row do not
        // reach it.
        this.rl_invited.setOnClickListener(listener);
    }
}
