/* Stand-in for AutoLayout's AutoUtils: autoSize is a deliberate no-op, since no design size is configured and views keep the sizes their layouts give (not the library's code). */
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    public static void autoSize(View view) {
    }
}
