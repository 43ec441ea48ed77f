/*
 * Pager adapter for the home hot-ask banner. Each page is an ImageView loaded by Picasso, tagged
 * with its ask and opened on click. With two or more asks, the count is huge and positions wrap,
 * so the banner keeps scrolling.
 */
package com.zenlanor.uping.main.home;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.HotAsk;
import com.zenlanor.uping.util.ImageUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HotAskAdapter extends PagerAdapter {

    private List<HotAsk> asks;
    private Context context = AppProvide.applicationContext();
    private Picasso picasso = AppProvide.picasso();
    private View.OnClickListener clickListener;

    private Activity activity;
    public HotAskAdapter(Activity act) {
        activity = act;
    }

    public void setAsks(List<HotAsk> asks) {
        this.asks = asks;
    }

    @Override
    public int getCount() {
        // A null list gives 0 pages and one ask gives 1 page, so a single banner cannot scroll.
        return asks == null ? 0 : asks.size() == 1 ? 1 : Integer.MAX_VALUE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (asks != null && asks.size() >= 1) {
            // Maps the large pager position onto the list: with 3 asks, position 7 shows
            // asks.get(1).
            int pos =  position % asks.size();
            HotAsk hotAsk = asks.get(pos);
            picasso.load(hotAsk.getImgUrl()).placeholder(R.mipmap.banner_default).error(R.mipmap.banner_fail)
                    .fit().transform(ImageUtil.getPicassoRoundedTransformation()).into(imageView);
            imageView.setTag(hotAsk);
            imageView.setOnClickListener(getClickListener());
        } else {
            // Without asks, the page shows the failure image and gets no click handler.
            imageView.setImageResource(R.mipmap.banner_fail);
        }
        container.addView(imageView);
        return imageView;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private View.OnClickListener getClickListener() {
        // One listener is created on first use and shared by every page; it reads the ask from the
        // clicked view's tag.
        if (clickListener ==null) {
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppProvide.trackUtils().onEvent("Home_question");
                    HotAsk hotAsk = (HotAsk) v.getTag();
                    // Problem type 6 opens the ask's content as a promotion URL with the user id
                    // appended; other types open the hot-ask page.
                    if (hotAsk.getProblemType() != 6) {
                        AppProvide.intentStarter().showHotAsk(activity, hotAsk);
                    } else {
                        AppProvide.intentStarter().showPromote(activity, hotAsk.getContent()+"?userId=" + AppProvide.dataCenter().getUserID());
                    }
                }
            };
        }
        return clickListener;
    }
}
