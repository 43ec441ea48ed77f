package com.baoyz.swipemenulistview;

/**
 * STAND-IN for SwipeMenuListView's menu builder (see SwipeMenuListView).
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
