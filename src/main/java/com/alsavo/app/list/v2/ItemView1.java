/*
 * Builds a list item that shows a title and an optional cover picture, laid out from the list
 * config. For most styles the constructor inflates one layout picked by style index and sets it up
 * at once. For styles 4 and 5 it inflates nothing; getViewHolder instead switches between two
 * layouts by row parity and caches each inflated view by layout id. Each time holder changes,
 * Injection.init2 must rebind the injected fields before initConstructor or setData touch them, so
 * setData always fills the view returned last.
 */
package com.alsavo.app.list.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.load.Transformation;
import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.image.DDImageLoader;
import com.alsavo.ui.R;
import com.alsavo.ui.container.DDComponentBase;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.utils.Injection;
import com.alsavo.ui.widget.DDImageView;
import com.alsavo.ui.widget.DDTextView;

import java.util.HashMap;

public class ItemView1 extends DDComponentBase {
    /**
     * Indexed by mListConfig.style; a style outside 0..3 falls back to the first entry.
     */
    private int[] layoutIds = new int[] {
        R.layout.item_1_1, R.layout.item_1_2, R.layout.item_1_3, R.layout.item_1_4
    };
    /**
     * Set only by getLeft and getRight; the constructor works with a local of the same name
     * instead.
     */
    private int layoutID;

    @InjectByName
    private DDImageView iv_indexpic;
    @InjectByName
    private DDTextView tv_title;

    private boolean indexPicVisiable;
    private boolean defaultIsVisiable;
    private int picWidth;
    private int picHeight;
    /**
     * Inflated views keyed by layout resource id; created only for styles 4 and 5, and null for
     * every other style.
     */
    private HashMap<Integer, View> itemViews;

    public ItemView1(Context context, DDModule ddModule, DDListConfig listConfig) {
        super(context, ddModule, listConfig);
        int layoutID = layoutIds[0];
        if (mListConfig.style >= 0 && mListConfig.style < layoutIds.length) {
            layoutID = layoutIds[mListConfig.style];
        }
        // Styles 4 and 5 defer inflation to getViewHolder, which picks a layout per row.
        if (mListConfig.style == 4 || mListConfig.style == 5) {
            itemViews = new HashMap<Integer, View>();
        } else {
            holder = DDUIApplication.getView(layoutID);
            Injection.init2(this, holder);
            initConstructor();
        }
    }

    @Override
    public void initConstructor() {
        super.initConstructor();
        initView();
        tv_title.init(mListConfig.title);

        // indexPicVisisble
        indexPicVisiable = mListConfig.indexPic.isVisiable;
        defaultIsVisiable = mListConfig.indexPic.defaultIsVisiable;
        // When the picture is disabled, picWidth and picHeight stay 0, and those zeros reach
        // initCornerViews and getImageUrl.
        if (indexPicVisiable) {
            // list_cover_pic_size
            picWidth = DDScreenUtils.to320(mListConfig.indexPic.width);
            picHeight = DDScreenUtils.to320(mListConfig.indexPic.height);
            indexpic_layout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indexpic_layout
                    .getLayoutParams();
            params.width = picWidth;
            params.height = picHeight;
            indexpic_layout.setLayoutParams(params);

        } else {
            indexpic_layout.setVisibility(View.GONE);
        }
        // RadiuSetting
        initCornerViews(picWidth, picHeight, DDScreenUtils.WIDTH - DDScreenUtils.to320(mListConfig.marginLeft)
                - DDScreenUtils.to320(mListConfig.marginRight), 0);
    }

    @Override
    public View getViewHolder(int position, int resultid) {
        if (mListConfig.style == 4 || mListConfig.style == 5) {
            // Parity is taken relative to resultid: with resultid 3, position 3 gives the left
            // layout and 4 the right one; a negative difference such as -1 yields remainder -1 and
            // so the right layout.
            if ((position - resultid) % 2 == 0) {
                return getLeft();
            } else {
                return getRight();
            }
        } else {
            // Other styles already built their view in the constructor, so no view is returned
            // here.
            return null;
        }
    }

    private View getLeft() {
        if (mListConfig.style == 4) {
            layoutID = R.layout.item_1_1;
        } else if (mListConfig.style == 5) {
            layoutID = R.layout.item_1_3;
        }
        // On a cache hit, holder and the injected fields are pointed at the cached view again.
        if (itemViews.containsKey(layoutID)) {
            holder = itemViews.get(layoutID);
            Injection.init2(this, holder);
            return holder;
        } else {
            // First use of this layout: inflate, bind, cache, then run initConstructor once so the
            // size and corner setup apply to this view.
            holder = DDUIApplication.getView(layoutID);
            Injection.init2(this, holder);
            itemViews.put(layoutID, holder);
            initConstructor();
            return holder;
        }
    }

    private View getRight() {
        if (mListConfig.style == 4) {
            layoutID = R.layout.item_1_2;
        } else if (mListConfig.style == 5) {
            layoutID = R.layout.item_1_4;
        }
        // Same caching as getLeft, so each of the two layouts is inflated and set up at most once
        // per instance.
        if (itemViews.containsKey(layoutID)) {
            holder = itemViews.get(layoutID);
            Injection.init2(this, holder);
            return holder;
        } else {
            holder = DDUIApplication.getView(layoutID);
            Injection.init2(this, holder);
            itemViews.put(layoutID, holder);
            initConstructor();
            return holder;
        }
    }

    @Override
    public void setData(int position, Object object) {
        super.setData(position, object);
        tv_title.setValue(getTitle(mContentBean), true);
        DDImage imageBean = getCover();
        String url = null;
        if (imageBean == null) {
            url = "";
        } else {
            url = imageBean.getImageUrl(picWidth, picHeight);
        }
        // Hidden only when the picture is enabled, not shown by default and the URL is empty; if
        // defaultIsVisiable is true, an empty URL is still passed to the loader.
        if (indexPicVisiable && !defaultIsVisiable && TextUtils.isEmpty(url)) {
            // hide
            indexpic_layout.setVisibility(View.GONE);
        } else {
            if (indexPicVisiable) {
                indexpic_layout.setVisibility(View.VISIBLE);
                Transformation<Bitmap> transform = DDImageLoader.getCornerTransform(mContext,
                        mListConfig.indexPic != null ? DDScreenUtils.to320(mListConfig.indexPic.leftTopRadius) : 0);
                DDImageLoader.loadImage(mContext, url, iv_indexpic, transform);
            }
        }
    }

}
