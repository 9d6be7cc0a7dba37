package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for SmartRefreshLayout 1.x, which the registry here does not serve: a container that
 * calls its refresh listener when its content, scrolled to the top, is pulled down.
 */
public class SmartRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh(SmartRefreshLayout refreshLayout);
    }

    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;
    private final int pullDistance;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void autoRefresh() {
        if (!refreshing && listener != null) {
            refreshing = true;
            listener.onRefresh(this);
        }
    }

    public void finishRefresh() {
        refreshing = false;
    }

    private boolean contentAtTop() {
        return getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && contentAtTop() && event.getY() - downY > pullDistance;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getY() - downY > pullDistance) {
            autoRefresh();
        }
        return true;
    }
}
