/* Stand-in for AutoLayout's AutoUtils: autoSize is a no-op, as the manifest's 720x1280 design size equals the screen here (360x640 dp, xhdpi): the scale is 1 (not the library's code). */
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    public static void autoSize(View view) {
    }
}
