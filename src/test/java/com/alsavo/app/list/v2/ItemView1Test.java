/*
 * Checks ItemView1 rows under Robolectric. The checks cover which layout each style inflates and
 * how the title and picture take their configured size and colour. They also cover how styles 4
 * and 5 keep two layouts and hand them out by position, and how setData fills the title and cover.
 * Each row comes from a Gson-parsed config that the row helper adjusts per call.
 */
package com.alsavo.app.list.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavo.TestPictures;
import com.alsavo.commons.bean.DDContentBean;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.ui.R;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screen is 480 px wide (hdpi in robolectric.properties), so to320 gives 1.5 px a unit. */
@RunWith(RobolectricTestRunner.class)
public class ItemView1Test {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private ItemView1 row(int style, boolean picVisible, boolean defaultVisible, int radius) {
        // The JSON leaves style, margins and the picture flags at their defaults; the lines below
        // set them, and each call parses a fresh config.
        DDListConfig config = new Gson().fromJson("{title:{size:18,color:{aColor:'#0000ff'}},indexPic:{width:100,"
                + "height:60}}", DDListConfig.class);
        config.style = style;
        config.indexPic.isVisiable = picVisible;
        config.indexPic.defaultIsVisiable = defaultVisible;
        config.indexPic.leftTopRadius = radius;
        return new ItemView1(activity, new DDModule(), config);
    }

    private static DDContentBean item(String title, String url) {
        return new Gson().fromJson("{title:'" + title + "',cover:{url:'" + url + "'}}", DDContentBean.class);
    }

    /** 0..3 for item_1_1..item_1_4: the vertical ones are 2 and 3, those with the picture second odd. */
    private static int layoutIndex(View row) {
        LinearLayout layout = (LinearLayout) row;
        // Orientation is 0 for horizontal and 1 for vertical, so a vertical layout with the
        // picture as second child gives 1 * 2 + 1 = 3.
        return layout.getOrientation() * 2 + layout.indexOfChild(row.findViewById(R.id.indexpic_layout));
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void styleGivesItsLayoutWithTitleConfigAndSizedPicture() {
        // Styles 0 to 3 map to layouts 0 to 3 in order, and style 7 falls back to layout 0.
        int[] styles = {0, 1, 2, 3, 7};
        int[] layouts = {0, 1, 2, 3, 0};
        for (int i = 0; i < styles.length; i++) {
            View holder = row(styles[i], true, false, 0).holder;
            assertEquals(layouts[i], layoutIndex(holder));
            TextView title = holder.findViewById(R.id.tv_title);
            // The 18 sp title at hdpi density 1.5 is 27 px.
            assertEquals(27f, title.getTextSize(), 0.01f);
            assertEquals(Color.BLUE, title.getCurrentTextColor());
            View pic = holder.findViewById(R.id.indexpic_layout);
            assertEquals(View.VISIBLE, pic.getVisibility());
            // The 100x60 picture through to320 is 150x90 px.
            assertEquals(150, pic.getLayoutParams().width);
            assertEquals(90, pic.getLayoutParams().height);
        }
        assertEquals(View.GONE, row(0, false, false, 0).holder.findViewById(R.id.indexpic_layout).getVisibility());
    }

    @Test
    public void stylesFourAndFiveAlternateLayoutsByOffsetAndReuseThem() {
        for (int style = 4; style <= 5; style++) {
            ItemView1 row = row(style, true, false, 0);
            // With offset 3, positions an even distance from it (3, 5) get the first layout and
            // odd ones (4, 2) the second. Style 4 alternates the horizontal layouts 0 and 1, and
            // style 5 the vertical 2 and 3. assertSame shows the same two views come back rather
            // than new ones.
            View left = row.getViewHolder(3, 3);
            View right = row.getViewHolder(4, 3);
            assertEquals(style == 4 ? 0 : 2, layoutIndex(left));
            assertEquals(style == 4 ? 1 : 3, layoutIndex(right));
            assertSame(left, row.getViewHolder(5, 3));
            assertSame(right, row.getViewHolder(2, 3));
        }
        // A single-layout style gets null from getViewHolder, although its holder is set at
        // construction.
        assertNull(row(0, true, false, 0).getViewHolder(0, 0));
    }

    @Test
    public void reusedLayoutReceivesTheData() {
        // With the picture off, positions 0 and 1 take the two layouts, then position 2 hands back
        // the first; setData must write into that reused view.
        ItemView1 row = row(4, false, false, 0);
        View left = row.getViewHolder(0, 0);
        View right = row.getViewHolder(1, 0);
        row.setData(1, item("Second", ""));
        row.getViewHolder(2, 0);
        row.setData(2, item("Third", ""));
        // The reused first layout shows Third, while the second keeps Second.
        assertEquals("Third", title(left));
        assertEquals("Second", title(right));
    }

    @Test
    public void setDataShowsTitleAndCoverWithCorners() throws Exception {
        HttpServer server = TestPictures.serve();
        // Radius 8 on a style-0 row and 0 on a style-2 row give one rounded and one square copy of
        // the same served PNG.
        ItemView1 rounded = row(0, true, false, 8);
        ItemView1 square = row(2, true, false, 0);
        LinearLayout list = new LinearLayout(activity);
        list.addView(rounded.holder);
        list.addView(square.holder);
        activity.setContentView(list);
        rounded.setData(0, item("First", TestPictures.url(server, "a.png")));
        square.setData(1, item("Second", TestPictures.url(server, "b.png")));

        assertEquals("First", title(rounded.holder));
        assertEquals("Second", title(square.holder));
        TestPictures.assertLoadedWithCorners(rounded.holder.findViewById(R.id.iv_indexpic),
                square.holder.findViewById(R.id.iv_indexpic));
        server.stop(0);
    }

    @Test
    public void missingAddressHidesPictureUnlessDefaultIsVisible() {
        // An empty cover address hides the picture block when defaultIsVisiable is false.
        ItemView1 hidden = row(0, true, false, 0);
        hidden.setData(0, item("No picture", ""));
        assertEquals(View.GONE, hidden.holder.findViewById(R.id.indexpic_layout).getVisibility());

        ItemView1 shown = row(0, true, true, 0);
        activity.setContentView(shown.holder);
        // A bean with no cover at all. With defaultIsVisiable true the block stays visible, and
        // idling the main looper runs the posted work before the default picture is read back.
        shown.setData(0, new DDContentBean());
        shadowOf(Looper.getMainLooper()).idle();
        ImageView picture = shown.holder.findViewById(R.id.iv_indexpic);
        assertEquals(View.VISIBLE, shown.holder.findViewById(R.id.indexpic_layout).getVisibility());
        assertEquals(0xff9e9e9e, ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0));
    }
}
