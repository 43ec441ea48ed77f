/*
 * Lays out three 40 by 20 children with 5 px margins in a 100 px wide FlowLayout and checks where
 * the third one wraps.
 */
package com.zenlanor.quick.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    @Test
    public void aChildThatDoesNotFitStartsANewLine() {
        FlowLayout flow = new FlowLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 3; i++) {
            View tag = new View(flow.getContext());
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(40, 20);
            params.setMargins(5, 5, 5, 5);
            flow.addView(tag, params);
        }
        flow.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 100, flow.getMeasuredHeight());

        // Each child takes 5 + 40 + 5 = 50 px across, so two fill the 100 px row and the third
        // wraps. A line is 5 + 20 + 5 = 30 px high, so two lines give 60. Child 1 sits at 50 + 5 =
        // 55 with top 5; child 2 sits at 5 with top 30 + 5 = 35.
        assertEquals(60, flow.getMeasuredHeight());
        assertEquals(55, flow.getChildAt(1).getLeft());
        assertEquals(5, flow.getChildAt(1).getTop());
        assertEquals(5, flow.getChildAt(2).getLeft());
        assertEquals(35, flow.getChildAt(2).getTop());
    }
}
