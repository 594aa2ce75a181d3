/*
 * Writes Bitmaps to files and returns the chosen path. Paths come from FileUtils3, either a new
 * file path or a cache path. Most routes end in writeBitmap, which compresses through ExifUtils;
 * the PNG branches use BitmapUtils.saveAsPng, and the watermark branch uses
 * BitmapUtils.saveBitmap. The instance method save works on the fields set by the constructor,
 * while the static helpers take the context and bitmap directly. When notification is requested,
 * the written file is handed to ImageSaver.saveImage and a broadcast carrying its file URI is sent
 * through the context.
 */
package quanodor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapSaver {
    private String path = null;
    private Bitmap bitmap = null;
    private boolean mediaScan;
    private Context context = null;

    public BitmapSaver(Context context, String path, Bitmap bitmap, boolean mediaScan) {
        this.context = context;
        this.path = path;
        this.bitmap = bitmap;
        this.mediaScan = mediaScan;
    }

    /**
     * Writes the constructor's bitmap to a new path with notification at quality 100. writeBitmap
     * already absorbs Exceptions, so the catch mainly re-runs the write after an Error such as
     * OutOfMemoryError.
     */
    public String save() {
        String newPath = FileUtils3.newFilePath(context.getApplicationContext(), StringDecryptor.decrypt(""));
        try {
            writeBitmapDefault(context, bitmap, newPath, mediaScan, true);
        } catch (OutOfMemoryError | Exception e) {
            writeBitmapDefault(context, bitmap, newPath, mediaScan, true);
        }

        return newPath;
    }

    /**
     * With the watermark setting on, a stamped copy is saved; otherwise the bitmap is written as
     * is. Both branches notify, and the watermark branch passes false for the media scan flag.
     */
    public static String saveAndNotify(Context context, Bitmap bitmap) {
        String newPath = FileUtils3.newFilePath(context.getApplicationContext(), StringDecryptor.decrypt(""));

        boolean needLogo = AppSettings.getInstance().isWatermarkEnabled();
        int orientation = 0;

        if (needLogo) {
            // The watermark is drawn on a mutable ARGB_8888 copy, so the caller's bitmap stays
            // unmarked.
            Bitmap logoBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            BitmapUtils.addWatermark(logoBitmap, logoBitmap.getWidth(), logoBitmap.getHeight(), orientation, context.getApplicationContext());
            BitmapUtils.saveBitmap(context, logoBitmap, newPath, 100);

            File file = new File(newPath);
            ImageSaver.saveImage(file, context, bitmap.getWidth(), bitmap.getHeight(), orientation, false);
            context.sendBroadcast(new Intent(StringDecryptor.decrypt(""), Uri.fromFile(new File(newPath))));
        } else {
            writeBitmapDefault(context, bitmap, newPath, false, true);
        }
        return newPath;
    }

    /**
     * Cache files are written without the media scan or broadcast.
     */
    public static String saveToCache(Context context, Bitmap bitmap) {
        String path = FileUtils3.newCacheFilePath(context.getApplicationContext(), StringDecryptor.decrypt(""));
        writeBitmapDefault(context, bitmap, path, false, false);
        return path;
    }

    /**
     * Returns null when ConfigManager5 is disabled, before any path is created.
     */
    public static String saveScaled(Context context, Bitmap bitmap, boolean originKeepTop) {
        if (!ConfigManager5.isEnabled()) {
            return null;
        }

        String path = FileUtils3.newCacheFilePath(context.getApplicationContext(),
                StringDecryptor.decrypt(originKeepTop ? "" : ""));
        // Only images with a side over 2048 are scaled; the longer side becomes 2048, with
        // rounding by +0.5. For 4000x3000: height = (int)(3000*2048/4000 + 0.5) = 1536, width =
        // 2048. Square images take the else branch and end up 2048x2048.
        int maxSize = 2048;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap bmp = bitmap;
        if (width > 0
                && height > 0
                && (width > maxSize || height > maxSize)) {

            // scale the longer side down to maxSize, keeping the aspect ratio
            if (width > height) {
                height = (int) (height * maxSize * 1.0 / width + 0.5);
                // Keeps a very thin image at least 1 px thick: for 10000x1, (int)(1*2048/10000 +
                // 0.5) = 0, raised to 1.
                height = Math.max(height, 1);
                width = maxSize;
            } else {
                width = (int) (width * maxSize * 1.0 / height + 0.5);
                width = Math.max(width, 1);
                height = maxSize;
            }

            bmp = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        if (originKeepTop) {
            BitmapUtils.saveAsPng(bitmap, path);
        } else {
            writeBitmapDefault(context, bmp, path, false, false);
        }
        return path;
    }

    public static String saveOriginal(Context context, Bitmap bitmap, boolean originKeepTop) {
        String path = FileUtils3.newCacheFilePath(context.getApplicationContext(),
                StringDecryptor.decrypt(originKeepTop ? "" : ""));

        if (originKeepTop) {
            BitmapUtils.saveAsPng(bitmap, path);
        } else {
            writeBitmapDefault(context, bitmap, path, false, false);
        }
        return path;
    }

    /**
     * Any Exception during opening, compressing or notifying is caught and logged with the status
     * info, so the caller still gets its path back.
     */
    public static void writeBitmap(Context context, Bitmap bitmap, String path, boolean mediaScan, boolean bNotify, int quality) {
        try {
            File mFile = new File(path);
            FileOutputStream mFileOutputStream = FileUtils3.openOutputStream(context, path);
            ExifUtils.compress(bitmap, mFileOutputStream, 0, bitmap.getWidth(), bitmap.getHeight(), quality);
            // The stream is flushed and closed before the notify block, so the file is fully
            // written when it is announced.
            mFileOutputStream.flush();
            mFileOutputStream.close();

            if (bNotify) {
                ImageSaver.saveImage(mFile, context, bitmap.getWidth(), bitmap.getHeight(), 0, mediaScan);
                context.sendBroadcast(new Intent(StringDecryptor.decrypt(""), Uri.fromFile(mFile)));
            }
        } catch (Exception e) {

            EventLogger.logTriple(StringDecryptor.decrypt(""), null,
                    String.valueOf(AppSettings.getInstance().getStatusInfo()));

        }
    }

    /**
     * Fixes the quality at 100.
     */
    public static void writeBitmapDefault(Context context, Bitmap bitmap, String path, boolean mediaScan, boolean bNotify) {
        writeBitmap(context, bitmap, path, mediaScan, bNotify, 100);
    }
}
