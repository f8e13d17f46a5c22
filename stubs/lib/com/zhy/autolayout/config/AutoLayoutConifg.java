/**
 * Stand-in for AutoLayout's AutoLayoutConifg (the library's own spelling; not served by any
 * registry here). BaseApplication calls getInstance().useDeviceSize() once at start; this plain
 * stand-in records that the device's own screen size is the design size, and scales nothing.
 */
package com.zhy.autolayout.config;

public class AutoLayoutConifg {

    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();

    private volatile boolean useDeviceSize;

    private AutoLayoutConifg() {
    }

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    /** Records that the device's screen size is used. */
    public AutoLayoutConifg useDeviceSize() {
        useDeviceSize = true;
        return this;
    }
}
