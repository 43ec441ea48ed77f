/*
 * Builds a horizontally scrolling strip of colored text tabs, one per ViewPager page, in which the
 * selected tab is drawn taller and the strip follows paging. setViewPager must be called first: it
 * registers the inner page listener and builds the tabs from the adapter, which must also
 * implement ColorTabProvider to supply each tab's color. While the pager scrolls, the listener
 * scrolls the strip to the current tab's left edge plus the swipe fraction, then reapplies the
 * selected and unselected heights to every tab. Page events are forwarded to an optional delegate,
 * and the current position is kept across state save and restore.
 */
package com.zenlanor.uping.main.ranking;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.uping.ResManager;
import com.zenlanor.uping.util.LogUtils;

import java.util.Locale;

public class CustomTabStrip extends HorizontalScrollView {
    /**
     * The order of these attributes fixes the TypedArray indexes read in the constructor: index 0
     * is textSize and index 1 is textColor.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.textSize,
            android.R.attr.textColor
    };
    /**
     * The pager's adapter must implement this, because notifyDataSetChanged casts the adapter to
     * it and calls getTabBgColor for each position to color that tab.
     */
    public interface ColorTabProvider {
        public int getTabBgResId(int position);
        public int getTabBgColor(int position);
    }


    private LinearLayout tabsContainer;
    private ViewPager pager;
    private int tabCount;
    private int currentPosition = 0;
    private Locale locale;
    private final PageListener pageListener = new PageListener();
    /**
     * Receives every scroll, state and selection event after the strip has handled it; it may be
     * null.
     */
    public ViewPager.OnPageChangeListener delegatePageListener;


    /**
     * These three defaults are in dp, and the constructor replaces them with pixel values for this
     * screen.
     */
    private int dividerPadding = 2;
    private int tabPadding= 10;
    private int dividerWidth = 2;

    /**
     * These size defaults are in dp and are converted to pixels once in the constructor; the
     * selected and unselected tab heights are computed from them in addTab and updateTabStyles.
     */
    private int tabWidth=85;
    private int tabHeight=70;
    private int tabFocusHight=20;
    private int tabNormalHight=38;
    private int tabFocusPading=12;
    private int tabNormalPading=6;

    private int tabFocusPadingTop=10;
    private int tabNormalPadingTop=5;
    private int tabFocusPadingBottom=12;
    private int tabNormalPadingBottom=6;

    /**
     * The default is in sp and is converted to pixels; a textSize attribute in XML then overrides
     * it, already in pixels.
     */
    private int tabTextSize = 16;
    private int tabTextColor = 0xFFFFFFFF;
    private Typeface tabTypeface = null;
    private int tabTypefaceStyle = Typeface.BOLD;
    private int lastScrollX = 0;

    LayoutInflater inflater;



    public CustomTabStrip(Context context) {
        this(context, null);
    }

    public CustomTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the tab row to the full width when the tabs are narrower than the view, so the
        // strip scrolls only when they overflow.
        setFillViewport(true);
        setWillNotDraw(false);
        inflater= LayoutInflater.from(getContext());
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        tabsContainer.setGravity(Gravity.LEFT|Gravity.TOP);

        addView(tabsContainer);

