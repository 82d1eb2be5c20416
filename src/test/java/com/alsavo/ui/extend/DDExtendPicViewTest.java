/*
 * Checks DDExtendPicView under Robolectric. getExtendFieldView turns a DDExtendFeild into an icon
 * label and a sized picture. It also sets a pressed and normal background, paddings, margins and a
 * chained id inside a RelativeLayout. setValue parses a JSON picture value to show or hide the
 * view and load the picture. setUp resets the shared id counters and writes the icon file, so the
 * tests can run in any order.
 */
package com.alsavo.ui.extend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsavo.TestPictures;
import com.alsavo.commons.config.DDExtendFeild;
import com.alsavo.commons.config.DDExtendViewId;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** The screen is 480 px wide (hdpi in robolectric.properties), so to320 gives 1.5 px a unit. */
@RunWith(RobolectricTestRunner.class)
public class DDExtendPicViewTest {
    /**
     * Holds one field with every setting; field() parses a fresh copy that tests change member by
     * member.
     */
    private static final String FIELD = "{icon:'icon.png',iconHeight:'22',whScale:1.5,iconTextSpace:'6',text:'Price',"
            + "indexContent:'9',appendValue:'yes',textSize:'14',textColor:{aColor:'#00ff00'},valueSize:'40',"
            + "picHWScale:2,picCornerRadius:4,strokeWidth:2,strokeColor:{aColor:'#000000'},cornerRadius:10,"
            + "layoutNorBg:{aColor:'#ffffff'},layoutPreBg:{aColor:'#cccccc'},paddingLeft:2,paddingTop:4,"
            + "paddingRight:6,paddingBottom:8,marginLeft:'10',marginRight:'20'}";

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RelativeLayout container = new RelativeLayout(activity);

    @Before
    public void setUp() throws Exception {
        // The id counters are static and each build advances one, so they are reset before every
        // test to keep the chains starting at 400, 500 and 600.
        DDExtendViewId.LEFT_ID = 400;
        DDExtendViewId.Right_ID = 500;
        DDExtendViewId.CENTER_ID = 600;
        // Writes an 8x8 PNG named like the config's icon under the files folder, in a folder named
        // after the package.
        File icon = new File(activity.getFilesDir(), activity.getPackageName() + "/icon.png");
        icon.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.setContentView(container);
    }

    private static DDExtendFeild field() {
        return new Gson().fromJson(FIELD, DDExtendFeild.class);
    }

    private DDExtendPicView build(DDExtendFeild config, int location) {
        DDExtendPicView view = new DDExtendPicView(activity);
        // location picks the chain: 0 left, 1 center, 2 right, as the ids and rules below show.
        container.addView(view.getExtendFieldView(config, location));
        return view;
    }

    private static int rule(View view, int verb) {
        return ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules()[verb];
    }

    private static TextView label(DDExtendPicView view) {
        return (TextView) view.getChildAt(0);
    }

    @Test
    public void fieldViewHasIconPictureBackgroundPaddingsAndChainedIds() {
        DDExtendPicView first = build(field(), 0);
        DDExtendPicView second = build(field(), 0);
        DDExtendPicView right = build(field(), 2);
        DDExtendPicView center = build(field(), 1);

        // With whScale 1.5 the 30 px tall icon is 30 x 1.5 = 45 px wide.
        assertEquals(new Rect(0, 0, 45, 30), label(first).getCompoundDrawables()[0].getBounds());
        assertEquals(6, label(first).getCompoundDrawablePadding());
        ImageView picture = (ImageView) first.getChildAt(1);
        // valueSize 40 gives a 60 px height, and the width is 60 / picHWScale 2 = 30.
        assertEquals(30, picture.getLayoutParams().width);
        assertEquals(60, picture.getLayoutParams().height);
        assertEquals(2, picture.getPaddingLeft());

        // State 0 is pressed, with layoutPreBg and the 10-unit radius at 15 px; the normal colour
        // is read from state 2.
        StateListDrawable background = (StateListDrawable) first.getBackground();
        assertArrayEquals(new int[] {android.R.attr.state_pressed}, background.getStateSet(0));
        GradientDrawable pressed = (GradientDrawable) background.getStateDrawable(0);
        assertEquals(0xffcccccc, pressed.getColor().getDefaultColor());
        assertEquals(15f, pressed.getCornerRadius(), 0.01f);
        assertEquals(Color.WHITE, ((GradientDrawable) background.getStateDrawable(2)).getColor().getDefaultColor());

        // Paddings 2, 4, 6, 8 and margins 10 and 20 scale by to320 to 3, 6, 9, 12 and 15, 30.
        assertArrayEquals(new int[] {3, 6, 9, 12}, new int[] {first.getPaddingLeft(), first.getPaddingTop(),
                first.getPaddingRight(), first.getPaddingBottom()});
        assertEquals(15, ((RelativeLayout.LayoutParams) first.getLayoutParams()).leftMargin);
        assertEquals(30, ((RelativeLayout.LayoutParams) first.getLayoutParams()).rightMargin);

        // Left ids count up from 400, right from 500 and center from 600. The first view of a
        // chain aligns to the parent, and each later one sits beside the previous id: left and
        // center views sit right of it, and right views sit left of it.
        assertArrayEquals(new int[] {400, 401, 500, 600},
                new int[] {first.getId(), second.getId(), right.getId(), center.getId()});
        assertEquals(RelativeLayout.TRUE, rule(first, RelativeLayout.ALIGN_PARENT_LEFT));
        assertEquals(400, rule(second, RelativeLayout.RIGHT_OF));
        assertEquals(RelativeLayout.TRUE, rule(right, RelativeLayout.ALIGN_PARENT_RIGHT));
        assertEquals(500, rule(build(field(), 2), RelativeLayout.LEFT_OF));
        assertEquals(RelativeLayout.TRUE, rule(center, RelativeLayout.ALIGN_PARENT_LEFT));
        assertEquals(600, rule(build(field(), 1), RelativeLayout.RIGHT_OF));
    }

