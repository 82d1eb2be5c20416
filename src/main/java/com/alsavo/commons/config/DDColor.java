package com.alsavo.commons.config;

import android.graphics.Color;

/** A configured colour, such as "#ff0000". */
public class DDColor {
    public String aColor;

    public int getColor() {
        // Throws when aColor is null or not a colour Color can parse.
        return Color.parseColor(aColor);
    }
}
