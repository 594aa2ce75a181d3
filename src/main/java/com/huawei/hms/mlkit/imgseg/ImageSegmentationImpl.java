/*
 * Serves remote image segmentation requests through one shared instance. initial keeps the
 * caller's Context, starts an analytics timer and loads a native model chosen by the options'
 * detector mode from the app assets; the NV21 converter is created only when that load succeeds.
 * detect turns the frame parcel into a Bitmap, runs native segmentation with the fine, mode, scene
 * and frame-type flags, and brackets the run with an analytics log. destroy reports the timer,
 * unloads and releases the native model, and clears the context and converter. Calls must run in
 * the order initial, any number of detect calls, then destroy.
 */
package com.huawei.hms.mlkit.imgseg;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.ml.common.base.SmartLog;
import com.huawei.hms.ml.common.imgseg.IRemoteImageSegmentationDecoderDelegate;
import com.huawei.hms.ml.common.imgseg.ImageSegmentationDetectorFrameParcel;
import com.huawei.hms.ml.common.imgseg.ImageSegmentationDetectorParcel;
import com.huawei.hms.ml.common.imgseg.ImageSegmentationOptionsParcel;
import com.huawei.hms.ml.common.utils.NV21ToBitmapConverter;
import com.huawei.hms.mlkit.common.ha.HianalyticsLog;
import com.huawei.hms.mlkit.common.ha.HianalyticsLogProvider;

import quanodor.StringDecryptor;

public class ImageSegmentationImpl extends IRemoteImageSegmentationDecoderDelegate.Stub {
    private static final String TAG = StringDecryptor.decrypt("");
    /**
     * Created eagerly and exposed only through getInstance, since the constructor is private, so
     * every caller shares the same model, converter and context.
     */
    private static volatile ImageSegmentationImpl imageSegmentationImpl = new ImageSegmentationImpl();
    private static final int TYPE_PICTURE = 0;
    private static final int TYPE_VIDEO = 1;
    private HMSNativateImageSegmentation hmsNativateImageSegmentation;
    private Context context;
    private NV21ToBitmapConverter converter;
    /**
     * Overwritten on every detect call: 0 when the frame carried a bitmap, 1 when it carried raw
     * bytes.
     */
    private int timeType = TYPE_PICTURE;
    private static String FAIL = StringDecryptor.decrypt("");

    private ImageSegmentationImpl() {
    }

    public static ImageSegmentationImpl getInstance() {
        return imageSegmentationImpl;
    }

    @Override
    public int initial(IObjectWrapper iObjectWrapper, ImageSegmentationOptionsParcel imageSegmentationOptionsParcel) throws RemoteException {
        context = (Context) ObjectWrapper.unwrap(iObjectWrapper);
        // The timer started here is reported and cancelled in destroy.
        HianalyticsLogProvider.getInstance().initTimer(StringDecryptor.decrypt(""));
        boolean load;
        try {
            hmsNativateImageSegmentation = new HMSNativateImageSegmentation(context);
            int modelType = imageSegmentationOptionsParcel.detectorMode;
            AssetManager manager = context.getAssets();
            load = hmsNativateImageSegmentation.loadModelFromBuf(manager, modelType);
        } catch (RuntimeException e) {
            SmartLog.e(TAG, StringDecryptor.decrypt("") + e.getMessage());
            throw new RemoteException(StringDecryptor.decrypt("") + e.getMessage());
        } catch (Exception e) {
            SmartLog.e(TAG, StringDecryptor.decrypt("") + e.getMessage());
            throw new RemoteException(StringDecryptor.decrypt("") + e.getMessage());
        }
        // On -1 the native object still exists but the converter stays null, so a later byte frame
        // yields only the 32x32 placeholder from getBitmapFrom.
        if (!load) {
            return -1;
        } else {
            converter = new NV21ToBitmapConverter(context);
            return 0;
        }
    }

