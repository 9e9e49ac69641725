/* Stand-in for MPAndroidChart 2.x Easing, written for this app (not the library's code): names the easing of an animation. */
package com.github.mikephil.charting.animation;

public class Easing {
    /**
     * Only one option in this stub; the library's enum has many.
     */
    public enum EasingOption { EaseInOutQuad }
}
