package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Stand-in for TwinklingRefreshLayout (not served here): a RelativeLayout around its content view
 * (the first child of the layout) with a header above and a footer below. Dragging the content
 * down past the header height (when the content is at its top) refreshes, dragging it up past the
 * footer height (when the content is at its end) loads more; startRefresh refreshes at once.
 * finishRefreshing / finishLoadmore hide the header / footer again.
 */
public class TwinklingRefreshLayout extends RelativeLayout {

    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private final float headHeight, maxHeadHeight, bottomHeight, maxBottomHeight;
    private final int touchSlop;
    private View content;
    private IHeaderView header;
    private IBottomView bottom;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true, enableLoadmore = true;
    private int state = IDLE;
    private float downY, offset;

    /**
     * Only this two-argument constructor exists here, so the layout can only be inflated from XML;
     * the real TwinklingRefreshLayout also has a Context-only constructor for creating it in code.
     */
    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // These heights are fixed here at 80, 150, 60 and 120 dp. The real TwinklingRefreshLayout
        // reads them from its tr_ XML attributes and lets code change them through setters such as
        // setHeaderHeight and setMaxHeadHeight.
        headHeight = 80 * density;
        maxHeadHeight = 150 * density;
        bottomHeight = 60 * density;
        maxBottomHeight = 120 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) content = getChildAt(0);
    }

    public void setHeaderView(IHeaderView headerView) {
        if (header != null) removeView(header.getView());
        header = headerView;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        lp.addRule(ALIGN_PARENT_TOP);
        addView(headerView.getView(), lp);
    }

    public void setBottomView(IBottomView bottomView) {
        if (bottom != null) removeView(bottom.getView());
        bottom = bottomView;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomView.getView(), lp);
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /** Shows the header in its refreshing state and calls onRefresh (on the next main-loop turn). */
    public void startRefresh() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (state == REFRESHING || state == LOADING) return;
            beginRefresh();
        });
    }

    public void finishRefreshing() {
        if (state != REFRESHING) return;
        if (header != null) {
            header.onFinish(() -> {
                setOffset(0);
                header.reset();
            });
        } else {
            setOffset(0);
        }
        state = IDLE;
    }

    public void finishLoadmore() {
        if (state != LOADING) return;
        setOffset(0);
        if (bottom != null) {
            bottom.onFinish();
            bottom.reset();
        }
        state = IDLE;
    }

    private void beginRefresh() {
        state = REFRESHING;
        setOffset(headHeight);
        if (header != null) header.startAnim(maxHeadHeight, headHeight);
        if (listener != null) listener.onRefresh(this);
    }

    private void beginLoadMore() {
        state = LOADING;
        setOffset(-bottomHeight);
        if (bottom != null) bottom.startAnim(maxBottomHeight, bottomHeight);
        if (listener != null) listener.onLoadMore(this);
    }

    /** Positive offsets open the header, negative ones the footer; the content moves with them. */
    private void setOffset(float value) {
        offset = value;
        if (header != null) setHeight(header.getView(), Math.max(0, value));
        if (bottom != null) setHeight(bottom.getView(), Math.max(0, -value));
        if (content != null) content.setTranslationY(value);
    }

    private static void setHeight(View view, float height) {
        android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = (int) height;
        view.setLayoutParams(lp);
    }

    private boolean canPullDown() {
        return enableRefresh && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return enableLoadmore && (content == null || !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state == REFRESHING || state == LOADING) return super.onInterceptTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                state = IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canPullDown()) {
                    state = PULL_DOWN;
                    return true;
                }
                if (dy < -touchSlop && canPullUp()) {
                    state = PULL_UP;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state == REFRESHING || state == LOADING) return super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A drag that starts on the layout itself (no child took the down event).
            downY = ev.getY();
            state = IDLE;
            return enableRefresh || enableLoadmore;
        }
        float dy = ev.getY() - downY;
        if (state == IDLE && action == MotionEvent.ACTION_MOVE) {
            if (dy > touchSlop && canPullDown()) state = PULL_DOWN;
            else if (dy < -touchSlop && canPullUp()) state = PULL_UP;
        }
        if (state == IDLE) return true;
        if (action == MotionEvent.ACTION_MOVE) {
            // The content follows half of the finger's travel.
            if (state == PULL_DOWN) {
                setOffset(Math.max(0, Math.min(dy / 2, maxHeadHeight)));
                if (header != null) header.onPullingDown(offset / headHeight, maxHeadHeight, headHeight);
            } else {
                setOffset(Math.min(0, Math.max(dy / 2, -maxBottomHeight)));
                if (bottom != null) bottom.onPullingUp(-offset / bottomHeight, maxBottomHeight, bottomHeight);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            boolean released = action == MotionEvent.ACTION_UP;
            if (state == PULL_DOWN) {
                float fraction = offset / headHeight;
                if (header != null) header.onPullReleasing(fraction, maxHeadHeight, headHeight);
                if (released && fraction >= 1) {
                    beginRefresh();
                    return true;
                }
                if (header != null) header.reset();
            } else {
                float fraction = -offset / bottomHeight;
                if (bottom != null) bottom.onPullReleasing(fraction, maxBottomHeight, bottomHeight);
                if (released && fraction >= 1) {
                    beginLoadMore();
                    return true;
                }
                if (bottom != null) bottom.reset();
            }
            setOffset(0);
            state = IDLE;
        }
        return true;
    }
}
