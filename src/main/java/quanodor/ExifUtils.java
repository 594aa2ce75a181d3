package quanodor;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Orientation of JPEG data, and JPEG writing with the picture turned upright. */
public final class ExifUtils {
    private ExifUtils() {
    }

    /** Rotation in degrees that the JPEG's EXIF orientation asks for (0 when it has none). */
    public static int readOrientation(byte[] jpeg) throws IOException {
        if (jpeg == null) {
            return 0;
        }
        return new ExifInterface(new ByteArrayInputStream(jpeg)).getRotationDegrees();
    }

    public static int getOrientation(byte[] jpeg) {
        try {
            return readOrientation(jpeg);
        } catch (IOException e) {
            return 0;
        }
    }

    /** Writes the bitmap as JPEG, turned by rotation degrees, at its own size (width x height is the capture size, not a scale). */
    public static void compress(Bitmap bitmap, OutputStream out, int rotation, int width, int height, int quality) throws IOException {
        Matrix matrix = new Matrix();
        if (rotation % 360 != 0) {
            matrix.postRotate(rotation);
        }
        Bitmap output = matrix.isIdentity() ? bitmap
                : Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        output.compress(Bitmap.CompressFormat.JPEG, quality, out);
        if (output != bitmap) {
            output.recycle();
        }
        out.flush();
    }

    public static void writeBitmap(Bitmap bitmap, OutputStream out, int rotation, int width, int height, int quality) throws IOException {
        compress(bitmap, out, rotation, width, height, quality);
    }

    public static void writeJpeg(Bitmap bitmap, OutputStream out, int rotation, int width, int height) throws IOException {
        compress(bitmap, out, rotation, width, height, 100);
    }
}
