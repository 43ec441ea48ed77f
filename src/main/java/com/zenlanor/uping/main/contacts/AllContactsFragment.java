/*
 * Hosts two child tabs in R.id.fragment_container: FriendCardFragment at index 0 and
 * ContactsFragment at index 1. A segmented control switches between them. Once added, each child
 * stays added and showTab only hides or shows it. Each child is tagged with its index, so init can
 * find existing instances after the fragment is recreated. The first tab appears when the fragment
 * is unhidden or when the group's selection changes. An AllContactsEvent on the event bus selects
 * the second tab, and double-click and reset are passed to the children.
 */
package com.zenlanor.uping.main.contacts;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.zenlanor.quick.QuickFragment;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.util.NetWorkUtils;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;

/**
 * 好友分为亲密好友和所有好友两个标签页。
 */
public class AllContactsFragment extends QuickFragment {

    @Bind(R.id.segmented)
    SegmentedGroup segmentedGroup;
    /**
     * -1 means no tab has been shown yet; double-click then does nothing and unhiding shows tab 0.
     */
    private int currentTab = -1;
    private FriendCardFragment friendCardFragment;
    private ContactsFragment contactsFragment;
    private int fragmentContentId;
    ArrayList<Fragment> fragments;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_all_contacts;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events only arrive while the view
        // and segmentedGroup exist.
        AppProvide.eventBus().register(this);
        init();
        updateTextColor(segmentedGroup);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppProvide.eventBus().unregister(this);
    }

    public void onEvent(AllContactsEvent event) {
        // Checking the second button goes through the change listener, so the tab switch and its
        // tracking event run as for a tap.
        clickTab(1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The first tab is shown only on the first unhide; later show and hide calls keep the tab
        // that was last selected.
        if (currentTab == -1 && !hidden) {
            showTab(0);
        }
    }

    public void OnDoubleClick() {
        boolean netConnected = NetWorkUtils.isNetConnected(AppProvide.applicationContext());
        // Without a network connection the double-click is ignored.
        if (netConnected) {
            switch (currentTab) {
                case 0:
                    friendCardFragment.OnDoubleClick();
                    break;
                case 1:
                    contactsFragment.OnDoubleClick();
                    break;
            }
        }
    }

    private void init() {
        fragments = new ArrayList<>();
        FragmentManager fragmentManager = getChildFragmentManager();
        // Tags "0" and "1" match String.valueOf(i) in showTab, so after recreation the existing
        // children are reused and not added a second time.
        contactsFragment = (ContactsFragment) fragmentManager.findFragmentByTag("1");
        if (contactsFragment == null) {
            contactsFragment = new ContactsFragment();
        }
        friendCardFragment = (FriendCardFragment) fragmentManager.findFragmentByTag("0");
        if (friendCardFragment == null) {
            friendCardFragment = new FriendCardFragment();
        }

        // The order in this list is the tab index used by showTab, clickTab and OnDoubleClick.
        fragments.add(friendCardFragment);
        fragments.add(contactsFragment);
        fragmentContentId = R.id.fragment_container;
        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.btn_card) {
                    showTab(0);
                    AppProvide.trackUtils().onEvent("Contact_hot");

                } else if (checkedId == R.id.btn_contacts) {
                    showTab(1);
                    AppProvide.trackUtils().onEvent("Contact_all");
                }
                updateTextColor(group);
            }
        });
    }

    private void updateTextColor(RadioGroup group) {
        int color = getResources().getColor(R.color.black);
        Button button = null;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            // Every child of the group must be a Button, or this cast throws.
            button = (Button) group.getChildAt(i);
            button.setTextColor(color);
        }
    }

    public void clickTab(int index) {
        // index is a child position in the group; check fires the change listener, which maps the
        // button id to a tab.
        segmentedGroup.check(segmentedGroup.getChildAt(index).getId());
    }

    private void showTab(int idx) {
        // Selecting the tab that is already shown starts no transaction.
        if (currentTab != idx) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (idx == i) {
                    if (fragment.isAdded()) {
                        fragmentTransaction.show(fragment);
                    } else {
                        // The first showing adds the child with its index as tag; later showings
                        // only unhide it.
                        fragmentTransaction.add(fragmentContentId, fragment, String.valueOf(i));
                    }
                } else {
                    if (fragment.isAdded()) {
                        fragmentTransaction.hide(fragment);
                    }
                }
            }
            // commitAllowingStateLoss lets the switch go through even after state has been saved,
            // and the switch may then be lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
            currentTab = idx;
        }
    }

    /**
     * Only the contacts tab is reset; the friend-card tab is left alone.
     */
    public void reSet() {
        if (contactsFragment != null) {
            contactsFragment.reSet();
        }
    }
}