    @Test
    public void iconAndPictureSizesClampAtZeroOrFallBackToSquare() {
        // An iconHeight and iconTextSpace of 1 clamp the icon size and gap to 0 rather than going
        // negative. picHWScale 0 makes the picture square at 60 px.
        DDExtendFeild tiny = field();
        tiny.iconHeight = "1";
        tiny.iconTextSpace = "1";
        tiny.picHWScale = 0;
        DDExtendPicView clamped = build(tiny, 0);
        assertEquals(new Rect(0, 0, 0, 0), label(clamped).getCompoundDrawables()[0].getBounds());
        assertEquals(0, label(clamped).getCompoundDrawablePadding());
        assertEquals(60, clamped.getChildAt(1).getLayoutParams().width);

        DDExtendFeild square = field();
        // whScale 0 keeps the icon square at 30 px; an icon file that does not exist leaves the
        // label with no left drawable.
        square.whScale = 0;
        assertEquals(new Rect(0, 0, 30, 30), label(build(square, 0)).getCompoundDrawables()[0].getBounds());
        square.icon = "missing.png";
        assertNull(label(build(square, 0)).getCompoundDrawables()[0]);
    }

    @Test
    public void valueShowsStyledLabelAndLoadsPictureWithCorners() throws Exception {
        HttpServer server = TestPictures.serve();
        DDExtendFeild squareConfig = field(); // square corners; a bad textSize keeps the label, unsized
        squareConfig.picCornerRadius = 0;
        squareConfig.indexContent = null;
        squareConfig.textSize = "big";
        squareConfig.appendValue = null; // and no append value, after an empty value hid it
        DDExtendPicView rounded = build(field(), 0);
        DDExtendPicView square = build(squareConfig, 0);
        rounded.setValue("{url:'" + TestPictures.url(server, "c.png") + "'}");
        square.setValue("");
        square.setValue("{url:'" + TestPictures.url(server, "d.png") + "'}");

        assertEquals(View.VISIBLE, rounded.getVisibility());
        assertEquals(View.VISIBLE, square.getVisibility());
        // The label is text plus indexContent, Price plus 9, with textSize 14 as a dip size span
        // and the green colour over its first six characters.
        Spanned text = (Spanned) label(rounded).getText();
        assertEquals("Price9", text.toString());
        AbsoluteSizeSpan size = text.getSpans(0, 6, AbsoluteSizeSpan.class)[0];
        assertEquals(14, size.getSize());
        assertTrue(size.getDip());
        assertEquals(Color.GREEN, text.getSpans(0, 6, ForegroundColorSpan.class)[0].getForegroundColor());
        // Without indexContent the label ends in a space, and the unparseable textSize adds no
        // size span.
        Spanned unsized = (Spanned) label(square).getText();
        assertEquals("Price ", unsized.toString());
        assertEquals(0, unsized.getSpans(0, 6, AbsoluteSizeSpan.class).length);

        // picCornerRadius 4 clears the rounded view's corner pixel; radius 0 keeps the square one
        // red.
        TestPictures.assertLoadedWithCorners((ImageView) rounded.getChildAt(1), (ImageView) square.getChildAt(1));
        server.stop(0);
    }

    @Test
    public void emptyOrInvalidValueHidesWithGoneOrInvisible() {
        for (int hidden : new int[] {View.GONE, View.INVISIBLE}) {
            // Each of these inputs counts as no picture: null, non-objects, text that does not
            // parse, and an object with an empty url.
            for (String value : new String[] {null, "", "null", "[]", "{}", "not json", "{url:''}"}) {
                DDExtendPicView view = build(field(), 0);
                view.setEmptyGoneOrInvisiable(hidden);
                view.setValue(value);
                // The value is the failure message, so a failing case names its input.
                assertEquals(value, hidden, view.getVisibility());
            }
        }
        // A view never given a config stays GONE even for a valid address.
        DDExtendPicView unbuilt = new DDExtendPicView(activity);
        unbuilt.setValue("{url:'http://127.0.0.1/f.png'}");
        assertEquals(View.GONE, unbuilt.getVisibility());
    }
}
