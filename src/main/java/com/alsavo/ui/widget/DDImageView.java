/*
 * An ImageView that only passes the XML-inflation constructor through to its base.
 */
package com.alsavo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DDImageView extends ImageView {
    public DDImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
