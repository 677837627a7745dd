/*
 * Encodes a 4 by 3 PNG in memory, serves it from a local HttpServer and loads it into an ImageView
 * with ImageLoader. The load finishes in the background, so the test polls while idling the main
 * looper until a drawable appears. It then checks that the bitmap keeps the image's size and that
 * the server was hit exactly once.
 */
package com.syvotro.android.image_loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.http.zys.ZysHttpFactory;
import com.melvenex.http.all.singleton.HttpTools;
import com.sun.net.httpserver.HttpServer;
import com.syvotro.android.file.singleton.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void anImageFromAUrlEndsUpInTheImageView() throws Exception {
        // Width and height differ, so a swapped size would fail the checks below; one pixel is set
        // red so the image is not blank.
        BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        image.setRGB(1, 1, 0xFF0000);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // ImageIO writes the PNG into a byte array, which becomes the exact body the server sends.
        ImageIO.write(image, "png", png);
        final byte[] body = png.toByteArray();
        // Counts requests, so a second fetch of the same image would show up in the last
        // assertion.
        final AtomicInteger requests = new AtomicInteger();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/dish.png", exchange -> {
            requests.incrementAndGet();
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/dish.png";

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Files.getInstance().init(activity);
        Files.getInstance().setRootDir(activity.getFilesDir());
        Activities.getInstance().init(activity);
        HttpTools.getInstance().setHttpTool(ZysHttpFactory.create("OkHttp"));

        ImageView imageView = new ImageView(activity);
        // ImageLoader.load returns before the image is set, so the loop below waits for it.
        ImageLoader.load(imageView, url);

        // Up to 10 seconds, polling every 20 ms and idling the main looper so the drawable can be
        // set on it.
        long deadline = System.currentTimeMillis() + 10000;
        while (imageView.getDrawable() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // instanceof is false for null, so a load that never finished fails here too.
        assertTrue(imageView.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        assertEquals(4, bitmap.getWidth());
        assertEquals(3, bitmap.getHeight());
        // One request shows the image was fetched once for this load.
        assertEquals(1, requests.get());
    }
}
