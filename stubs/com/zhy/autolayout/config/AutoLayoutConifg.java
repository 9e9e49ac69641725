/* Stand-in for AutoLayout's AutoLayoutConifg (the library's spelling): no design-size scaling is done here, so useDeviceSize only keeps the call chainable (not the library's code). */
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
