package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for SwipeMenuListView's menu of one row (see SwipeMenuListView).
 */
public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
