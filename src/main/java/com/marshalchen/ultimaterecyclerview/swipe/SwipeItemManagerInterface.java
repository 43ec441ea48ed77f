/*
 * Contract for tracking which swipeable items are open, both by position and by layout, and
 * whether Mode allows one item or several to be open at once.
 */
package com.marshalchen.ultimaterecyclerview.swipe;

import java.util.List;

public interface SwipeItemManagerInterface {
    void openItem(int position);

    void closeItem(int position);

    void closeAllExcept(SwipeLayout layout);

    List<Integer> getOpenItems();

    List<SwipeLayout> getOpenLayouts();

    void removeShownLayouts(SwipeLayout layout);

    boolean isOpen(int position);

    Mode getMode();

    void setMode(Mode mode);

    public enum Mode {
        Single, Multiple
    }
}
