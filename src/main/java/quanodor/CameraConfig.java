package quanodor;

import android.util.SparseIntArray;

/** Camera defaults and the tables of the preview quad and of picture orientation. */
public final class CameraConfig {
    /** Crop type the camera starts with, and the one in use. */
    public static ColorItem defaultCrop = ColorItem.STANDARD;
    public static ColorItem cropType = ColorItem.STANDARD;

    public static final float[] VERTEX_COORDS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    public static final float[] TEXTURE_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    /** Degrees of rotation to the EXIF orientation of the picture. */
    public static final SparseIntArray orientationMap = new SparseIntArray();
    /** Degrees of rotation to the orientation the watermark is drawn for. */
    public static final SparseIntArray WATERMARKS = new SparseIntArray();
    /** Quarter of the device turn (ScreenUtils.toRotationIndex) to the rotation of the on-screen icons. */
    public static final SparseIntArray rotations = new SparseIntArray();

    static {
        int[] degrees = {0, 90, 180, 270};
        int[] exif = {1, 6, 3, 8};
        for (int i = 0; i < degrees.length; i++) {
            orientationMap.put(degrees[i], exif[i]);
            WATERMARKS.put(degrees[i], exif[i]);
            rotations.put(i, (360 - degrees[i]) % 360);
        }
    }

    private CameraConfig() {
    }
}
