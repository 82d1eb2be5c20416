package com.alsavo.commons.bean;

/** A content item of a list: its title and its cover picture. */
public class DDContentBean {
    public String title;
    /**
     * Null when the JSON gives no cover, as with a new DDContentBean.
     */
    public DDImage cover;
}
