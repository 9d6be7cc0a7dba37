/*
 * A NestedScrollView with no behaviour of its own: both constructors pass the context and, when
 * inflated from a layout, its XML attributes straight to the parent.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The scrolling panel of the search screen.
 */
public class SearchNestedScrollview extends NestedScrollView {
    public SearchNestedScrollview(Context context) {
        super(context);
    }

    public SearchNestedScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
