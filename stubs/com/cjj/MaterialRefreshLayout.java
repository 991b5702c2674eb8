package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the MaterialRefreshLayout library (not served by any registry). It wraps one
 * scrolling child: dragging down while the child is at its top asks the listener to refresh,
 * dragging up while the child is at its end asks it to load more. Each stays busy until the
 * matching finish call.
 */
public class MaterialRefreshLayout extends FrameLayout {

    private MaterialRefreshListener listener;
    private final int touchSlop;
    private final int trigger;
    private float downY;
    private boolean dragging;
    private boolean refreshing;
    private boolean loadingMore;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void finishRefresh() {
        if (refreshing) {
            refreshing = false;
            if (listener != null) {
                listener.onfinish();
            }
        }
        settle();
    }

    public void finishRefreshLoadMore() {
        loadingMore = false;
        settle();
    }

    /** The scrolling child; none while it is hidden, so a hidden list takes no gestures. */
    private View content() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child != null && child.getVisibility() == VISIBLE ? child : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View child = content();
        if (child == null || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && !child.canScrollVertically(-1))
                        || (dy < -touchSlop && !child.canScrollVertically(1))) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = content();
        if (child == null) {
            return false;
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // This stub draws no header or progress indicator; it only shifts the child by
                // half the drag. The library instead shows its own material header with a progress
                // circle while pulling and refreshing.
                child.setTranslationY(dy / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (listener != null && dy / 2 >= trigger && !child.canScrollVertically(-1)) {
                    refreshing = true;
                    listener.onRefresh(this);
                } else if (listener != null && dy / 2 <= -trigger && !child.canScrollVertically(1)) {
                    loadingMore = true;
                    listener.onRefreshLoadMore(this);
                } else {
                    settle();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void settle() {
        View child = content();
        if (child != null) {
            child.setTranslationY(0);
        }
    }
}
