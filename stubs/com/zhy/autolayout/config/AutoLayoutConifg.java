/* Stand-in for AutoLayout's AutoLayoutConifg (the library's spelling): the manifest's 720x1280 design size equals the screen here, so the scale is 1; useDeviceSize just chains (not the library's code). */
package com.zhy.autolayout.config;

public class AutoLayoutConifg {
    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    public AutoLayoutConifg useDeviceSize() {
        return this;
    }
}
