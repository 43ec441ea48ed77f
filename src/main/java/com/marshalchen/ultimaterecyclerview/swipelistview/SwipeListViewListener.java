package com.marshalchen.ultimaterecyclerview.swipelistview;

/**
 * Callbacks for swipe, click, dismiss and choice-mode events, keyed by list position.
 */
public interface SwipeListViewListener {
    void onOpened(int position, boolean toRight);

    void onClosed(int position, boolean fromRight);

    void onListChanged();

    void onMove(int position, float x);

    void onStartOpen(int position, int action, boolean right);

    void onStartClose(int position, boolean right);

    void onClickFrontView(int position);

    void onClickBackView(int position);

    /**
     * Positions come in reverse order, so removing them one by one keeps the remaining indices
     * valid.
     */
    void onDismiss(int[] reverseSortedPositions);

    /**
     * Called when user is in choice mode
     * and changes count of items checked
     *
     * @param position     position of changed item
     * @param selected     true if item is selected, false otherwise
     */
    void onChoiceChanged(int position, boolean selected);

    /**
     * Called when choice mode has been started
     */
    void onChoiceStarted();

    /**
     * Called when choice mode has been ended
     */
    void onChoiceEnded();

    /**
     * First element on list its vissible
     */
    void onFirstListItem();

    /**
     * Last element on list its vissible
     */
    void onLastListItem();

    /**
     * @param position
     * @return SWIPE_MODE_DEFAULT, SWIPE_MODE_NONE, SWIPE_MODE_LEFT, SWIPE_MODE_RIGHT
     */
    int onChangeSwipeMode(int position);
}
