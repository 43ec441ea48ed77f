/*
 * Slides the last child (the surface) sideways with translationX between 0 and openOffset(), the
 * first child's width, negative for the Right edge; Top and Bottom act like Left. A sideways move
 * past the touch slop is taken from the children and tracked, and on release the row opens or
 * closes. Each move, open and close notifies every SwipeListener, and each layout reapplies the
 * saved open state.
 */
package com.marshalchen.ultimaterecyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of two children: the first is the menu behind, the second the surface on top. Dragging
 * the surface sideways from the drag edge reveals the menu; let go past half its width and the
 * row opens, otherwise it closes. With ShowMode.PullOut the menu moves in with the surface, with
 * LayDown it lies still under it.
 */
public class SwipeLayout extends FrameLayout {

    public enum DragEdge {
        Left, Right, Top, Bottom
    }

    public enum ShowMode {
        LayDown, PullOut
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    /**
     * Pixels a finger must move sideways before the drag is taken from the children.
     */
    private final int touchSlop;
    private DragEdge dragEdge = DragEdge.Right;
    private ShowMode showMode = ShowMode.PullOut;
    private boolean clickToClose;
    private boolean open;
    private boolean dragging;
    private float downX;
    private int offset;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
    }

    public void setShowMode(ShowMode showMode) {
        this.showMode = showMode;
    }

    public void setClickToClose(boolean clickToClose) {
        this.clickToClose = clickToClose;
    }

    public boolean isOpen() {
        return open;
    }

    private View surface() {
        // With one child the surface is that child and menu() is null, so openOffset is 0 and
        // dragging can never open the row.
        return getChildAt(getChildCount() - 1);
    }

    private View menu() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    /** How far the surface may move: the menu's width, negative when dragged from the right. */
    private int openOffset() {
        View menu = menu();
        int width = menu == null ? 0 : menu.getWidth();
        // Example: a 240-pixel menu with DragEdge.Right gives -240, so the surface slides left and
        // shows the menu on the right.
        return dragEdge == DragEdge.Right ? -width : width;
    }

    private void moveTo(int x) {
        offset = x;
        surface().setTranslationX(x);
        View menu = menu();
        if (menu != null) {
            // In PullOut the menu stays against the surface's edge: with openOffset -240, x = 0
            // puts it 240 pixels right of its place, and x = -240 puts it at 0.
            menu.setTranslationX(showMode == ShowMode.PullOut ? x - openOffset() : 0);
        }
        for (SwipeListener l : new ArrayList<>(listeners)) {
            l.onUpdate(this, x, 0);
        }
    }

    public void open() {
        for (SwipeListener l : new ArrayList<>(listeners)) {
            l.onStartOpen(this);
        }
        moveTo(openOffset());
        open = true;
        for (SwipeListener l : new ArrayList<>(listeners)) {
            l.onOpen(this);
        }
    }

    public void close() {
        for (SwipeListener l : new ArrayList<>(listeners)) {
            l.onStartClose(this);
        }
        if (getChildCount() > 0) {
            moveTo(0);
        }
        open = false;
        for (SwipeListener l : new ArrayList<>(listeners)) {
            l.onClose(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 0) {
            // Reapplied after every layout because the menu's width, and so openOffset, is known
            // only once laid out; a row opened by bind before layout moved by 0 and gets its real
            // offset here.
            moveTo(open ? openOffset() : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
            // Past the slop, the parent may not take the gesture for the rest of it, and the later
            // events of this gesture go to onTouchEvent.
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        // A tap on an open row with clickToClose closes it and is consumed, so the child under the
        // finger never gets the up event.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && open && clickToClose && !dragging) {
            close();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int full = openOffset();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                int start = open ? full : 0;
                // Movement counts from the down position, starting at the open offset when already
                // open, then is clamped between 0 and full; example: full -240, open, finger 100
                // pixels right gives -140.
                int x = start + (int) (ev.getX() - downX);
                moveTo(full < 0 ? Math.max(full, Math.min(0, x)) : Math.min(full, Math.max(0, x)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (SwipeListener l : new ArrayList<>(listeners)) {
                    l.onHandRelease(this, 0, 0);
                }
                // More than half way opens: offset -130 of -240 gives 260 > 240 and opens; -120
                // gives 240, not greater, and closes.
                if (full != 0 && Math.abs(offset) * 2 > Math.abs(full)) {
                    open();
                } else {
                    close();
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
