/* Stand-in for AutoLayout's AutoLinearLayout: a plain LinearLayout, since no design-size scaling is applied (not the library's code). */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {
    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
