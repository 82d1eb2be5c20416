package com.alsavo.commons.bean;

/**
 * A picture as the content JSON gives it: {"url": "..."}. One address serves every size.
 */
public class DDImage {
    /**
     * Null when the JSON has no url; getImageUrl turns that into "" for callers.
     */
    public String url;

    public String getImageUrl(int width) {
        return getImageUrl(width, 0);
    }

    /** The address of the picture for the size asked for; "" when it has none. */
    public String getImageUrl(int width, int height) {
        return url == null ? "" : url;
    }
}
