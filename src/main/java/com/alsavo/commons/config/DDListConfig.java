/*
 * Plain fields that Gson fills from JSON: style picks the row layout, title styles the title text,
 * and indexPic sets the picture's visibility, size and corner.
 */
package com.alsavo.commons.config;

/** A list's configuration, with sizes designed for a 320-wide screen. */
public class DDListConfig {
    public int style;
    public TextConfig title;
    public PicConfig indexPic;
    public int marginLeft;
    public int marginRight;

    public static class TextConfig {
        public int size;
        public DDColor color;
    }

    public static class PicConfig {
        public boolean isVisiable;
        public boolean defaultIsVisiable;
        public int width;
        public int height;
        public int leftTopRadius;
    }
}
