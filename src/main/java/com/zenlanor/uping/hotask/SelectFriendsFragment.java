/*
 * Contact picker for a hot ask. It searches a cloned copy of all contacts and toggles selections
 * through HotAskContactsSortAdapter. The current selection is shown as tappable name tags in a
 * horizontal strip. The selection list is shared by the adapter and the host HotAskActivity. After
 * any change the fragment rebuilds or edits the tag strip and calls updataSubmit on the activity.
 * Setup runs in this order: onAttach supplies the activity, onCreate reads the screen width, and
 * onViewCreated calls initView and then initListener.
 */
package com.zenlanor.uping.hotask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.zenlanor.quick.QuickFragment;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.contact.Contact;
import com.zenlanor.uping.util.KeyboardUtils;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class SelectFriendsFragment extends QuickFragment {
    @Bind(R.id.ll_tag_selected)
    LinearLayout llTagSelected;
    @Bind(R.id.hsv_names)
    HorizontalScrollView hsvNames;
    @Bind(R.id.et_names)
    EditText etSearch;
    @Bind(R.id.lv_hotask_select_friends)
    ListView mListView;
    @Bind(R.id.et_flow)
    EditText et_flow;

    HotAskContactsSortAdapter adapter;
    HotAskActivity hotAskActivity;
    private List<Contact> mAllContactsList;
    List<Contact> selectContact;

    /**
     * The contact list is cloned once, at construction, so searches and the adapter work on that
     * snapshot. selectContact is the same list object the adapter later receives.
     */
    public SelectFriendsFragment(HotAskActivity hotAskActivity,
                                 List<Contact> selectContact) {
        this.hotAskActivity = hotAskActivity;
        this.selectContact = selectContact;
        mAllContactsList = AppProvide.dataCenter().cloneContacts();
        LogUtils.d("sort list  == " + mAllContactsList);
    }

    public SelectFriendsFragment() {
        this(null, null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a HotAskActivity host supplies the activity and its selection list; with any other
        // host the constructor values stay.
        if (activity instanceof HotAskActivity) {
            hotAskActivity = (HotAskActivity) activity;
            selectContact = hotAskActivity.selectContact;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the constructor-supplied selection across configuration
        // changes; the activity is refreshed in onAttach.
        setRetainInstance(true);
        // The window width is read once here and used as the right-hand bound in
        // mOnGlobalLayoutListener.
        WindowManager wm = (WindowManager) getActivity().getSystemService(
                getActivity().WINDOW_SERVICE);
        mWidth_win = wm.getDefaultDisplay().getWidth();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting the focus request queues it behind pending UI work, so it runs after the view is
        // ready.
        etSearch.post(new Runnable() {
            @Override
            public void run() {
                etSearch.requestFocus();
            }
        });

        AppProvide.trackUtils().onPageStart("SelectFriendsFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppProvide.trackUtils().onPageEnd("SelectFriendsFragment");
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.interruptOnClick(view);
        initView();
        initListener();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_hotask_select_friends;
    }

    public void initView() {
        KeyboardUtils.showKeyboard(etSearch);

        // The adapter gets the shared selection list, so toggling in the adapter changes what the
        // activity sees.
        adapter = new HotAskContactsSortAdapter(mAllContactsList, selectContact);
        mListView.setAdapter(adapter);
        updateSelectFriendsView();
        // The listener is removed in onDestroyView. Without that, a retained instance would keep a
        // listener tied to an old view tree.
        et_flow.getViewTreeObserver()
                .addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideKeyboard(etSearch);
                // Returning false leaves the touch to the list, so scrolling and item clicks still
                // work after the keyboard hides.
                return false;
            }
        });

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                final String text = etSearch.getText().toString();
                // Only key-up is handled, so one press of delete removes one tag, not two.
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                // Delete on an empty search box removes the last selected tag. The strip's last
                // child is the flow view, so the last tag sits at count minus 2. With three tags
                // plus the flow view there are 4 children, and index 2 is removed.
                if (keyCode == KeyEvent.KEYCODE_DEL && TextUtils.isEmpty(text) && llTagSelected.getChildCount() > 1) {
                    final View lastChild = llTagSelected
                            .getChildAt(llTagSelected.getChildCount() - 2);
                    Contact contact = (Contact) lastChild.getTag();
                    adapter.removeSelectedContact(contact);
                    llTagSelected.removeView(lastChild);
                    hotAskActivity.updataSubmit();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        et_flow.getViewTreeObserver()
                .removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
    }

    private void initListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable e) {
                String content = etSearch.getText().toString();

                // Any non-empty text filters the list; clearing the text restores the full
                // snapshot.
                if (content.length() > 0) {
                    List<Contact> fileterList = search(content);
                    adapter.setContacts(fileterList);
                } else {
                    adapter.setContacts(mAllContactsList);
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The search text is cleared last, which triggers afterTextChanged and restores
                // the full list.
                adapter.toggleChecked(position);
                updateSelectFriendsView();
                hotAskActivity.updataSubmit();
                etSearch.setText("");
            }
        });
    }

    private List<Contact> search(String keyword) {
        List<Contact> filterList = new ArrayList<>();

        // A keyword that starts with a digit, '/' or '+' is treated as a phone number. Hyphens and
        // whitespace are stripped for the number match, so "138-00 1" becomes "138001". The name
        // is still matched against the raw keyword.
        if (keyword.matches("^([0-9]|[/+]).*")) {
            String simpleStr = keyword.replaceAll("\\-|\\s", "");
            for (Contact contact : mAllContactsList) {
                // In both branches, contacts without a number or a name never match. The contains
                // check keeps equal contacts from being added twice.
                if (null != contact.number && null != contact.name
                        && (contact.number.contains(simpleStr) || contact.name.contains(keyword))) {
                    if (!filterList.contains(contact)) {
                        filterList.add(contact);
                    }
                }
            }
        } else {
            for (Contact contact : mAllContactsList) {
                // Other keywords are matched without regard to case against the name, the sort key
                // with spaces removed, and the simple and whole spellings.
                if (null != contact.number && null != contact.name
                        && (contact.name.toLowerCase(Locale.CHINESE).contains(keyword.toLowerCase(Locale.CHINESE))
                        || contact.sortKey.toLowerCase(Locale.CHINESE).replace(" ", "").contains(keyword.toLowerCase(Locale.CHINESE))
                        || contact.sortToken.simpleSpell.toLowerCase(Locale.CHINESE).contains(keyword.toLowerCase(Locale.CHINESE))
                        || contact.sortToken.wholeSpell.toLowerCase(Locale.CHINESE).contains(keyword.toLowerCase(Locale.CHINESE)))) {
                    if (!filterList.contains(contact)) {
                        filterList.add(contact);
                    }
                }
            }
        }
        return filterList;
    }

    int mWidth_win;
    LayoutInflater inflater = LayoutInflater.from(AppProvide.applicationContext());
    /**
     * Sets the search box's left margin to the flow view's left edge, clamped so the flow view's
     * width still fits inside the window minus the parent's padding. With a width of 1080, a flow
     * width of 200 and padding of 30 on each side, the limit is 820. A left edge of 900 becomes a
     * margin of 820, and 500 stays 500.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener
            = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            int windowPadding_left = ((ViewGroup) hsvNames.getParent()).getPaddingLeft();
            int windowPadding_right = ((ViewGroup) hsvNames.getParent()).getPaddingRight();
            int mFlowWidth = et_flow.getWidth();
            int left = et_flow.getLeft();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) etSearch.getLayoutParams();
            if (mWidth_win - mFlowWidth - windowPadding_left - windowPadding_right
                    < left) {
                left = mWidth_win - mFlowWidth - windowPadding_left - windowPadding_right;

            }
            lp.leftMargin = left;
            etSearch.setLayoutParams(lp);
        }
    };

    /**
     * Tapping a tag removes that contact from the adapter's selection and drops the tag, without
     * rebuilding the strip.
     */
    View.OnClickListener removeContactListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Contact contact = (Contact) v.getTag();
            adapter.removeSelectedContact(contact);
            llTagSelected.removeView(v);
            hotAskActivity.updataSubmit();
        }
    };

    public void updateSelectFriendsView() {


        // This relies on the flow view being the strip's last child. It is kept aside and
        // re-added, so the rebuilt tags can be placed in front of it.
        final View flowView = llTagSelected
                .getChildAt(llTagSelected.getChildCount() - 1);
        llTagSelected.removeAllViews();
        llTagSelected.addView(flowView);
        TextView selectTagView;

        // The tags come from the activity's iterator, not from the adapter.
        Iterator<Contact> ir = hotAskActivity.getContentIterator();
        while (ir.hasNext()) {
            Contact sort = ir.next();
            LogUtils.d("updateSelectFriendsView == " + sort);
            selectTagView = (TextView) inflater.inflate(
                    R.layout.item_selecttag, llTagSelected, false);
            selectTagView.setText(sort.getName());
            selectTagView.setTag(sort);
            selectTagView.setOnClickListener(removeContactListener);
            // Inserting at count minus 1 keeps the flow view last and leaves the tags in iteration
            // order.
            llTagSelected.addView(selectTagView, llTagSelected.getChildCount() - 1);
        }


        // The scroll is posted so it runs after the new tags are laid out and can reach the new
        // right edge. The null check covers the view having been unbound in the meantime.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (hsvNames != null) {
                    hsvNames.fullScroll(View.FOCUS_RIGHT);
                }
            }
        }, 0);
    }

}
