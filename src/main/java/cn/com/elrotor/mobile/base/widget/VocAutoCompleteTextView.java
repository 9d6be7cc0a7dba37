/*
 * An AutoCompleteTextView subclass whose code and inflation constructors pass straight to the
 * platform widget without adding behavior.
 */
package cn.com.elrotor.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * The app's AutoCompleteTextView.
 */
public class VocAutoCompleteTextView extends AutoCompleteTextView {
    public VocAutoCompleteTextView(Context context) {
        super(context);
    }

    public VocAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
