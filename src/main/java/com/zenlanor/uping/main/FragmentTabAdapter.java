/*
 * Shows the fragment matching a RadioGroup's checked button and tells taps on the tab already
 * shown apart from tab changes. The constructor adds every fragment, hides all but the first one
 * shown, and checks that button before it starts listening, so the start does not count as a
 * change. A change swaps the shown fragment. A later click on the current button counts as a
 * single or double click by timing. The click that caused a change is swallowed through
 * changedByTap.
 */
package com.zenlanor.uping.main;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Tabs: the i-th button of the RadioGroup shows the i-th fragment in the container. All are added
 * at the start and the others hidden, so a tab that comes into view gets onHiddenChanged(false). A tap on the tab already shown is a single click, a second one
 * within 300 ms a double click.
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {

    /**
     * Largest gap, in uptime milliseconds, between two taps that still counts as a double click.
     */
    private static final long DOUBLE_CLICK_TIME = 300;

    public interface OnRgsExtraCheckedChangedListener {
        void OnRgsExtraCheckedChanged(RadioGroup group, int checkedId, int index);

        void onRgsExtraCheckedSingleClick(RadioGroup group, int checkedId, int index);

        void onRgsExtraCheckedDoubleClick(RadioGroup group, int checkedId, int index);
    }

    private final FragmentActivity activity;
    private final List<Fragment> fragments;
    private final int containerId;
    private final RadioGroup group;
    private int current;
    /**
     * True from a tab change until that change's own click or the next main-loop turn, whichever
     * comes first.
     */
    private boolean changedByTap;
    private long lastTap;
    private OnRgsExtraCheckedChangedListener listener;

    public FragmentTabAdapter(FragmentActivity activity, List<Fragment> fragments, int initialIndex,
                              int containerId, RadioGroup group) {
        this.activity = activity;
        this.fragments = fragments;
        this.containerId = containerId;
        this.group = group;
        this.current = initialIndex;
        // Fragments are indexed like the group's children, so initialIndex must be valid for both
        // lists.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            transaction.add(containerId, fragments.get(i));
            if (i != initialIndex) {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commit();
        group.check(group.getChildAt(initialIndex).getId());
        group.setOnCheckedChangeListener(this);
        for (int i = 0; i < group.getChildCount(); i++) {
            final int index = i;
            group.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTap(index);
                }
            });
        }
    }

    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        for (int i = 0; i < group.getChildCount(); i++) {
            // The i != current test ignores a report for the tab already shown.
            if (group.getChildAt(i).getId() == checkedId && i != current) {
                show(i);
                // A tap's click follows its change at once; the flag outlives neither.
                changedByTap = true;
                group.post(new Runnable() {
                    @Override
                    public void run() {
                        changedByTap = false;
                    }
                });
                if (listener != null) {
                    listener.OnRgsExtraCheckedChanged(radioGroup, checkedId, i);
                }
            }
        }
    }

    private void show(int index) {
        Fragment next = fragments.get(index);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments.get(current));
        // The constructor adds every fragment, so add here only covers one that is not yet added.
        if (next.isAdded()) {
            transaction.show(next);
        } else {
            transaction.add(containerId, next);
        }
        transaction.commit();
        current = index;
    }

    private void onTap(int index) {
        // This click belongs to the tab change just handled, so it is not a single click. lastTap
        // is reset so the next tap cannot pair with an older one.
        if (changedByTap) {
            changedByTap = false;
            lastTap = 0;
            return;
        }
        if (listener == null || index != current) {
            return;
        }
        int checkedId = group.getChildAt(index).getId();
        long now = SystemClock.uptimeMillis();
        // Example: taps at 1000 and 1200 ms give a single click and then a double click. Resetting
        // lastTap to 0 makes a third tap at 1350 a single click again.
        if (now - lastTap < DOUBLE_CLICK_TIME) {
            lastTap = 0;
            listener.onRgsExtraCheckedDoubleClick(group, checkedId, index);
        } else {
            lastTap = now;
            listener.onRgsExtraCheckedSingleClick(group, checkedId, index);
        }
    }
}
