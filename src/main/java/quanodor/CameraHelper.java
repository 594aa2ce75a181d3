/*
 * Chooses a camera and its picture and preview sizes, and converts orientations and focus
 * coordinates, keeping every result in static fields shared by all callers. findCameraId sets
 * cameraId, which the orientation methods then read. chooseSizes filters the reported sizes into
 * supportedSizes and ratioSizes and picks bestSize from ratioSizes using AppSettings.getCount().
 * findBestRatioSize and findBestPictureSize search those arrays and return null until chooseSizes
 * has filled them.
 */
package quanodor;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.hardware.Camera;

import com.belsaren.quanodor.free.CameraApp;
import com.belsaren.quanodor.free.model.AspectRatio;
import com.belsaren.quanodor.free.model.Size;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class CameraHelper {
    private static final String TAG = StringDecryptor.decrypt("");
    /**
     * Holds the matched feature name once hasCameraFeature finds it; it stays null after a failed
     * search, so every later call scans again.
     */
    private static String featureName;
    public static Size bestSize = null;
    /**
     * Stays -1 until findCameraId finds a camera.
     */
    public static int cameraId = -1;
    public static Size[] supportedSizes = null;
    public static Size[] ratioSizes = null;
    // Orders sizes from the largest area to the smallest.
    private static Comparator<Size> areaComparator = new Comparator<Size>() {
        public int compareArea(Size o1, Size o2) {
            if (o1.getHeight() * o1.getWidth() <= o2.getHeight() * o2.getWidth()) {
                return 1;
            }
            return -1;
        }

        @Override
        public int compare(Size size, Size other) {
            return compareArea(size, other);
        }
    };

    /**
     * Sorts ratioSizes in place, largest first. A saved count of 0 takes the largest size, 1 the
     * entry a quarter of the way down, and 2 the middle one; with 8 sizes, 1 takes index 2 and 2
     * takes index 4. Any other value, -1 included, leaves bestSize as it was, possibly null.
     * ratioSizes must be non-empty.
     */
    private static void selectBestSize() {
        Arrays.sort(ratioSizes, (Comparator) areaComparator);
        int imgs = AppSettings.getInstance().getCount();
        switch (imgs) {
            case 0:
                bestSize = ratioSizes[0];
                return;
            case 1:
                bestSize = ratioSizes[ratioSizes.length / 4];
                return;
            case 2:
                bestSize = ratioSizes[ratioSizes.length / 2];
                return;
            default:
                return;
        }
    }

    /**
     * Facing 0 is a back camera; the first one found wins, and cameraId is left unchanged if there
     * is none.
     */
    private static void findBackCamera(Camera.CameraInfo cInfo) {
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, cInfo);
            if (cInfo.facing == 0) {
                cameraId = i;
                return;
            }
        }
    }

    /**
     * Returns true at the first camera with facing 1 (front), and also when a camera query throws.
     * cInfo is overwritten for each camera checked.
     */
    public static boolean hasFrontCamera(Camera.CameraInfo cInfo) {
        int t = 0;
        while (true) {
            try {
                if (t >= Camera.getNumberOfCameras()) {
                    return false;
                }
                Camera.getCameraInfo(t, cInfo);
                if (cInfo.facing == 1) {
                    return true;
                }
            } catch (Exception e) {
                return true;
            }
            t++;
        }
    }

    /**
     * After the first match, the cached name is compared with the same constant instead of
     * scanning again.
     */
    public static boolean hasCameraFeature() {
        String str = featureName;
        if (str != null) {
            return StringDecryptor.decrypt("").equals(str);
        }
        Context context = CameraApp.getAppContext();
        PackageManager theManager = context.getPackageManager();
        if (theManager != null) {
            FeatureInfo[] features = theManager.getSystemAvailableFeatures();
            if (features != null) {
                int i = 0;
                int j = features.length;
                while (i < j) {
                    FeatureInfo info = features[i];
                    if (info != null) {
                        if (StringDecryptor.decrypt("").equals(info.name)) {
                            featureName = info.name;
                            return true;
                        }
                    }
                    i++;
                }
            }
        }
        return false;
    }

    /**
     * With preferFront, the first front camera is taken, and the back-camera search runs only if
     * cameraId still holds -1. Exceptions from the camera queries are swallowed, and the method
     * returns whatever cameraId holds.
     */
    public static int findCameraId(Camera.CameraInfo cInfo, boolean preferFront) {
        try {
            if (preferFront) {
                for (int t = 0; t < Camera.getNumberOfCameras(); t++) {
                    Camera.getCameraInfo(t, cInfo);
                    if (cInfo.facing == 1) {
                        cameraId = t;
                        break;
                    }
                }
                if (cameraId == -1) {
                    findBackCamera(cInfo);
                }
            } else {
                findBackCamera(cInfo);
            }
        } catch (Exception e) {
        }
        return cameraId;
    }

    public static Size chooseSizes(List<Size> sizes, List<com.belsaren.quanodor.free.model.Size> sizes2, AspectRatio aspectRatio) {
        if (sizes != null) {
            ArrayList<Size> sizeList = new ArrayList<>();
            ArrayList<Size> ratioList = new ArrayList<>();
            for (Size previewSize : sizes) {
                // Sizes with either side above 3379 are dropped, and the rest are copied into
                // supportedSizes.
                if (previewSize.getWidth() <= 3379 && previewSize.getHeight() <= 3379) {
                    sizeList.add(new Size(previewSize.getWidth(), previewSize.getHeight()));
                }
            }
            Size[] sizeArray = new Size[sizeList.size()];
            supportedSizes = (Size[]) sizeList.toArray(sizeArray);
            for (com.belsaren.quanodor.free.model.Size size : sizes2) {
                Size size2 = new Size(size.getWidth(), size.getHeight());
                // Keeps each size from sizes2 that aspectRatio.matches accepts with the 0.05f
                // argument.
                if (aspectRatio.matches(size2, 0.05f)) {
                    ratioList.add(size2);
                }
            }
            Size[] cSizeArray = new Size[ratioList.size()];
            ratioSizes = (Size[]) ratioList.toArray(cSizeArray);
            Size[] size3 = ratioSizes;
            if (size3.length > 0) {
                selectBestSize();
            }
        }
        // When sizes is null, or no size matches the ratio, bestSize keeps its earlier value.
        return bestSize;
    }

    /**
     * Targets the preview's shorter side. Among ratioSizes whose width/height is within 0.01 of
     * screenRatio, it keeps the height closest to that target, with the first found winning ties.
     * If none match the ratio, it takes the closest height over all sizes. For a 1920x1080 preview
     * at 16/9, the target is 1080, so 1920x1080 (difference 0) beats 1280x720 (difference 360). An
     * empty array gives null.
     */
    public static Size findBestRatioSize(Size previewSize, double screenRatio) {
        double ratio;
        Size[] size = ratioSizes;
        if (size == null) {
            return null;
        }
        int target = Math.min(previewSize.getWidth(), previewSize.getHeight());
        Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        for (Size size2 : ratioSizes) {
            ratio = (double) size2.getWidth() / size2.getHeight();
            if (!(Math.abs(ratio - screenRatio) > 0.01f) && Math.abs(size2.getHeight() - target) < minDiff) {
                optimalSize = size2;
                minDiff = Math.abs(size2.getHeight() - target);
            }
        }
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Size size3 : ratioSizes) {
                if (Math.abs(size3.getHeight() - target) < minDiff) {
                    optimalSize = size3;
                    minDiff = Math.abs(size3.getHeight() - target);
                }
            }
        }
        return optimalSize;
    }

    /**
     * Same search as findBestRatioSize, run over supportedSizes, whose sides are capped at 3379.
     */
    public static Size findBestPictureSize(Size previewSize, double screenRatio) {
        double ratio;
        Size[] size = supportedSizes;
        if (size == null) {
            return null;
        }
        int target = Math.min(previewSize.getWidth(), previewSize.getHeight());
        Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        for (Size size2 : supportedSizes) {
            ratio = (double) size2.getWidth() / size2.getHeight();
            if (!(Math.abs(ratio - screenRatio) > 0.01f) && Math.abs(size2.getHeight() - target) < minDiff) {
                optimalSize = size2;
                minDiff = Math.abs(size2.getHeight() - target);
            }
        }
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Size size3 : supportedSizes) {
                if (Math.abs(size3.getHeight() - target) < minDiff) {
                    optimalSize = size3;
                    minDiff = Math.abs(size3.getHeight() - target);
                }
            }
        }
        return optimalSize;
    }

    /**
     * Needs cameraId from findCameraId. For a front camera the sum is reversed as (360 - sum) %
     * 360, so orientation 270 with degree 0 gives 90. A back camera with orientation 90 and degree
     * 90 gives 0.
     */
    public static int getPreviewOrientation(int degree) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int result;
        if (info.facing == 1) {
            result = (info.orientation + degree) % 360;
            result = (360 - result) % 360;
        } else {
            result = ((info.orientation - degree) + 360) % 360;
        }
        return result;
    }

    /**
     * Adding 360 keeps the front result non-negative; a back camera with orientation 90 and degree
     * 90 gives 180, and a front camera with orientation 270 and degree 90 also gives 180.
     */
    public static int getCaptureOrientation(int degree) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int result;
        if (info.facing == 1) {
            result = ((info.orientation - degree) + 360) % 360;
        } else {
            result = (info.orientation + degree) % 360;
        }
        return result;
    }

    public static boolean isLegacyDevice() {
        return false;
    }

    /**
     * Maps a square from -1000 to 1000 on each axis onto a width-by-height view: it mirrors x if
     * asked, rotates, scales by width/2000 and height/2000, then shifts to the centre. With no
     * mirror or rotation, a 1080x1920 view maps (-1000,-1000) to (0,0) and (1000,1000) to
     * (1080,1920). Each post call applies after the earlier ones, so their order matters.
     */
    public static void buildFocusMatrix(Matrix matrix, boolean mirror, int rotation, int width, int height) {
        matrix.setScale(mirror ? -1.0F : 1.0F, 1.0F);
        matrix.postRotate(rotation);
        matrix.postScale(width / 2000f, height / 2000f);
        matrix.postTranslate(width / 2f, height / 2f);
    }

    /**
     * A null list gives false instead of throwing.
     */
    public static boolean containsString(String value, List<String> list) {
        return list != null && list.indexOf(value) >= 0;
    }

    /**
     * Rotation codes 0 to 3 become 0, 90, 180 and 270 degrees; any other code gives 0.
     */
    public static int getRotationDegrees(int rotation, Configuration configuration) {
        switch (rotation) {
            case 0:
                return 0;
            case 1:
                return 90;
            case 2:
                return 180;
            case 3:
                return 270;
            default:
                return 0;
        }
    }
}
