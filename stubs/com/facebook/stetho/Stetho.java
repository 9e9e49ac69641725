/* Stand-in for Facebook's Stetho: the debugging bridge to a desktop browser's developer tools is not rebuilt here, so initializing it does nothing (not the library's code). */
package com.facebook.stetho;

import android.content.Context;

public class Stetho {
    /**
     * Does nothing in this stub, unlike Stetho, which starts its inspector.
     */
    public static void initializeWithDefaults(Context context) {
    }
}
