/*
 * Displays one ranking page inside the pager. The constructor stores the page and its tab color,
 * and once the view exists initView fills a two-column grid with the page's entries through
 * RankItemAdapter. It loads the background image and the current user's avatar with Picasso, shows
 * a "none" image when the list is empty, and tints the user's rank badge, avatar border and score
 * with the tab color. Taps on the user's own row, the invite button and the rules link open other
 * screens, and the last two also log events.
 */
package com.zenlanor.uping.main.ranking;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenlanor.quick.QuickFragment;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.ranking.RankingPage;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

@SuppressLint("ValidFragment")  // created through a constructor with arguments
public class RankingFragment extends QuickFragment {

    @Bind(R.id.recyclerview_ranking)
    RecyclerView mRecyclerView;
    @Bind(R.id.iv_rank_background)
    ImageView ivBackground;
    @Bind(R.id.rl_rankme)
    RelativeLayout rlRankme;
    @Bind(R.id.tv_rankme)
    TextView tvRankme;
    @Bind(R.id.iv_rankme_avatar)
    CircleImageView ivRankmeAvatar;
    @Bind(R.id.tv_more_rules)
    TextView tvMorerules;
    @Bind(R.id.tv_rankme_points)
    TextView tvRankmepoint;
    @Bind(R.id.iv_no_ranking_list)
    ImageView iv_no_ranking_list;

    private Picasso picasso;

    RankItemAdapter mAdapter;
    RankingPage page;
    int mtabcolor;

    /**
     * The page and color live only in fields, not in fragment arguments, so initView depends on
     * this constructor having been used.
     */
    public RankingFragment(RankingPage page, int tabcolor) {
        this.picasso = AppProvide.picasso();
        this.page = page;
        this.mtabcolor = tabcolor;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_ranking;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppProvide.trackUtils().onPageStart("RankingFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppProvide.trackUtils().onPageEnd("RankingFragment");
    }

    public final void initView() {
        // A span count of 2 lays the ranking entries out two per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(AppProvide.applicationContext(), 2));
        mAdapter = new RankItemAdapter(getActivity(), page);
        mRecyclerView.setAdapter(mAdapter);

        // A null or empty URL skips Picasso and sets the default background directly. Otherwise
        // the same image serves as placeholder and as error fallback.
        if (!TextUtils.isEmpty(page.getBgImage())) {
            picasso.load(page.getBgImage())
                    .placeholder(R.mipmap.ranking_list2_bj_default)
                    .error(R.mipmap.ranking_list2_bj_default)
                    .fit().noFade()
                    .into(ivBackground);
        } else {
            ivBackground.setImageResource(R.mipmap.ranking_list2_bj_default);
        }

        // A null list and an empty list are treated alike and both show the "none" image.
        if (page.getRankingUsers() == null || page.getRankingUsers().size() == 0) {
            iv_no_ranking_list.setImageResource(R.mipmap.ranking_none);
            iv_no_ranking_list.setVisibility(View.VISIBLE);
        } else {
            // When the list is present, the image is cleared to a color and hidden so it takes no
            // space.
            iv_no_ranking_list.setImageResource(R.color.no_color);
            iv_no_ranking_list.setVisibility(View.GONE);
        }

        // The <u> tag makes Html.fromHtml render the rules link text underlined.
        tvMorerules.setText(Html.fromHtml("<u>了解更多规则</u>"));
        rlRankme.setVisibility(View.VISIBLE);
        String rank = page.getSelfRank();

        // A numeric rank such as "15" keeps the layout's text size. A non-digit rank shrinks to
        // 12sp so a longer label fits the badge, and a null rank leaves the size unchanged.
        if (rank != null && !rank.matches("[0-9]+")) {
            tvRankme.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
        tvRankme.setText(rank);
        tvRankmepoint.setText(page.getSelfScore());
        if (!TextUtils.isEmpty(page.getSelfAvatar())) {
            picasso.load(page.getSelfAvatar())
                    .placeholder(R.mipmap.head_default)
                    .error(R.mipmap.head_default)
                    .noFade()
                    .into(ivRankmeAvatar);
        } else {
            ivRankmeAvatar.setImageResource(R.mipmap.head_default);
        }

        // The cast requires the badge background to be a GradientDrawable. mutate gives this view
        // its own copy, so the tint does not spread to other views that share the drawable
        // resource.
        GradientDrawable shapeDrawable = (GradientDrawable) tvRankme.getBackground().mutate();
        shapeDrawable.setColor(mtabcolor);
        ivRankmeAvatar.setBorderColor(mtabcolor);
        tvRankmepoint.setTextColor(mtabcolor);
    }

    @OnClick({R.id.rl_rankme, R.id.btn_invite, R.id.tv_more_rules})
    void onClick(View view) {
        // The view id picks the action; an id outside these three does nothing.
        if (view.getId() == R.id.rl_rankme) {
            AppProvide.intentStarter().showMain(getActivity(), false, 2);
        } else if (view.getId() == R.id.btn_invite) {
            AppProvide.trackUtils().onEvent("List_invite");
            AppProvide.intentStarter().showMain(getActivity(), false, 1, 1);
        } else if(view.getId() == R.id.tv_more_rules) {
            AppProvide.trackUtils().onEvent("List_rules");
            AppProvide.intentStarter().showProblem(getActivity());
        }
    }

}
