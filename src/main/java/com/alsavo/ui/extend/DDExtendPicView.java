/*
 * Shows one extended field as a horizontal row: an optional icon-and-text label followed by a
 * picture, all shaped by a DDExtendFeild config. getExtendFieldView must be called first; it
 * stores the config and location, creates both children, and sets background, padding and
 * RelativeLayout params. setValue then parses a JSON value into a DDImage, fills the label and
 * loads the picture with rounded corners, or applies GONE_INVISIABLE whenever the data is missing.
 * getParams takes ids from static counters in DDExtendViewId, so views placed in the same location
 * chain one beside the other.
 */
package com.alsavo.ui.extend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.config.DDColor;
import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.config.DDExtendFeild;
import com.alsavo.commons.config.DDExtendViewId;
import com.alsavo.context.DDApplication;
import com.alsavo.image.DDImageLoader;
import com.alsavo.log.MLog;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.utils.DDJsonUtils;
import com.alsavo.utils.DDStringUtils;

public class DDExtendPicView extends LinearLayout {

    /**
     * Visibility applied whenever setValue has nothing to show; GONE by default, and INVISIBLE can
     * be set so the row keeps its space.
     */
    private int GONE_INVISIABLE = View.GONE;

    private Context mContext;
    private DDExtendFeild mExtendFeildConfig;
    private int mLocation;
    private TextView mTvIconText;
    private ImageView mIvValue;

    public void setEmptyGoneOrInvisiable(int goneOrInvisibility) {
        GONE_INVISIABLE = goneOrInvisibility;
    }

    public int getEmptyGoneOrInvisiable() {
        return GONE_INVISIABLE;
    }

    public DDExtendPicView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Meant to run once per instance: each call adds another text and image child and advances a
     * shared id counter again.
     */
    public View getExtendFieldView(DDExtendFeild extendFeildConfig, int location) {
        this.mExtendFeildConfig = extendFeildConfig;
        this.mLocation = location;

        mTvIconText = new TextView(mContext);
        setTextViewIcon();
        addView(mTvIconText, getTextParams());

        // add image view
        mIvValue = new ImageView(mContext);
        //strokeWidth
        mIvValue.setPadding(mExtendFeildConfig.strokeWidth, mExtendFeildConfig.strokeWidth, mExtendFeildConfig.strokeWidth, mExtendFeildConfig.strokeWidth);

        // FIT_XY stretches the picture to the exact box built by getValueImageParams, ignoring its
        // aspect ratio.
        mIvValue.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(mIvValue, getValueImageParams());

        setBackground();

        //paddings
        setPadding(DDScreenUtils.to320(mExtendFeildConfig.paddingLeft), DDScreenUtils.to320(mExtendFeildConfig.paddingTop),
                DDScreenUtils.to320(mExtendFeildConfig.paddingRight), DDScreenUtils.to320(mExtendFeildConfig.paddingBottom));
        setLayoutParams(getParams());

        return this;
    }

    private LayoutParams getTextParams() {
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        return textParams;
    }

    private void setTextViewIcon() {
        // Without an icon the label gets no compound drawable and no drawable padding.
        if (DDStringUtils.isEmpty(mExtendFeildConfig.icon)) {
            return;
        }

        //iconHeight-2
        int iconHeight = DDScreenUtils.to320(Integer.valueOf(mExtendFeildConfig.iconHeight) - 2);
        int iconWidth = (int) (mExtendFeildConfig.whScale > 0 ? iconHeight * mExtendFeildConfig.whScale : iconHeight);

        Drawable drawable = DDApplication.getDrawable(mExtendFeildConfig.icon, DDConfig.appConfig.appInfo.guid);
        if (drawable != null) {
            // Clamped because a configured size below 2 turns negative after the subtraction.
            if (iconWidth < 0) {
                iconWidth = 0;
            }

            if (iconHeight < 0) {
                iconHeight = 0;
            }

            drawable.setBounds(0, 0, iconWidth, iconHeight);
            mTvIconText.setCompoundDrawables(drawable, null, null, null);

            //iconTextSpace-2
            int iconTextSpace = DDScreenUtils.to320(Integer.valueOf(mExtendFeildConfig.iconTextSpace) - 2);
            if (iconTextSpace < 0) {
                iconTextSpace = 0;
            }
            mTvIconText.setCompoundDrawablePadding(iconTextSpace);
        }
    }