    @Override
    public ImageSegmentationDetectorParcel detect(Bundle args, ImageSegmentationDetectorFrameParcel imageSegmentationDetectorFrameParcel, ImageSegmentationOptionsParcel imageSegmentationOptionsParcel) throws RemoteException {
        try {
            if (args == null) {
                throw new RemoteException(StringDecryptor.decrypt(""));
            }
            if (imageSegmentationDetectorFrameParcel == null) {
                throw new RemoteException(StringDecryptor.decrypt(""));
            }
            HianalyticsLogProvider hianalyticsLogProvider = HianalyticsLogProvider.getInstance();
            HianalyticsLog hianalyticsLog = hianalyticsLogProvider.logBegin(context, args)
                    .setModuleName(StringDecryptor.decrypt(""))
                    .setApiName(StringDecryptor.decrypt(""))
                    .setApkVersion(StringDecryptor.decrypt(""));
            // The native call takes the fine-detection choice as an int flag, 1 or 0.
            int fineTodetect = imageSegmentationOptionsParcel.isFineDetection ? 1 : 0;
            int modelType = imageSegmentationOptionsParcel.detectorMode;
            int scene = imageSegmentationOptionsParcel.scene;
            // A camera frame sent as NV21 bytes with a null bitmap gives type 1 (video); a frame
            // with a bitmap gives type 0 (picture).
            timeType = (imageSegmentationDetectorFrameParcel.bitmap != null) ? TYPE_PICTURE : TYPE_VIDEO;
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + fineTodetect + StringDecryptor.decrypt("") + modelType + StringDecryptor.decrypt("") + timeType);
            // Guards detect calls made before initial has run.
            if (hmsNativateImageSegmentation == null) {
                throw new RemoteException(StringDecryptor.decrypt(""));
            }
            ImageSegmentationDetectorParcel result = hmsNativateImageSegmentation.mindSporeRunnet(getBitmapFrom(imageSegmentationDetectorFrameParcel), fineTodetect, modelType, scene, timeType);
            if (result == null) {
                throw new RemoteException(StringDecryptor.decrypt(""));
            }

            // The analytics log is closed only on this success path; any exception skips it.
            hianalyticsLogProvider.logEnd(hianalyticsLog);
            return result;
        } catch (RuntimeException e) {
            SmartLog.e(StringDecryptor.decrypt(""), FAIL + e.getMessage());
            throw new RemoteException(FAIL + e.getMessage());
        } catch (Exception e) {
            SmartLog.e(StringDecryptor.decrypt(""), FAIL + e.getMessage());
            throw new RemoteException(FAIL + e.getMessage());
        }
    }

    /**
     * Byte data takes precedence over a bitmap when a parcel carries both.
     */
    private Bitmap getBitmapFrom(ImageSegmentationDetectorFrameParcel imageSegmentationDetectorFrameParcel) {
        Bitmap bmp = null;
        if (imageSegmentationDetectorFrameParcel.bytes != null) {
            if (converter == null) {
                // Without a converter, a blank 32x32 ARGB_8888 bitmap is returned in place of the
                // frame.
                return Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
            }
            int width = imageSegmentationDetectorFrameParcel.width;
            int height = imageSegmentationDetectorFrameParcel.height;
            // Rotation codes 0 to 3 become degrees. At 0 or 180 degrees the output keeps the
            // frame's size; at 90 or 270 it is swapped, so a 640x480 frame with code 1 becomes 90
            // degrees and a 480x640 bitmap.
            int realRotation = rotate(imageSegmentationDetectorFrameParcel.rotation);
            boolean rotate = realRotation == 0 || realRotation == 180;
            int rotateWidth = rotate ? width : height;
            int rotateHeight = rotate ? height : width;
            bmp = converter.convert(imageSegmentationDetectorFrameParcel.bytes, width, height, rotateWidth, rotateHeight, realRotation);
        } else if ((imageSegmentationDetectorFrameParcel.bitmap.getConfig() == Bitmap.Config.ARGB_8888) && (imageSegmentationDetectorFrameParcel.bitmap != null)) {
            bmp = imageSegmentationDetectorFrameParcel.bitmap;
        }
        return bmp;
    }

    @Override
    public int destroy() throws RemoteException {
        try {
            HianalyticsLogProvider.getInstance().reportAndCancelTimer(StringDecryptor.decrypt(""));
            // The model is unloaded before the native object is destroyed.
            if (hmsNativateImageSegmentation != null) {
                hmsNativateImageSegmentation.mindSporeUnloadModel();
                hmsNativateImageSegmentation.destroy();
                context = null;
            } else {
                // This exception is caught below and rethrown, so converter is cleared only when a
                // native object existed.
                throw new RemoteException(StringDecryptor.decrypt(""));
            }
        } catch (RuntimeException e) {
            throw new RemoteException(e.getMessage());
        } catch (Exception e) {
            throw new RemoteException(e.getMessage());
        }
        converter = null;
        return 0;
    }

    /**
     * Maps 1 to 90, 2 to 180 and 3 to 270. Any other value, such as a caller that already passes
     * 90, is returned unchanged.
     */
    private int rotate(int rotation) {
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
                return rotation;
        }
    }
}
