package com.alsavo.ui.container;

import android.content.Context;
import android.view.View;

import com.alsavo.commons.bean.DDContentBean;
import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.ui.utils.InjectByName;

/** A list row component: its view (holder) and the item it shows. */
public class DDComponentBase {
    protected Context mContext;
    protected DDListConfig mListConfig;
    /** The row's view; styles with two layouts hand it from getViewHolder. */
    public View holder;
    protected DDContentBean mContentBean;

    /**
     * Injection fills this from the view whose id is named indexpic_layout; it stays null when the
     * holder has no such view.
     */
    @InjectByName
    protected View indexpic_layout;

    public DDComponentBase(Context context, DDModule ddModule, DDListConfig listConfig) {
        mContext = context;
        mListConfig = listConfig;
    }

    /** Runs once the holder is inflated and injected; subclasses configure their views here. */
    public void initConstructor() {
    }

    /** Readies the injected views; the base has none to ready beyond the injection. */
    public void initView() {
    }

    /** The radius setting of the corner views over the picture; this list config gives none. */
    public void initCornerViews(int picWidth, int picHeight, int itemWidth, int itemHeight) {
    }

    /**
     * The base ignores position and resultid and always hands back its one holder.
     */
    public View getViewHolder(int position, int resultid) {
        return holder;
    }

    public void setData(int position, Object object) {
        // Throws ClassCastException when object is not a DDContentBean; a null object is kept as
        // null.
        mContentBean = (DDContentBean) object;
    }

    public String getTitle(DDContentBean item) {
        // Throws NullPointerException for a null item.
        return item.title;
    }

    public DDImage getCover() {
        // Throws NullPointerException until setData has given an item.
        return mContentBean.cover;
    }
}
