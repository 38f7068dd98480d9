/*
 * Runs ImageLoader against a small HTTP server on the loopback address, with native graphics so
 * that PNG encoding, decoding and pixel reads are real. One test expects the placeholder at once
 * and then the 400x400 picture reduced to 100 pixels wide. The other expects a 404 to leave the
 * placeholder in place.
 */
package Garrimex.utils.LazyLoad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;

import nvn.apk.romaniangrammarpractic.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        // A 400x400 red picture on loopback; any other path answers 404.
        Bitmap red = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, which is read back below into base.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/red.png", exchange -> {
            // The content length is sent up front from the PNG's size.
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void showsThePlaceholderThenTheServedPictureScaledDown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        // With requiredSize 100, decode halves 400 to 200 and then to 100, and stops there because
        // one more halving would go below 100.
        new ImageLoader(activity, 100).DisplayImage(base + "/red.png", view);
        assertEquals(R.drawable.no_image, shadowOf(view.getDrawable()).getCreatedFromResId());

        // The download runs on a pool thread, so each round sleeps in real time and then drains
        // the main looper where the result is posted; it gives up after about five seconds.
        for (int i = 0; i < 50 && shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.no_image; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(100, shown.getWidth());
        // The centre pixel is red, which shows the served bytes were decoded and the placeholder
        // replaced.
        assertEquals(Color.RED, shown.getPixel(50, 50));
    }

    @Test
    public void aFailedDownloadKeepsThePlaceholder() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        // Only /red.png is served, so this request gets a 404, getBitmap returns null and nothing
        // is posted.
        new ImageLoader(activity, 100).DisplayImage(base + "/missing.png", view);
        // Gives the worker time to fail before the main looper is drained.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(R.drawable.no_image, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