    private LayoutParams getValueImageParams() {
        // picHWScale is height over width, so height 40 with scale 2 gives width 20.
        int picHeight = DDScreenUtils.to320(Integer.parseInt(mExtendFeildConfig.valueSize));
        int picWidth = 0;
        try {
            // Float division does not throw: a picHWScale of 0 (left out of the config) is caught
            // by the check below, which gives a square picture, as for a width that truncates to 0.
            picWidth = (int) (picHeight / mExtendFeildConfig.picHWScale);
        } catch (Exception e) {
            //picHWScale
        }

        if (picWidth == 0 || mExtendFeildConfig.picHWScale == 0) {
            picWidth = picHeight;
        }

        LinearLayout.LayoutParams picLayoutParams = new LinearLayout.LayoutParams(picWidth, picHeight);
        picLayoutParams.gravity = Gravity.CENTER;

        return picLayoutParams;
    }

    private void setBackground() {
        try {
            // getBackgroundSelector returns null on failure, which leaves the row with no
            // background.
            this.setBackgroundDrawable(getBackgroundSelector(mExtendFeildConfig.layoutNorBg, mExtendFeildConfig.layoutPreBg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setValue(String value) {
        if (mExtendFeildConfig == null) {
            this.setVisibility(GONE_INVISIABLE);
            return;
        }

        // value
        if (isInValid(value)) {
            this.setVisibility(GONE_INVISIABLE);
            return;
        }

        //DDImage
        DDImage imgBean = (DDImage) DDJsonUtils.parseBean(value, DDImage.class);
        if (imgBean == null) {
            this.setVisibility(GONE_INVISIABLE);
            return;
        }

        //URL
        String imgUrl = imgBean.getImageUrl(100);
        if (TextUtils.isEmpty(imgUrl)) {
            this.setVisibility(GONE_INVISIABLE);
            return;
        }

        String fieldTextStr = getFieldTextByConfig(mExtendFeildConfig);
        //text
        if (TextUtils.isEmpty(mExtendFeildConfig.appendValue)) {
            //icon
            if (TextUtils.isEmpty(fieldTextStr) && TextUtils.isEmpty(mExtendFeildConfig.icon)) {
                this.setVisibility(GONE_INVISIABLE);
                return;
            }

            //Text
            if (!TextUtils.isEmpty(fieldTextStr)) {
                setText(fieldTextStr);
            }
        }

        // setText ignores invalid strings, so an empty label keeps whatever text the TextView
        // already had.
        setVisibility(View.VISIBLE);
        setText(fieldTextStr);

        //setImage()
        Transformation<Bitmap> transform = DDImageLoader.getCornerTransform(mContext, DDScreenUtils.to320(mExtendFeildConfig.picCornerRadius));
        DDImageLoader.loadImage(mContext, imgUrl, mIvValue, transform);
    }

    /**
     * 设置text
     *
     * @param textStr
     */
    private void setText(String textStr) {
        // Strings like "null", "[]" and "{}" count as empty, so nothing is set.
        if (isInValid(textStr)) {
            return;
        }

        SpannableString msp = new SpannableString(textStr);
        try {
            // textSize is read as an integer in dip (the true flag); a bad value only logs, and
            // the text keeps its default size.
            msp.setSpan(new AbsoluteSizeSpan(Integer.parseInt(mExtendFeildConfig.textSize), true), 0, textStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            //Exception
            MLog.logE("exendfeild setValues-extendText-AbsoluteSizeSpan error");
        }
        try {
            // A missing or bad color only logs, and the text keeps its default color.
            msp.setSpan(new ForegroundColorSpan(mExtendFeildConfig.textColor.getColor()), 0, textStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            MLog.logE("exendfeild setValues-extendText-ForegroundColorSpan error");
        }
        mTvIconText.setText(msp);
    }

    public RelativeLayout.LayoutParams getParams() {
        // normal
        RelativeLayout.LayoutParams normalLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        //marginLeft
        normalLp.leftMargin = DDScreenUtils.to320(Integer.valueOf(mExtendFeildConfig.marginLeft));
        //marginRight
        normalLp.rightMargin = DDScreenUtils.to320(Integer.valueOf(mExtendFeildConfig.marginRight));
        // alignWithParent makes RelativeLayout use the parent as anchor when the sibling this view
        // points at is missing or GONE, which setValue can cause.
        normalLp.alignWithParent = true;
        // The static counters decide the chain: the left view whose id is 400 aligns to the
        // parent's left, the next one (401) sits right of 400. On the right, 500 aligns to the
        // parent's right and 501 sits left of 500. Center starts at 600 from the parent's left.
        // Any other location gets no id and only vertical centering.
        if (mLocation == 0) {
            // left
            setId(DDExtendViewId.LEFT_ID);
            if (DDExtendViewId.LEFT_ID == 400) {
                normalLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                normalLp.addRule(RelativeLayout.RIGHT_OF, DDExtendViewId.LEFT_ID - 1);
            }
            DDExtendViewId.LEFT_ID++;
        } else if (mLocation == 2) {
            // right
            setId(DDExtendViewId.Right_ID);
            if (DDExtendViewId.Right_ID == 500) {
                normalLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                normalLp.addRule(RelativeLayout.LEFT_OF, DDExtendViewId.Right_ID - 1);
            }
            DDExtendViewId.Right_ID++;
        } else if (mLocation == 1) {
            // center
            setId(DDExtendViewId.CENTER_ID);
            if (DDExtendViewId.CENTER_ID == 600) {
                normalLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                normalLp.addRule(RelativeLayout.RIGHT_OF, DDExtendViewId.CENTER_ID - 1);
            }
            DDExtendViewId.CENTER_ID++;
        }
        normalLp.addRule(RelativeLayout.CENTER_VERTICAL);
        return normalLp;
    }

    private static boolean isInValid(String s) {
        return TextUtils.isEmpty(s) || s.length() <= 0 || TextUtils.equals("null", s) || TextUtils.equals("[]", s) || TextUtils.equals("{}", s);
    }

    /**
     * Builds the label from the configured text and index content.
     *
     * @param fieldConfig
     * @return
     */
    private static String getFieldTextByConfig(DDExtendFeild fieldConfig) {
        // Examples: text "Price" with empty indexContent gives "Price " with a trailing space;
        // empty text with indexContent "x" gives "x"; both set gives "Pricex"; both empty gives
        // "".
        return (TextUtils.isEmpty(fieldConfig.text) ? "" : fieldConfig.text)
                + (!TextUtils.isEmpty(fieldConfig.text) && TextUtils.isEmpty(fieldConfig.indexContent) ? " "
                        : TextUtils.isEmpty(fieldConfig.indexContent) ? "" : fieldConfig.indexContent);
    }

    /**
     * Pressed/selected and normal background selector.
     *
     * @param norBg  color
     * @param preBg  color
     * @return
     */
    public StateListDrawable getBackgroundSelector(DDColor norBg, DDColor preBg) {
        StateListDrawable drawable = null;
        try {
            drawable = new StateListDrawable();
            //image
            Drawable dnormal = parseToDrawable(norBg);
            Drawable dpress = parseToDrawable(preBg);

            //setState
            drawable.addState(new int[] {
                android.R.attr.state_pressed
            }, dpress);
            drawable.addState(new int[] {
                android.R.attr.state_selected
            }, dpress);
            // The empty state set matches every state, so it must be added last; StateListDrawable
            // uses the first entry that matches.
            drawable.addState(new int[] {}, dnormal);

        } catch (Exception e) {
            // Any failure, such as a null strokeColor or a color string Color.parseColor rejects,
            // ends in a null selector.
            drawable = null;
        }
        return drawable;
    }

    /**
     * color
     *
     * @param bg
     * @return
     */
    private Drawable parseToDrawable(DDColor bg) {
        GradientDrawable gd = new GradientDrawable();
        // The corner radius is scaled with to320, but the stroke width is used in raw pixels.
        if (mExtendFeildConfig.cornerRadius > 0) {
            gd.setCornerRadius(DDScreenUtils.to320(mExtendFeildConfig.cornerRadius));
        }
        //Stroke
        gd.setStroke(mExtendFeildConfig.strokeWidth, mExtendFeildConfig.strokeColor.getColor());
        // A null color or one with an empty aColor gives a transparent fill, leaving only the
        // stroke visible.
        if (bg == null || TextUtils.isEmpty(bg.aColor)) {
            //Backgound
            gd.setColor(Color.TRANSPARENT);
        } else {
            //setColor
            gd.setColor(Color.parseColor(bg.aColor));
        }
        return gd;
    }

}
