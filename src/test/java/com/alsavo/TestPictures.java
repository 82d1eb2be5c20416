package com.alsavo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;

/** Serves a red 40x20 PNG from 127.0.0.1 and checks the pictures that Glide loads from it. */
public class TestPictures {
    public static HttpServer serve() throws IOException {
        Bitmap red = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so every pixel stays exactly Color.RED for the pixel checks.
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port; url reads it back from the server's address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The declared length must equal the bytes written, or the client waits for more.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server, String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    /** Waits for the served picture in both views: the first with rounded corners, the second square. */
    public static void assertLoadedWithCorners(ImageView rounded, ImageView square) throws InterruptedException {
        Bitmap roundedPic = awaitPicture(rounded);
        // The corner pixel lies outside the rounded rectangle, so it is transparent; the centre
        // pixel stays red.
        assertEquals(Color.TRANSPARENT, roundedPic.getPixel(0, 0));
        assertEquals(Color.RED, roundedPic.getPixel(20, 10));
        assertEquals(Color.RED, awaitPicture(square).getPixel(0, 0));
    }

    /** The 40 px wide picture loaded into view, or the last one shown after about five seconds. */
    private static Bitmap awaitPicture(ImageView view) throws InterruptedException {
        Bitmap bitmap = null;
        // The placeholder shows first; waiting for width 40 skips past it. 100 tries of 50 ms is
        // about five seconds.
        for (int i = 0; i < 100 && (bitmap == null || bitmap.getWidth() != 40); i++) {
            Thread.sleep(50);
            // Glide posts its result to the main looper, which Robolectric runs only when it is
            // idled.
            shadowOf(Looper.getMainLooper()).idle();
            bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        }
        return bitmap;
    }
}
