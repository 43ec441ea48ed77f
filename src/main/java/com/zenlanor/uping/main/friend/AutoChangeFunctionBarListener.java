/*
 * Hides a function bar while the list's first visible item is position 0. It shows the bar again
 * once the list is away from the top and scrolls toward later items by more than 10 pixels in one
 * step. isShow records the bar's last state, so each change is applied only once.
 */
package com.zenlanor.uping.main.friend;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.uping.R;

public class AutoChangeFunctionBarListener extends RecyclerView.OnScrollListener {
    /**
     * Starts true, so the first scroll callback at the top of the list hides the bar.
     */
    private boolean isShow;
    LinearLayout ll_functionbar;
    RelativeLayout rl_title_head;
    ImageView iv_title_back;
    ImageView iv_title_header;
    TextView tv_title_name;
    ImageView iv_title_tag;
    TextView tv_title_tag;
    ImageView iv_title_comment;
    TextView tv_title_comment;
    /**
     * Finds the title views inside view; the function bar is passed in separately.
     */
    public AutoChangeFunctionBarListener(View view,LinearLayout ll_functionbar) {
        this.ll_functionbar =ll_functionbar;
        this.isShow = true;

        rl_title_head= (RelativeLayout)view.findViewById(R.id.rl_title_head);
        iv_title_back= (ImageView)view.findViewById(R.id.iv_title_back);
        iv_title_header= (ImageView)view.findViewById(R.id.iv_title_header);
        tv_title_name= (TextView)view.findViewById(R.id.tv_title_name);

        iv_title_tag= (ImageView)view.findViewById(R.id.iv_title_tag);
        tv_title_tag= (TextView)view.findViewById(R.id.tv_title_tag);

        iv_title_comment= (ImageView)view.findViewById(R.id.iv_title_comment);
        tv_title_comment= (TextView)view.findViewById(R.id.tv_title_comment);
    }

    private void showBottomBar() {
        ll_functionbar.setVisibility(View.VISIBLE);

    }

    private void hideBottomBar() {
        ll_functionbar.setVisibility(View.GONE);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Requires a LinearLayoutManager; any other layout manager fails this cast.
        int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager())
                .findFirstVisibleItemPosition();
        // At the top the bar is hidden whatever dy is. Away from the top only a step with dy over
        // 10 shows it, and nothing hides it again until position 0 is back in first place.
        // Example: first item 3 and dy 15 shows it; dy -20 then leaves it shown.
        if (firstVisibleItem == 0) {
            if (isShow) {
                isShow=false;
                hideBottomBar();
            }
        } else if (dy > 10) {
            if (!isShow) {
                isShow=true;
                showBottomBar();

            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
