/*
 * Records open rows by adapter position in one of two modes: Single keeps openPosition, Multiple
 * keeps the openPositions set, and setMode clears both. Apart from that it tracks each SwipeLayout
 * it has bound in shownLayouts, and closeAllExcept and getOpenLayouts read the views' own state
 * from there, not the recorded positions.
 */
package com.marshalchen.ultimaterecyclerview.swipe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps which rows are open. In Mode.Single at most one row is open and getOpenItems() holds
 * exactly one position, -1 when none is open; in Mode.Multiple it holds each open position.
 */
public class SwipeItemManagerImpl implements SwipeItemManagerInterface {

    private static final int INVALID_POSITION = -1;

    private Mode mode = Mode.Single;
    private int openPosition = INVALID_POSITION;
    private final Set<Integer> openPositions = new HashSet<>();
    /**
     * Layouts are added on each bind and leave only through removeShownLayouts, so a recycled row
     * stays in the set across rebinds; being a set, it holds each layout once.
     */
    private final Set<SwipeLayout> shownLayouts = new HashSet<>();

    /**
     * Shows a bound row in its remembered state.
     */
    public void bind(SwipeLayout layout, int position) {
        if (layout == null) {
            return;
        }
        shownLayouts.add(layout);
        // Only a layout whose state differs is moved, so rebinding a row that already matches
        // sends no open or close callbacks to its listeners.
        if (isOpen(position) != layout.isOpen()) {
            if (isOpen(position)) {
                layout.open();
            } else {
                layout.close();
            }
        }
    }

    @Override
    public void openItem(int position) {
        if (mode == Mode.Multiple) {
            openPositions.add(position);
        } else {
            // In Single mode a new position replaces the old one; the old row's layout is not
            // closed here.
            openPosition = position;
        }
    }

    @Override
    public void closeItem(int position) {
        if (mode == Mode.Multiple) {
            openPositions.remove(position);
        } else if (openPosition == position) {
            openPosition = INVALID_POSITION;
        }
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout shown : shownLayouts) {
            if (shown != layout && shown.isOpen()) {
                shown.close();
            }
        }
    }

    @Override
    public List<Integer> getOpenItems() {
        if (mode == Mode.Multiple) {
            return new ArrayList<>(openPositions);
        }
        // Example: with nothing open this returns a one-element list holding -1, not an empty
        // list.
        return Arrays.asList(openPosition);
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        List<SwipeLayout> open = new ArrayList<>();
        for (SwipeLayout shown : shownLayouts) {
            if (shown.isOpen()) {
                open.add(shown);
            }
        }
        return open;
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        shownLayouts.remove(layout);
    }

    @Override
    public boolean isOpen(int position) {
        return mode == Mode.Multiple ? openPositions.contains(position) : openPosition == position;
    }

    @Override
    public Mode getMode() {
        return mode;
    }

    @Override
    public void setMode(Mode mode) {
        this.mode = mode;
        openPositions.clear();
        openPosition = INVALID_POSITION;
    }
}
