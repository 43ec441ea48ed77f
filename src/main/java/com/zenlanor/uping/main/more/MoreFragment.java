/*
 * Shows the "more" menu as a ListView of seven rows, built from index-aligned string and icon
 * arrays, and opens the matching screen through IntentStarter when a row is tapped. mIsResume and
 * isHidden keep page tracking paired: a page start is sent when the fragment becomes both resumed
 * and visible, and a page end when either condition stops holding.
 */
package com.zenlanor.uping.main.more;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenlanor.quick.QuickFragment;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.util.IntentStarter;
import com.zenlanor.uping.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class MoreFragment extends QuickFragment {
    private ListView                   listView;
    private List<Map<String, Object>>  listItems;
    private MoreAdapter                adapter;
    /**
     * content and icon are read by the same index, and the click switch assumes this order. Adding
     * or moving a row means changing both arrays and the switch together.
     */
    private Integer[]                  content    = new Integer[] { R.string.more_rank, R.string.more_complaint, R.string.more_settings, R.string.more_problem, R.string.more_feedback, R.string.more_about, R.string.more_game_erxuanyi };
    private Integer[]                  icon       = new Integer[] { R.mipmap.more_charts, R.mipmap.more_appeal, R.mipmap.more_site, R.mipmap.more_qa, R.mipmap.more_opinion, R.mipmap.more_about, R.mipmap.more_select };
    private boolean                     mIsResume;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        listView = (ListView) view.findViewById(R.id.listView);
        LogUtils.e("listItemslistItems" + listView);
        listItems = getListItems();
        LogUtils.e("listItemslistItems" + listItems);
        adapter = new MoreAdapter(getActivity(), listItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IntentStarter mIntentStarter = AppProvide.intentStarter();
                Activity activity = getActivity();
                // The position is the array index, since each adapter row comes from one map in
                // order. For example, position 5 is more_about and opens showAbout.
                switch (position) {
                    case 0:
                        mIntentStarter.showTopTen(activity);
                        break;
                    case 1:
                        mIntentStarter.showComplaint(activity, null, 0, 3);
                        break;
                    case 2:
                        mIntentStarter.showSetting(activity);
                        break;
                    case 3:
                        mIntentStarter.showProblem(activity);
                        break;
                    case 4:
                        mIntentStarter.showFeedBack(activity);
                        break;
                    case 5:
                       mIntentStarter.showAbout(activity);
                        break;
                    case 6:
                       mIntentStarter.showGameErXuanYi(activity);
                       break;
                    // With seven rows, only positions 0 to 6 occur.
                    default:
                        break;
                }
            }
        });
        return view;
    }
    

    /**
     * Makes one map per content entry, using the keys MoreAdapter reads. icon must be at least as
     * long as content or the loop throws ArrayIndexOutOfBoundsException.
     */
    private List<Map<String, Object>> getListItems() {
        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < content.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("content", content[i]);
            map.put("icon", icon[i]);
            listItems.add(map);
        }
        return listItems;
    }

    @Override
    public void onResume() {
        // Recording the resumed state lets onHiddenChanged tell whether a visibility change should
        // be tracked.
        mIsResume = true;
        super.onResume();
        if (!isHidden()) {
            AppProvide.trackUtils().onPageStart("MoreFragment");
        }
    }

    @Override
    public void onPause() {
        // Once paused, later hide or show changes send no tracking events until the next onResume.
        mIsResume = false;
        super.onPause();
        if (!isHidden()) {
            AppProvide.trackUtils().onPageEnd("MoreFragment");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hide or show while paused sends nothing, because onResume and onPause already cover
        // that interval. While resumed, hiding ends the page and showing starts it.
        if (mIsResume) {
            if (hidden) {
                AppProvide.trackUtils().onPageEnd("MoreFragment");
            } else {
                AppProvide.trackUtils().onPageStart("MoreFragment");
            }
        }
    }

}
