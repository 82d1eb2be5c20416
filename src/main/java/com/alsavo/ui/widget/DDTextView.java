package com.alsavo.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alsavo.commons.config.DDListConfig;

public class DDTextView extends TextView {
    public DDTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Applies the configured size (sp) and colour. */
    public void init(DDListConfig.TextConfig config) {
        // The size is taken in sp: 18 shows as 27 px on an hdpi screen.
        setTextSize(config.size);
        // Throws when no colour is configured.
        setTextColor(config.color.getColor());
    }

    /** Shows the text; with hideEmpty set, an empty text hides the view. */
    public void setValue(String text, boolean hideEmpty) {
        setText(text);
        if (hideEmpty) {
            // A null text counts as empty. Without hideEmpty the visibility is left as it was.
            setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        }
    }
}
