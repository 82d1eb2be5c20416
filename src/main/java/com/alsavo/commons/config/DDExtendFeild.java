package com.alsavo.commons.config;

/** An extended field's configuration, as in the JSON config; sizes are designed for a 320-wide screen. */
public class DDExtendFeild {
    /**
     * Sizes kept as strings hold numbers in text, such as "22"; the tests expect a textSize that
     * is not a number to leave the label unsized.
     */
    public String icon;
    public String iconHeight;
    public float whScale;
    public String iconTextSpace;
    public String text;
    public String indexContent;
    public String appendValue;
    public String textSize;
    public DDColor textColor;
    public String valueSize;
    public float picHWScale;
    public int picCornerRadius;
    public int strokeWidth;
    public DDColor strokeColor;
    public int cornerRadius;
    public DDColor layoutNorBg;
    public DDColor layoutPreBg;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public String marginLeft;
    public String marginRight;
}
