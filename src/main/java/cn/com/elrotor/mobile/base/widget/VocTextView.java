/*
 * A TextView subclass whose two constructors pass straight to TextView, so it can be created in
 * code or inflated from layouts.
 */
package cn.com.elrotor.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's TextView.
 */
public class VocTextView extends TextView {
    public VocTextView(Context context) {
        super(context);
    }

    public VocTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
