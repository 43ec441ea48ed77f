/*
 * A full-screen add menu that slides three entries (comment, label, question) in from below and
 * from the sides, fades its backdrop and turns the plus icon 45 degrees. Tapping an entry posts an
 * OnClickAddMenuEvent with that entry's tag on the app event bus, leaving the reaction to
 * subscribers, while tapping the plus icon also closes the menu. Visibility of the root view is
 * the menu's state: show and hide only animate when it actually changes, and the hide path sets it
 * to GONE only after its slide-out ends. hideWithoutAnim is the immediate alternative.
 */
package com.zenlanor.uping.main.add;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;

public class AddMenuLayout extends FrameLayout {
    /**
     * Duration in milliseconds shared by every show and hide animation so all parts move in step.
     */
    private static final int ANIMATION_TIME = 300;

    private Context mContext;

    private TextView mAddCommentTv;
    private TextView mAddLabelTv;
    private TextView mAddQuestionTv;
    private RelativeLayout mRootView;
    private ImageView mAddView;


    public AddMenuLayout(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public AddMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public AddMenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    /**
     * Inflates add_menu_layout into this FrameLayout and routes clicks from all five views through
     * the same listener.
     */
    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.add_menu_layout, this);
        mAddCommentTv = (TextView) view.findViewById(R.id.tv_add_comment);
        mAddLabelTv = (TextView) view.findViewById(R.id.tv_add_label);
        mAddQuestionTv = (TextView) view.findViewById(R.id.tv_add_question);
        mRootView = (RelativeLayout) view.findViewById(R.id.add_menu_root);
        mAddView = (ImageView) view.findViewById(R.id.add_img);

        mAddCommentTv.setOnClickListener(mOnClickListener);
        mAddLabelTv.setOnClickListener(mOnClickListener);
        mAddQuestionTv.setOnClickListener(mOnClickListener);
        mRootView.setOnClickListener(mOnClickListener);
        mAddView.setOnClickListener(mOnClickListener);
    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The root backdrop and plus icon keep the initial tag, so they still post an event;
            // the plus icon additionally starts hiding the menu.
            String tag = "";
            if (view.getId() == R.id.tv_add_comment) {
                tag = OnClickAddMenuEvent.TAG_CLICK_ADD_COMMENT;
            } else if (view.getId() == R.id.tv_add_label) {
                tag = OnClickAddMenuEvent.TAG_CLICK_ADD_LABEL;
            } else if (view.getId() == R.id.tv_add_question) {
                tag = OnClickAddMenuEvent.TAG_CLICK_ADD_QUESTION;
            } else if (view.getId() == R.id.add_img) {
                AddMenuLayout.this.hide();
            }
            OnClickAddMenuEvent event = new OnClickAddMenuEvent(tag);
            AppProvide.eventBus().post(event);
        }
    };

    public void show() {
        // Guard prevents restarting the slide-in when the menu is already open.
        if (mRootView.getVisibility() != VISIBLE) {
            mRootView.setVisibility(VISIBLE);
            startShowAnim();
        }
    }

    private void startShowAnim() {
        // Comment entry rises vertically from one parent height below (y from 1 to 0 parent
        // heights) with no horizontal movement.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0
        );
        translateAnimation.setDuration(ANIMATION_TIME);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        mAddCommentTv.startAnimation(translateAnimation);


        // Label entry starts two of its own widths to the right and one parent height down, so it
        // arrives diagonally from the lower right.
        TranslateAnimation translateAnimation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 2,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0
        );
        translateAnimation2.setDuration(ANIMATION_TIME);
        translateAnimation2.setInterpolator(new AccelerateInterpolator());
        mAddLabelTv.startAnimation(translateAnimation2);

        // Question entry mirrors the label, starting two widths to the left, so it arrives from
        // the lower left.
        TranslateAnimation translateAnimation3 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -2,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0
        );
        translateAnimation3.setDuration(ANIMATION_TIME);
        translateAnimation3.setInterpolator(new AccelerateInterpolator());
        mAddQuestionTv.startAnimation(translateAnimation3);

        RotateAnimation rotateAnimation = new RotateAnimation(0f, 45f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(ANIMATION_TIME);
        // setFillAfter keeps the plus icon turned 45 degrees after the animation instead of
        // snapping back, marking the menu as open.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        mAddView.startAnimation(rotateAnimation);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(ANIMATION_TIME);
        // Backdrop fades from transparent to opaque over the same 300 ms.
        mRootView.startAnimation(alphaAnimation);
    }


    private void startHideAnim() {
        // Each hide slide reverses its show counterpart: comment drops one parent height, label
        // moves two widths right, question two widths left.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1
        );
        translateAnimation.setDuration(ANIMATION_TIME);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        mAddCommentTv.startAnimation(translateAnimation);


        TranslateAnimation translateAnimation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 2,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1
        );
        translateAnimation2.setDuration(ANIMATION_TIME);
        translateAnimation2.setInterpolator(new AccelerateInterpolator());
        mAddLabelTv.startAnimation(translateAnimation2);


        // The icon switches to the close image for the duration of the hide rotation and is
        // switched back when that rotation ends.
        mAddView.setImageResource(R.mipmap.dock_plus_close);
        TranslateAnimation translateAnimation3 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -2,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1
        );
        translateAnimation3.setDuration(ANIMATION_TIME);
        translateAnimation3.setInterpolator(new AccelerateInterpolator());
        mAddQuestionTv.startAnimation(translateAnimation3);

        // The root stays visible while the entries slide out; when the question slide ends the
        // root is set to GONE and all three entries drop their animations so they are not left in
        // the offset position.
        translateAnimation3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mRootView.setVisibility(GONE);
                mAddLabelTv.clearAnimation();
                mAddQuestionTv.clearAnimation();
                mAddCommentTv.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Rotates from 0 to -45 degrees without fill-after, so the icon returns to its unrotated
        // pose when the animation ends.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, -45f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(ANIMATION_TIME);
        mAddView.startAnimation(rotateAnimation);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAddView.setImageResource(R.mipmap.dock_plus);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(ANIMATION_TIME);
        mRootView.startAnimation(alphaAnimation);
    }

    public void hide() {
        // Only an open menu animates closed; calling hide on a hidden menu does nothing.
        if (mRootView.getVisibility() == VISIBLE) {
            startHideAnim();
        }
    }

    public boolean isVisible() {
        // Also safe before initView has assigned mRootView, returning false then.
        return mRootView != null && mRootView.getVisibility() == VISIBLE;
    }

    public void hideWithoutAnim() {
        // Hides at once without animation and without changing the plus icon's image.
        mRootView.setVisibility(GONE);
    }
}
