/*
 * Sheet that moves its content by scrolling itself, so the content top is the negated scroll Y. It
 * has three resting tops, one per Status, computed from the offsets and the view height. Touches
 * go through dispatch, interception and onTouchEvent: a drag moves the content within its limits,
 * and release settles on a state with a Scroller animation driven by computeScroll. The listener
 * receives open progress on every scroll, the state when an animation ends, and the inner list's
 * scroll. Offsets can be set in any order, and each one re-places the sheet without animation.
 */
package com.galvavan.androidApp.view.scrollLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Bottom sheet over the map, resting OPENED (top at minOffset), CLOSED (at maxOffset) or EXIT
 * (exitOffset px showing). Touches above the content fall through; once OPENED, drags scroll the
 * ContentRecyclerView until it is back at its top.
 */
public class ScrollLayout extends FrameLayout {

    public enum Status {
        EXIT, OPENED, CLOSED
    }

    public interface OnScrollChangedListener {
        /** 0 at CLOSED (or lower), 1 at OPENED. */
        void onScrollProgressChanged(float progress);

        void onScrollFinished(Status currentStatus);

        void onChildScroll(int top);
    }

    private static final int DURATION = 300;

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private OnScrollChangedListener listener;
    private Status currentStatus = Status.CLOSED;
    private int minOffset = 0;
    private int maxOffset = 0;
    private int exitOffset = 0;
    private boolean isSupportExit = false;
    private boolean allowHorizontalScroll = false;
    private float downX, downY, lastY;
    private boolean dragging;

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // Only a fling four times faster than the platform minimum counts as a fling when the
        // sheet settles.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
        settleInPlace();
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
        settleInPlace();
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
        settleInPlace();
    }

    public void setIsSupportExit(boolean isSupportExit) {
        this.isSupportExit = isSupportExit;
    }

    /** When allowed, mostly horizontal drags are left to the content. */
    public void setAllowHorizontalScroll(boolean allowHorizontalScroll) {
        this.allowHorizontalScroll = allowHorizontalScroll;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public void setToExit() {
        scrollToStatus(Status.EXIT);
    }

    /** Content top in this layout's coordinates for a state. */
    private int topOf(Status status) {
        switch (status) {
            case OPENED:
                return minOffset;
            case EXIT:
                // The EXIT top leaves exitOffset pixels visible at the bottom but never rises
                // above minOffset. For example, with a height of 2000 and exitOffset 200, the top
                // is at 1800.
                return Math.max(minOffset, getHeight() - exitOffset);
            default:
                return maxOffset;
        }
    }

    private int contentTop() {
        return -getScrollY();
    }

    private int lowestTop() {
        // Drags may go down to the EXIT top only when exit is supported; otherwise the CLOSED top
        // is the lowest.
        return isSupportExit ? topOf(Status.EXIT) : topOf(Status.CLOSED);
    }

    private void scrollToStatus(Status status) {
        currentStatus = status;
        // Before layout the state is only recorded; onSizeChanged then places the sheet there
        // without animating.
        if (getHeight() == 0) return; // placed in onSizeChanged
        scroller.forceFinished(true);
        int startY = getScrollY();
        // The scroll delta takes the scroll Y to the negated target top. For example, moving from
        // top 1200 (scroll Y -1200) to an open top of 300 gives a delta of 900 and ends at scroll
        // Y -300.
        scroller.startScroll(0, startY, 0, -topOf(status) - startY, DURATION);
        postInvalidateOnAnimation();
    }

    /** Re-places the sheet at its current state after an offset or size change. */
    private void settleInPlace() {
        // Nothing is moved during a drag, so a change of offsets or size does not jump the sheet
        // out from under the finger.
        if (getHeight() == 0 || dragging) return;
        scroller.forceFinished(true);
        scrollTo(0, -topOf(currentStatus));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        settleInPlace();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
            // computeScrollOffset returns true on the final step as well, so the listener learns
            // of the finished state once the animation ends.
            if (scroller.isFinished() && listener != null) {
                listener.onScrollFinished(currentStatus);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            int range = maxOffset - minOffset;
            // Progress runs linearly from CLOSED to OPENED. For example, with min 300, max 1500
            // and top 900, progress is (1500 - 900) / 1200 = 0.5. Positions below CLOSED, such as
            // EXIT, clamp to 0.
            float progress = range <= 0 ? 1f : (maxOffset - contentTop()) / (float) range;
            listener.onScrollProgressChanged(Math.max(0f, Math.min(1f, progress)));
        }
    }

    void onChildScroll(int top) {
        if (listener != null) listener.onChildScroll(top);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch that starts above the content is not ours.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getY() < contentTop()) {
            // Refusing the down event means none of the gesture reaches this layout, so views
            // underneath, such as the map, receive it.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                // lastY is reset along with downY, so a drag that begins later has no leftover
                // distance.
                downY = lastY = ev.getY();
                dragging = false;
                if (!scroller.isFinished()) {
                    // Catch the sheet while it is still settling.
                    scroller.forceFinished(true);
                    dragging = true;
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A move is let through while it is inside the slop, or when it is mostly
                // horizontal and horizontal scrolling is allowed.
                if (Math.abs(dy) < touchSlop || (allowHorizontalScroll && Math.abs(dx) > Math.abs(dy))) {
                    return false;
                }
                if (currentStatus == Status.OPENED && contentTop() <= minOffset) {
                    // Open: an upward drag scrolls the list; a downward one only once it is at its top.
                    if (dy < 0 || canContentScrollUp(this)) return false;
                }
                dragging = true;
                // lastY restarts at the point where the drag is taken over, so the sheet starts
                // following from there and does not jump by the slop distance.
                lastY = ev.getY();
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The velocity tracker lives from the first event until up or cancel and is recycled
        // there, so each gesture measures only its own movement.
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Down arrives here when no child took the touch, such as on an empty part of the
                // sheet. The start points are recorded for the slop and click checks.
                lastY = downY = event.getY();
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) dragging = true;
                if (dragging) {
                    int newTop = (int) (contentTop() + event.getY() - lastY);
                    // The new top is clamped between the OPENED top and the lowest allowed top, so
                    // dragging never moves the sheet past its states.
                    newTop = Math.max(minOffset, Math.min(lowestTop(), newTop));
                    scrollTo(0, -newTop);
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                // The velocity is in pixels per second; a positive value means a downward
                // movement.
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging) {
                    dragging = false;
                    settle(velocity, event.getY() - downY);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The next state in the drag's direction; a drag shorter than the slop returns to the nearest. */
    private void settle(float velocity, float totalDy) {
        int top = contentTop();
        int open = topOf(Status.OPENED), close = topOf(Status.CLOSED), exit = lowestTop();
        Status target;
        // The direction comes from the fling when it is fast enough, and from the overall drag
        // distance otherwise.
        boolean down = Math.abs(velocity) > minFlingVelocity ? velocity > 0 : totalDy > 0;
        if (Math.abs(totalDy) < touchSlop && Math.abs(velocity) <= minFlingVelocity) {
            int dOpen = Math.abs(top - open), dClose = Math.abs(top - close), dExit = Math.abs(top - exit);
            // For a short, slow release, the nearest state wins, and ties favour OPENED, then
            // CLOSED. For example, with open 300, close 1500 and top 1000, dOpen is 700 and dClose
            // is 500, so the sheet closes.
            target = dOpen <= dClose && dOpen <= dExit ? Status.OPENED : (dClose <= dExit || !isSupportExit ? Status.CLOSED : Status.EXIT);
        } else if (down) {
            // Moving down from above CLOSED stops at CLOSED. From CLOSED or lower, it goes to EXIT
            // when exit is supported.
            target = top < close ? Status.CLOSED : (isSupportExit ? Status.EXIT : Status.CLOSED);
        } else {
            // Moving up from below CLOSED stops at CLOSED first; otherwise it opens.
            target = top > close ? Status.CLOSED : Status.OPENED;
        }
        scrollToStatus(target);
    }

    /** True when a shown ContentRecyclerView inside can still scroll towards its top. */
    private static boolean canContentScrollUp(ViewGroup group) {
        // The search is depth-first through visible children only. The first list that is not at
        // its top makes this return true.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE) continue;
            if (child instanceof ContentRecyclerView) {
                if (child.canScrollVertically(-1)) return true;
            } else if (child instanceof ViewGroup && canContentScrollUp((ViewGroup) child)) {
                return true;
            }
        }
        return false;
    }
}
