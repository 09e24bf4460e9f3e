package com.luck.picture.lib.utils;

/** Stand-in for PictureSelector's double-click guard: a second call within 600 ms counts as a double click. */
public class DoubleUtils {

    private static final long TIME = 600;
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
