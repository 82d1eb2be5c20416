/*
 * Wraps Glide for list pictures. getCornerTransform builds a bitmap transformation that redraws a
 * picture with rounded corners. loadImage passes an address, a target view and such a
 * transformation to Glide.
 */
package com.alsavo.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.alsavo.ui.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/** Loads pictures with Glide. */
public class DDImageLoader {

    /** Rounds a picture's corners by radius px; 0 leaves them square. */
    public static Transformation<Bitmap> getCornerTransform(Context context, final int radius) {
        return new BitmapTransformation(context) {
            @Override
            protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
                // A zero or negative radius returns the source as it is, so square pictures cost
                // no extra bitmap.
                if (radius <= 0) {
                    return source;
                }
                Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // The clamped shader paints the source only inside the round rectangle, so the new
                // ARGB_8888 bitmap keeps transparent corners; a 40x20 picture with radius 8 leaves
                // pixel (0,0) clear.
                paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius,
                        radius, paint);
                return result;
            }

            @Override
            public String getId() {
                // Glide keys its cache on this id, so each radius gets its own cached result.
                return "corner" + radius;
            }
        };
    }

    /** Loads url into imageView through transform, with the default picture until it arrives or when it fails. */
    public static void loadImage(Context context, String url, ImageView imageView, Transformation<Bitmap> transform) {
        // asBitmap makes Glide decode to a Bitmap, which the Transformation<Bitmap> needs.
        Glide.with(context).load(url).asBitmap().placeholder(R.drawable.default_pic).transform(transform)
                .into(imageView);
    }
}
