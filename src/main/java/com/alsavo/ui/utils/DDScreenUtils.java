package com.alsavo.ui.utils;

public class DDScreenUtils {
    /** The screen width in px. */
    public static int WIDTH;

    /** A size designed for a 320-wide screen, in px on this one. */
    public static int to320(int size) {
        // Multiplies before dividing: 100 on a 480 px screen gives 150; every size is 0 until
        // WIDTH is set.
        return size * WIDTH / 320;
    }
}
