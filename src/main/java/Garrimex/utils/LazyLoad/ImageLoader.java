/*
 * Shows a picture from a URL in an ImageView without blocking the UI thread. DisplayImage records
 * which URL each view now wants, then either shows a cached bitmap at once or sets the placeholder
 * and queues a PhotosLoader on a pool of three threads. The loader downloads the bytes, decodes
 * them at a power-of-two reduction, caches the bitmap and posts it to the main looper. Before the
 * download, and again on the main thread, it checks the view's entry in imageViews, so a view
 * since asked for another URL does not get the old picture. The pool is static and shared by every
 * ImageLoader, while the cache and the view map belong to each instance.
 */
package Garrimex.utils.LazyLoad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import nvn.apk.romaniangrammarpractic.R;

/**
 * Shows images from URLs in ImageViews: a placeholder at once, then the picture, downloaded off
 * the UI thread, scaled down toward the requested size and kept in a memory cache.
 */
public class ImageLoader {

    /**
     * At most three downloads run at once; further requests wait in the pool's queue.
     */
    private static final ExecutorService executorService = Executors.newFixedThreadPool(3);

    // A sixth of the heap at most, counted in kilobytes.
    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 1024 / 6)) {
        // Each entry costs its pixel bytes in kilobytes, the same unit as the maximum; a 400x400
        // ARGB_8888 bitmap counts 1600 * 400 / 1024 = 625, and one under 1 KB counts 0.
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
        }
    };
    // The URL that each view wants now; a reused row view changes its entry.
    private final Map<ImageView, String> imageViews = Collections
            .synchronizedMap(new WeakHashMap<ImageView, String>());
    /**
     * Results are posted here because only the main thread may touch the ImageView.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int requiredSize;
    final int stub_id = R.drawable.no_image;

    public ImageLoader(Context context, int size) {
        requiredSize = size;
    }

    /**
     * Must run on the main thread, since it sets the view directly. The map entry is written
     * first, so a loader still working on this view's previous URL sees the change and drops its
     * result. An empty or null URL keeps the placeholder and starts no download.
     */
    public void DisplayImage(String url, ImageView imageView) {
        imageViews.put(imageView, url);
        // The empty check comes before the lookup because LruCache.get throws on a null key.
        Bitmap bitmap = TextUtils.isEmpty(url) ? null : memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(stub_id);
            if (!TextUtils.isEmpty(url)) {
                executorService.submit(new PhotosLoader(url, imageView));
            }
        }
    }

    /**
     * For example, a row view that first wanted a.png and now maps to b.png answers true for
     * a.png; a view with no entry also answers true.
     */
    private boolean imageViewReused(String url, ImageView imageView) {
        String wanted = imageViews.get(imageView);
        return wanted == null || !wanted.equals(url);
    }

    // Returns null when the download or the decoding fails.
    private Bitmap getBitmap(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Either timeout surfaces as an IOException, so the method returns null and the
            // placeholder stays.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            // The whole body is buffered because decode parses the bytes twice, once for the
            // bounds and once for the pixels.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // For an HTTP error status such as 404 this throws, which also ends in null.
            InputStream is = conn.getInputStream();
            try {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = is.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                is.close();
                conn.disconnect();
            }
            return decode(out.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Halves the picture while both sides stay at least requiredSize.
    private Bitmap decode(byte[] data) {
        // This first pass fills only outWidth and outHeight, allocating no pixels.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        int scale = 1;
        // With a 400x400 picture and requiredSize 100: 200 >= 100 gives scale 2, 100 >= 100 gives
        // scale 4, then 50 < 100 stops, so the result is 100x100.
        while (bounds.outWidth / scale / 2 >= requiredSize
                && bounds.outHeight / scale / 2 >= requiredSize) {
            scale *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        // Null when the bytes are not a decodable image; getBitmap passes that on.
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private class PhotosLoader implements Runnable {
        final String url;
        final ImageView imageView;

        PhotosLoader(String url, ImageView imageView) {
            this.url = url;
            this.imageView = imageView;
        }

        @Override
        public void run() {
            // Skips the download when the view was rebound while this task waited in the queue.
            if (imageViewReused(url, imageView)) {
                return;
            }
            final Bitmap bitmap = getBitmap(url);
            if (bitmap == null) {
                return;
            }
            // Cached before the final check, so a later DisplayImage of this URL hits the cache
            // even if this view no longer wants it.
            memoryCache.put(url, bitmap);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the view may have been rebound during the download.
                    if (!imageViewReused(url, imageView)) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            });
        }
    }
}
