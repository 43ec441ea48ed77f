/*
 * Builds a CustomUltimateRecyclerview in a Robolectric activity with a three-row adapter, a custom
 * load-more view, a pull-to-refresh frame and a load-more listener, each callback counting its
 * calls in a one-slot array. After an exact 480 by 800 layout, a refresh started through ViewUtils
 * must reach the handler once. Repeated scrolls must then ask for more only once until the
 * adapter's data changes, and the load-more view must count as one extra item.
 */
package com.marshalchen.ultimaterecyclerview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlanor.uping.util.RefreshHeader;
import com.zenlanor.uping.util.ViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

@RunWith(RobolectricTestRunner.class)
public class CustomUltimateRecyclerviewTest {

    /**
     * Minimal adapter whose row count the test sets directly; the header methods return 0 and null
     * and binding does nothing, so the rows stay blank.
     */
    static class Rows extends UltimateViewAdapter<RecyclerView.ViewHolder> {
        int count;

        @Override
        public RecyclerView.ViewHolder getViewHolder(View view) {
            return new UltimateRecyclerviewViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderCustom(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // Each row is 100 px high, so three or four rows (300 or 400 px) plus the footer fit
            // inside the 800 px list.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new UltimateRecyclerviewViewHolder(row);
        }

        @Override
        public int getAdapterItemCount() {
            return count;
        }

        @Override
        public long generateHeaderId(int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }
    }

    @Test
    public void refreshRunsThePtrHandlerAndTheLastRowAsksForMoreOnceUntilDataChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomUltimateRecyclerview list = new CustomUltimateRecyclerview(activity, null);
        activity.setContentView(list);
        // One-slot arrays let the anonymous callbacks below change the counts, since captured
        // locals must be effectively final.
        final int[] refreshes = {0};
        final int[] loads = {0};
        list.setLayoutManager(new LinearLayoutManager(activity));
        Rows rows = new Rows();
        rows.count = 3;
        list.setAdapter(rows);
        rows.setCustomLoadMoreView(new View(activity));
        list.setCustomSwipeToRefresh();
        RefreshHeader header = new RefreshHeader(activity);
        // The header is both the frame's header view and a UI handler, so it is drawn and is also
        // told about changes in refresh state.
        list.mPtrFrameLayout.setHeaderView(header);
        list.mPtrFrameLayout.addPtrUIHandler(header);
        list.mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshes[0]++;
            }
        });
        list.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                loads[0]++;
            }
        });
        list.enableLoadmore();
        // Measuring and laying out at an exact size lets the list attach its rows before any
        // refresh or scroll is tried.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        ViewUtils.customRecyclerViewRefresh(list);
        assertEquals(1, refreshes[0]);
        list.setRefreshing(false);

        // Two scrolls at the end give one call: the listener is not asked again while the data set
        // is unchanged.
        list.mRecyclerView.scrollBy(0, 10);
        list.mRecyclerView.scrollBy(0, 10);
        assertEquals(1, loads[0]);
        // Growing to four rows and notifying a change lets the next scroll ask again, so the count
        // goes to 2.
        rows.count = 4;
        rows.notifyDataSetChanged();
        list.mRecyclerView.scrollBy(0, 10);
        assertEquals(2, loads[0]);
        // getItemCount is 4 rows plus 1 load-more view; index 4, the position after the last row,
        // reports view type 2.
        assertEquals(5, rows.getItemCount());
        assertEquals(2, rows.getItemViewType(4));
    }
}
