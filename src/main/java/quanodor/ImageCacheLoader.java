/*
 * Loads images by URL into an ImageView or a listener, on the bolts background executor. A request
 * first checks a shared in-memory LRU of decoded bitmaps, then a per-URL file under an
 * external-files directory. It downloads through FileDownloadCallback only when that file is
 * missing or empty. LoadCallback decodes the file, subsampled when a size is given, reports to the
 * listener and posts the bitmap to the view on the main thread. prepare deletes the cache
 * directories.
 */
package quanodor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import bolts.Task;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import android.util.LruCache;

public class ImageCacheLoader extends BaseImageLoader {
    /**
     * Static and shared by all instances, so a bitmap cached by one loader serves the others.
     */
    private static BitmapCache bitmapCache = new BitmapCache();

    private static class BitmapCache extends LruCache<String, Bitmap> {
        public BitmapCache() {
            // LruCache counts each entry as size 1 unless sizeOf is overridden, so this keeps at
            // most 20 bitmaps whatever their byte size.
            super(20);
        }

        @Override
        protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
            // Removal goes to onEntryEvicted, which only calls LruCache's default entryRemoved.
            // Removed bitmaps are not recycled here.
            onEntryEvicted(evicted, key, oldValue, newValue);
        }

        protected void onEntryEvicted(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
        }
    }

    private static File getCacheFile(Context context, String url) {
        File file = context.getExternalFilesDir(StringDecryptor.decrypt(""));
        // getExternalFilesDir gives null when external storage is unavailable, and the caller then
        // skips loading.
        if (file == null) {
            return null;
        } else if (!file.exists()) {
            file.mkdir();
        }
        // The file name comes from CipherCodec.encode of the URL, so one URL always maps to one
        // cache file.
        return new File(file, CipherCodec.encode(url));
    }

    private static class LoadCallback implements FileDownloadCallback.Listener {
        /**
         * Weak references stop a slow download from keeping the listener or the view alive. Either
         * may be gone by the time onDownloaded runs.
         */
        private final WeakReference<BaseImageLoader.LoadListener> callbackRef;
        private final WeakReference<ImageView> imageViewRef;
        private Handler mainHandler;
        private int reqWidth;
        private int reqHeight;

        LoadCallback(BaseImageLoader.LoadListener listener, ImageView imageView) {
            callbackRef = new WeakReference<>(listener);
            imageViewRef = new WeakReference<>(imageView);
            mainHandler = new Handler(Looper.getMainLooper());
        }

        LoadCallback(BaseImageLoader.LoadListener listener, ImageView imageView, int width, int height) {
            this(listener, imageView);
            reqWidth = width;
            reqHeight = height;
        }

        @Override
        public boolean verify(String url, File file) {
            // Every downloaded file is accepted without a check.
            return true;
        }

        @Override
        public void onDownloaded(String url, File file) {
            BaseImageLoader.LoadListener listener = callbackRef.get();
            ImageView imageView = imageViewRef.get();

            // The larger requested dimension is the target size for subsampling.
            final Bitmap map = decodeBitmap(file, Math.max(reqWidth, reqHeight));
            if (map == null) {
                if (listener != null) {
                    // A failed decode is reported as a string built from a prefix and the file
                    // path, and the view is left untouched.
                    listener.onStringLoaded(StringDecryptor.decrypt("") + file.getAbsolutePath());
                }
                return;
            }

            if (listener != null) {
                // The listener runs on whichever thread delivered the file. The view update below
                // is posted to the main thread.
                listener.onBitmapLoaded(map);
            }

            if (imageView != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(map);
                    }
                });
            }

        }

        private Bitmap decodeBitmap(File file, final int size) {
            int r = reqWidth;
            int t = reqHeight;
            // A -1 or -2 in either dimension turns off subsampling for both.
            if (r == -2 || r == -1 || t == -2 || t == -1) {
                r = -1;
                t = -1;
            }
            if (r > -1 && t > -1) {
                final Options o = new Options();
                o.inJustDecodeBounds = true;
                // The first pass reads only the image bounds into o and allocates no pixels. The
                // second pass decodes with the sample size derived from those bounds.
                BitmapFactory.decodeFile(file.getAbsolutePath(), o);
                return BitmapFactory.decodeFile(file.getAbsolutePath(), computeInSampleSize(o, size));
            } else {
                return BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        }

        private static Options computeInSampleSize(final Options options, final int size) {
            int w = options.outWidth;
            int h = options.outHeight;
            int currentSize = 1;
            // Halves width and height until either drops below size, doubling the sample after
            // each full round. For a 1000x800 image and size 200: 500 and 400 give 2, then 250 and
            // 200 give 4, then 125 stops the loop. The image decodes at inSampleSize 4, about
            // 250x200.
            for (; ; ) {
                w /= 2;
                if (w < size) {
                    break;
                }
                h /= 2;
                if (h < size) {
                    break;
                }
                currentSize *= 2;
            }
            final Options o = new BitmapFactory.Options();
            o.inSampleSize = currentSize;
            return o;
        }

        @Override
        public int getChunkSize() {
            return 0;
        }

    }

    @Override
    public void fetch(Context context, final String url, final BaseImageLoader.LoadListener listener) {
        // With no view and sizes of -1, the decode is full size, and the check in
        // loadFromCacheOrDownload never uses an in-memory hit.
        loadImageAsync(context, url, listener, null, -1, -1);
    }

    private void loadImageAsync(final Context context, final String url, final BaseImageLoader.LoadListener listener, final ImageView iv, final int w, final int h) {
        Task.call(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                loadFromCacheOrDownload(context, url, listener, iv, w, h);
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    private void loadFromCacheOrDownload(final Context context, final String url, BaseImageLoader.LoadListener l, final ImageView imageView, int width, int height) {
        // A cached bitmap is used only when there is a view to show it in. Without a view, the
        // file path is taken even on a hit.
        final Bitmap bitmap = bitmapCache.get(url);
        if (bitmap != null && imageView != null) {
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    imageView.setImageBitmap(bitmap);
                }
            });
            return;
        }
        File file = ImageCacheLoader.getCacheFile(context, url);
        BaseImageLoader.LoadListener l2 = l;
        if (l != null) {
            final BaseImageLoader.LoadListener lf = l;
            // The wrapper stores each decoded bitmap in the shared cache before passing it on.
            // With no listener, nothing is cached.
            l2 = new BaseImageLoader.LoadListener() {
                @Override
                public void onBitmapLoaded(final Bitmap smallBitmap) {
                    bitmapCache.put(url, smallBitmap);
                    lf.onBitmapLoaded(smallBitmap);
                }

                @Override
                public void onStringLoaded(String s) {
                    lf.onStringLoaded(s);
                }

            };
        }
        if (file == null) {
            // Without a cache directory the request ends here and the listener is never called.
            return;
        }

        ImageCacheLoader.LoadCallback callback = new LoadCallback(l2, imageView, width, height);
        // A zero-length file is treated like a missing one and downloaded again. An existing file
        // is decoded right away on this background thread.
        if (!file.exists() || file.length() <= 0) {
            FileDownloadCallback.enqueue(context, url, file, callback);
        } else {
            callback.onDownloaded(url, file);
        }

    }


    @Override
    public void prepare(Context context) {
        // Both external-files directories are removed recursively. IO errors are ignored, so a
        // partial delete goes unreported.
        File f = context.getExternalFilesDir(ByteSwapCodec.decodeString(new byte[]{}));
        if (f != null && f.exists()) {
            try {
                FileUtils5.deleteRecursively(f);
            } catch (IOException e) {
            }
        }
        f = context.getExternalFilesDir(StringDecryptor.decrypt(""));
        if (f != null && f.exists()) {
            try {
                FileUtils5.deleteRecursively(f);
            } catch (IOException e) {
            }
        }
    }
}
