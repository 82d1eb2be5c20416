package com.alsavo.commons.config;

/** The next view id of each chain of extended fields: left, right and center. */
public class DDExtendViewId {
    /**
     * These are changed as fields are built; the tests reset them to 400, 500 and 600.
     */
    public static int LEFT_ID = 400;
    public static int Right_ID = 500;
    public static int CENTER_ID = 600;
}
