/*
 * Decodes, scales, rotates, watermarks and saves Android bitmaps. The three decode paths work the
 * same way: a bounds-only decode reads the stored size, and the EXIF orientation from ExifUtils
 * swaps the requested box for sideways images. A sample size is then chosen from the size ratios
 * and doubled until a side cap is met, and the full decode is rotated by rotateBitmap. The
 * byte-array and config paths also resize an unsampled result to the box. Failures are mostly
 * swallowed and come back as null or an unchanged bitmap, and save failures are logged through
 * AppConfig2's client with the version code.
 */
package quanodor;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import com.belsaren.quanodor.free.model.AspectRatio;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {

    private static final String TAG = StringCipher.decrypt("");

    /**
     * Shared option sets for ALPHA_8 and ARGB_8888 decodes, both mutable and undithered. They are
     * public mutable objects, so changing a field changes it for every caller that uses them.
     */
    static public final BitmapFactory.Options alpha8Options;
    static public final BitmapFactory.Options argbOptions;

    static {
        alpha8Options = new BitmapFactory.Options();
        alpha8Options.inPreferredConfig = Bitmap.Config.ALPHA_8;
        alpha8Options.inDither = false;
        alpha8Options.inMutable = true;

        argbOptions = new BitmapFactory.Options();
        argbOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        argbOptions.inDither = false;
        argbOptions.inMutable = true;
    }

    /**
     * Returns null when the text is not valid Base64, because that exception is caught. It also
     * returns null when BitmapFactory cannot decode the resulting bytes.
     */
    public static Bitmap decodeBase64(String string) {
        Bitmap bitmap = null;
        try {
            byte[] bytes = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Writes the bitmap's full width and height through ExifUtils.writeBitmap at the given
     * quality. Any exception, including one from a null bitmap, is only logged with the app
     * version code and never rethrown.
     */
    public static void saveBitmap(Context context, Bitmap inBitmap, String outFileName, int quality) {
        try {
            FileOutputStream out = FileUtils3.openOutputStream(context, outFileName);
            ExifUtils.writeBitmap(inBitmap, out, 0, inBitmap.getWidth(), inBitmap.getHeight(), quality);
            out.flush();
            out.close();
        } catch (Exception e) {
            AppConfig2.getClient().logEventTriple(TAG, null, String.valueOf(AppInfo3.getVersionCode()));
        }
    }

    //水印
    public static Bitmap addWatermark(Bitmap inBitmap, int width, int height, int degree, Context context) {
        // 6 and 8 are the EXIF orientation codes for quarter turns, so width and height are
        // swapped before the margins and the logo box are measured.
        if (degree == 6 || degree == 8) {
            int temp = width;
            width = height;
            height = temp;
        }
        try {
            // Each margin is 2.08% of the shorter side. For example, a 1080x1920 frame gives
            // (int)(1080*0.0208) = 22 px.
            int startMarginX = (int) (Math.min(width, height) * 0.0208f);
            int startMarginY = (int) (Math.min(width, height) * 0.0208f);

            Canvas canvas = new Canvas(inBitmap);
            final float sloap = AspectRatio.slope(0, 0, 300, 138);
            // The logo width is 18.75% of the shorter side, rounded half up: for 1080 that is
            // (int)(202.5+0.5) = 203. H is derived from W and the slope of the 300x138 box through
            // AspectRatio.
            int W = (int) ((width < height ? (float) width : (float) height) * 0.1875f + 0.5f);
            int H = (int) (AspectRatio.divide(W, sloap) + 0.5f);

            Drawable drawable = context.getResources().getDrawable(R.drawable.a_logo_watermark);
            // The box is anchored to the bottom-right corner, inset by the margins. With width
            // 1080, margin 22 and W 203, it spans left 855 to right 1058.
            drawable.setBounds(new Rect(width - startMarginX - W, height - startMarginY - H, width - startMarginX, height - startMarginY));
            drawable.draw(canvas);
        } catch (Throwable e) {
        }
        // The same bitmap comes back either way. It is drawn on in place, or left untouched if
        // anything above threw, for example a Canvas over an immutable bitmap or a missing
        // drawable.
        return inBitmap;
    }

    public static Bitmap createBlankBitmap(int width, int height) {
        // The int array starts all zero, so every pixel is transparent. width*height must fit in
        // an int, and this createBitmap overload yields an immutable bitmap.
        int[] colors = new int[width * height];
        Bitmap bitmap = Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
        return bitmap;
    }

    /**
     * Returns null for a null or recycled input and the input itself for 0. Otherwise it rotates
     * by exifOrientation taken as degrees (callers pass 90, 180 or 270), not as a raw EXIF code.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int exifOrientation) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        if (exifOrientation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(exifOrientation);
        Bitmap inDressSamplingBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        // createBitmap can hand back the source unchanged, so the source is recycled only when a
        // new bitmap was made. Callers must not reuse the bitmap they passed in.
        if (inDressSamplingBitmap != bitmap) {
            bitmap.recycle();
        }
        return inDressSamplingBitmap;
    }

    /**
     * useMax takes the larger size ratio so the decode tends to stay within the box, otherwise the
     * smaller ratio so it stays near or above it. Either way, the sample keeps doubling until both
     * sides are at most 1.5 times the requested height.
     */
    public static Bitmap decodeByteArrayScaled(byte[] bytes, float width, float height, boolean useMax) {
        Bitmap bitmap = null;
        android.graphics.BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;

        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length, o);

        int exifOrientation = BitmapUtils.readExifOrientation(bytes);
        // the size limit uses the requested height before the orientation swap
        double maxSide = height * 1.5;
        if (exifOrientation == 90 || exifOrientation == 270) {
            float temp = width;
            width = height;
            height = temp;
        }
        // These are the ratios of stored size to the possibly swapped box. A zero box side makes
        // the ratio infinite, and casting that gives a huge sample size.
        float wr = o.outWidth / width;
        float hr = o.outHeight / height;
        int inSampleSize = (int) (useMax ? Math.max(wr, hr) : Math.min(wr, hr));
        if (inSampleSize < 1) {
            inSampleSize = 1;
        }

        // Example with a 4000x3000 image, a 1000-wide by 400-high box and useMax false. The ratios
        // are 4 and 7.5, the sample starts at 4 and maxSide is 600. The width 4000/4 = 1000
        // exceeds 600, so the sample doubles to 8, which gives 500x375. BitmapFactory itself
        // rounds non-power-of-two samples down.
        while ((float) o.outHeight / inSampleSize > maxSide || (float) o.outWidth / inSampleSize > maxSide) {
            inSampleSize *= 2;
        }

        o.inSampleSize = inSampleSize;
        o.inJustDecodeBounds = false;
        o.inMutable = true;
        o.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // This decode is null if the bytes cannot be decoded, and rotateBitmap passes the null
        // through.
        bitmap = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length, o);
        try {
            bitmap = rotateBitmap(bitmap, exifOrientation);
            // Only an unsampled decode is resized. Comparing picSlope with the box slope decides
            // whether the box width or the box height is kept, and the other side is computed from
            // the picture's slope through AspectRatio.
            if (bitmap != null && inSampleSize == 1) {
                float picSlope = AspectRatio.slope(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
                float viewSlope = AspectRatio.slope(0f, 0f, width, height);
                int scaleWidth = (int) AspectRatio.multiply(height, picSlope);
                int scaleHeight = (int) AspectRatio.divide(width, picSlope);
                if (picSlope > viewSlope) {
                    Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, (int) width, scaleHeight, true);
                    bitmap.recycle();
                    bitmap = scaleBitmap;
                } else {
                    Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, scaleWidth, (int) height, true);
                    bitmap.recycle();
                    bitmap = scaleBitmap;
                }
            }
        } catch (OutOfMemoryError e) {

        }
        // An OutOfMemoryError in rotation or scaling is swallowed, so the result may be an
        // unrotated or an unscaled bitmap rather than null.
        return bitmap;
    }

    /**
     * Samples like decodeFileWithConfig with useMax false and rotates, but never resizes
     * afterwards. Its side cap is the requested height times a factor taken from the device's
     * total RAM.
     */
    public static Bitmap decodeFileScaledForMemory(String filePath, float width, float height, Context context){
        float memoryScale = getMemoryScale(context);
        // the size limit uses the requested height before the orientation swap
        float maxSide = height * memoryScale;

        android.graphics.BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;

        android.graphics.BitmapFactory.decodeFile(filePath, o);
        int exifOrientation = BitmapUtils.readExifOrientation(filePath);
        if (exifOrientation == 90 || exifOrientation == 270) {
            float temp = width;
            width = height;
            height = temp;
        }
        float wr = o.outWidth / width;
        float hr = o.outHeight / height;
        int inSampleSize = (int) Math.min(wr, hr);
        if (inSampleSize < 1) {
            inSampleSize = 1;
        }

        while ((float) o.outHeight / inSampleSize > maxSide || (float) o.outWidth / inSampleSize > maxSide) {
            inSampleSize *= 2;
        }

        o.inSampleSize = inSampleSize;
        o.inJustDecodeBounds = false;
        o.inMutable = true;
        o.inPreferredConfig = Bitmap.Config.ARGB_8888;

        return rotateBitmap(android.graphics.BitmapFactory.decodeFile(filePath, o), exifOrientation);
    }

    /**
     * Maps total RAM in GiB to a cap factor: above 4.8 gives 1.3, above 3.2 gives 1.2, above 2.4
     * gives 1.1, and anything else gives 1.0.
     */
    private static float getMemoryScale(Context context){
        ActivityManager am = (ActivityManager) context.getSystemService(ActivityManager.class);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // The long division truncates before the cast, so memory is a whole number. A device
        // reporting 3.9 GiB counts as 3 and gets 1.1.
        double memory = (float)(info.totalMem / (1024 * 1024 * 1024));
        if (memory > 4.8) {
            return 1.3f;
        }
        if (memory > 3.2) {
            return 1.2f;
        }
        if (memory > 2.4) {
            return 1.1f;
        }
        return 1.0f;
    }

    /**
     * ARGB_8888 shortcut for decodeFileWithConfig.
     */
    public static Bitmap decodeFileScaled(String filePath, float width, float height, boolean useMax) {
        return decodeFileWithConfig(filePath, width, height, useMax, Bitmap.Config.ARGB_8888);
    }

    /**
     * Follows the same steps as decodeByteArrayScaled, with three differences. It reads the file
     * for bounds, for EXIF and again for pixels, it caps both decoded sides at the requested
     * height rather than 1.5 times it, and it decodes into the caller's config.
     */
    public static Bitmap decodeFileWithConfig(String filePath, float width, float height, boolean useMax, Bitmap.Config config) {
        Bitmap bitmap = null;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, o);
        int exifOrientation = BitmapUtils.readExifOrientation(filePath);
        // the size limit uses the requested height before the orientation swap
        float maxSide = height;
        if (exifOrientation == 90 || exifOrientation == 270) {
            float temp = width;
            width = height;
            height = temp;
        }
        float wr = o.outWidth / width;
        float hr = o.outHeight / height;
        int inSampleSize = (int) (useMax ? Math.max(wr, hr) : Math.min(wr, hr));
        if (inSampleSize < 1) {
            inSampleSize = 1;
        }

        while ((float) o.outHeight / inSampleSize > maxSide || (float) o.outWidth / inSampleSize > maxSide) {
            inSampleSize *= 2;
        }

        o.inSampleSize = inSampleSize;
        o.inJustDecodeBounds = false;
        o.inMutable = true;

        o.inPreferredConfig = config;
        bitmap = BitmapFactory.decodeFile(filePath, o);
        try {

            bitmap = rotateBitmap(bitmap, exifOrientation);
            if (bitmap != null && inSampleSize == 1) {
                float picSlope = AspectRatio.slope(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
                float viewSlope = AspectRatio.slope(0f, 0f, width, height);
                int scaleWidth = (int) AspectRatio.multiply(height, picSlope);
                int scaleHeight = (int) AspectRatio.divide(width, picSlope);
                if (picSlope > viewSlope) {
                    Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, (int) width, scaleHeight, true);
                    bitmap.recycle();
                    bitmap = scaleBitmap;
                } else {
                    Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, scaleWidth, (int) height, true);
                    bitmap.recycle();
                    bitmap = scaleBitmap;
                }
            }
        } catch (OutOfMemoryError e) {
        }
        return bitmap;

    }

    /**
     * Reads the whole file into memory for ExifUtils. Any exception or OutOfMemoryError yields 0,
     * which every decode path here treats as no rotation.
     */
    public static int readExifOrientation(String path) {
        int degree = 0;
        try {
            byte[] data = FileUtils3.readFileBytes(path);
            degree = ExifUtils.readOrientation(data);
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
        }
        return degree;
    }

    /**
     * Same fallback to 0 as the path overload, without the file read.
     */
    public static int readExifOrientation(byte[] data) {
        int degree = 0;
        try {
            degree = ExifUtils.readOrientation(data);
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
        }
        return degree;
    }

    /**
     * An existing file is deleted before the stream is opened. PNG is lossless, so the quality
     * hint does not change the output, and false is returned only after an exception has been
     * logged.
     */
    public static boolean saveAsPng(Bitmap bitmap, String path, int quality) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = FileUtils3.openOutputStream(AppContextHolder6.getAppContext(), path);
            if (bitmap.compress(Bitmap.CompressFormat.PNG, quality, out)) {
                out.flush();
                out.close();
            }
            return true;
        } catch (Exception e) {
            AppConfig2.getClient().logEventTriple(TAG, null, String.valueOf(AppInfo3.getVersionCode()));
            return false;
        }
    }

    public static boolean saveAsPng(Bitmap bitmap, String path) {
        return saveAsPng(bitmap, path, 100);
    }

    /**
     * Renders the drawable at its intrinsic size and returns null when the resource yields no
     * drawable. A drawable without an intrinsic size reports -1, which makes createBitmap throw.
     */
    public static Bitmap drawableToBitmap(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return null;
        }
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        return bitmap;
    }

}
