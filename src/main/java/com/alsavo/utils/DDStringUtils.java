/*
 * Treats a string as empty when it is null or zero-length.
 */
package com.alsavo.utils;

import android.text.TextUtils;

public class DDStringUtils {
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }
}