        // The conversion must run before any tab is built, because addTab and updateTabStyles use
        // these fields directly as pixel sizes. For example, at density 2 the 85dp tab width
        // becomes 170 px.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        dividerPadding =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dividerPadding,dm);
        tabPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,tabPadding,dm);
        dividerWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dividerWidth,dm);
        tabTextSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,tabTextSize,dm);

        tabWidth=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,tabWidth,dm);
        tabHeight=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,tabHeight,dm);
        tabFocusHight=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,tabFocusHight,dm);
        tabNormalHight=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,tabNormalHight,dm);
        tabFocusPadingTop=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,tabFocusPadingTop,dm);
        tabNormalPadingTop=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,tabNormalPadingTop,dm);
        tabFocusPadingBottom=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,tabFocusPadingBottom,dm);
        tabNormalPadingBottom=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,tabNormalPadingBottom,dm);



        tabFocusPading=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,tabFocusPading,dm);
        tabNormalPading=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,tabNormalPading,dm);
        // Falls back to the converted defaults when the layout gives neither attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        tabTextSize = a.getDimensionPixelSize(0, tabTextSize);
        tabTextColor = a.getColor(1, tabTextColor);
        a.recycle();

        if (locale == null) {
            locale = getResources().getConfiguration().locale;
        }
    }

    /**
     * Throws if the pager has no adapter. Note that the pager field is assigned before the check,
     * so it is already set when the exception is thrown.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;

        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener=listener;
    }

    public void notifyDataSetChanged() {
        LogUtils.e("notifyDataSetChanged");

        tabsContainer.removeAllViews();
        // tabCount must be set before the loop, because addTab compares each position with
        // tabCount - 1 to decide which tabs get a right margin.
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            PagerAdapter adapter = pager.getAdapter();
            // Throws ClassCastException if the adapter does not implement ColorTabProvider, and
            // fails if a page title is null.
            addTab(i, adapter.getPageTitle(i).toString(), ((ColorTabProvider)adapter).getTabBgColor(i));
        }

        // Tab left positions are known only after layout, so scrolling to the pager's current item
        // waits for the next global layout; the listener removes itself so it runs only once per
        // rebuild.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                // Below API 16 only the older, deprecated removal method exists.
                if (Build.VERSION.SDK_INT < 16) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                currentPosition = pager.getCurrentItem();
                scrollToChild(currentPosition, 0);
            }
        });
    }

    /**
     * Despite its name, tabBgResId receives the color from getTabBgColor and is used as both the
     * fill and the 1dp stroke of the tab background.
     */
    private void addTab(final int position, String title, int tabBgResId) {

        TextView tab ;
        tab= new TextView(getContext());
        tab.setText(title);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX,tabTextSize);
        tab.setTypeface(tabTypeface, tabTypefaceStyle);
        tab.setTextColor(tabTextColor);
        tab.setSingleLine();
        tab.setGravity(Gravity.CENTER_HORIZONTAL);

        // mutate gives each tab its own copy of the shared shape drawable, so setting one tab's
        // color does not recolor the others.
        GradientDrawable drawable=(GradientDrawable)getContext().getResources().getDrawable(ResManager.RANKING_BGS[0]).mutate();
        drawable.setColor(tabBgResId);
        drawable.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1,getResources().getDisplayMetrics()),tabBgResId);
        tab.setBackgroundDrawable(drawable);
        tab.setFocusable(true);
        tab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
                LogUtils.d("onClick");
            }
        });
        LinearLayout.LayoutParams para=new LinearLayout.LayoutParams(tabWidth, tabHeight);
        // Selected tab: 20 + 12*2 = 44dp high with no bottom margin. Other tabs: 20 + 6*2 = 32dp
        // high with a 12 - 6 = 6dp bottom margin. updateTabStyles applies the same rule again when
        // the page changes.
        if(pager.getCurrentItem()==position){
            para.height=tabFocusHight+(tabFocusPading*2);
            para.bottomMargin=0;
        }else{
            para.height=tabFocusHight+(tabNormalPading*2);
            para.bottomMargin = tabFocusPading-tabNormalPading;
        }

        para.gravity= Gravity.CENTER_VERTICAL;
        // Every tab except the last gets a dividerPadding gap on its right.
        if(position<tabCount-1){
            para.rightMargin=dividerPadding;
        }

        tab.setGravity(Gravity.CENTER);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setLayoutParams(para);
        tabsContainer.addView(tab, position, para);

        LogUtils.d("lett == "+tab.getLeft()+";top == "+tab.getTop()+";right == "+tab.getRight()+";bottom == "+tab.getBottom());

    }

    /**
     * Resizes every tab so that only the pager's current item uses the selected height. Setting
     * the layout params again requests a new layout, so the changes take effect.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            TextView v = (TextView) tabsContainer.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
            if(pager.getCurrentItem()==i){
                lp.height=tabFocusHight+(tabFocusPading*2);
                lp.bottomMargin=0;
            }else{
                lp.height=tabFocusHight+(tabNormalPading*2);
                lp.bottomMargin = tabFocusPading-tabNormalPading;
            }
            v.setLayoutParams(lp);
            LogUtils.e("updateTabStyles affer >>top == "+v.getTop()+"   bottom == "+v.getBottom());
        }
        tabsContainer.invalidate();
    }

    /**
     * Scrolls so that the left edge of the tab at position, moved right by offset pixels, lines up
     * with the start of the strip. It returns early when there are no tabs, because getChildAt
     * would return null.
     */
    private void scrollToChild(int position, int offset) {

        if (tabCount == 0) {
            return;
        }

        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // Skips scrollTo when the target has not changed, but the tab styles below are still
        // refreshed.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;

            scrollTo(newScrollX, 0);
        }
        updateTabStyles();
    }

    /**
     * The state must be a SavedState created by onSaveInstanceState; only currentPosition is
     * restored, and requestLayout applies it on the next pass.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.currentPosition;

        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPosition = currentPosition;
        return savedState;
    }

    /**
     * Holds the superclass view state plus the current tab position; CREATOR lets the framework
     * rebuild it from a Parcel.
     */
    static class SavedState extends BaseSavedState {
        int currentPosition;
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };


        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the same order that writeToParcel writes: the superclass state first, then
         * currentPosition.
         */
        private SavedState(Parcel in) {
            super(in);
            currentPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPosition);
        }
    }

    /**
     * Registered on the pager by setViewPager; it moves the strip, then forwards each event to
     * delegatePageListener.
     */
    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            if (tabsContainer != null) {
                // Ignores scroll events for a position that has no tab yet, for example before the
                // tabs are built or during a rebuild.
                if (tabsContainer.getChildAt(position) == null) {
                    return;
                }
                currentPosition = position;

                // The offset is the share of the current tab's width already swiped. For example,
                // a 170 px tab at positionOffset 0.5 scrolls to its left edge plus 85 px.
                scrollToChild(position, (int) (tabsContainer.getChildAt(position).getWidth() * positionOffset));

                invalidate();
                LogUtils.d("onPageScrolled");
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }
        }

        @SuppressLint("NewApi")
        @Override
        public void onPageScrollStateChanged(int state) {
            // When the swipe settles, snaps to the exact left edge of the selected tab, with no
            // partial offset left over.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        /**
         * Selection needs no work here, because heights are updated through scrollToChild during
         * scrolling and when the pager goes idle.
         */
        @Override
        public void onPageSelected(int position) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

    }
}
