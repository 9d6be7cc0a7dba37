/*
 * A RecyclerView that reports it can never scroll vertically, so a scrolling parent handles the
 * vertical drags.
 */
package cn.com.elrotor.mobile.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that does not scroll by itself: it shows all its rows inside a scrolling parent.
 */
public class ScrollDisabledRecyclerView extends RecyclerView {
    public ScrollDisabledRecyclerView(Context context) {
        super(context);
    }

    public ScrollDisabledRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Returning false for both directions tells parents and touch handling that no vertical
        // scroll is left here.
        return false;
    }
}
