/*
 * Runs card recognition through one shared instance that calls the IRemoteBcrDecoderDelegate
 * returned by c_2.g().b(). The detect method runs initial on first successful use and then sends
 * each frame as a BcrDetectorFrameParcel, and c(context) destroys the detector if it was
 * initialized. Every public method is synchronized, so the flag c and the remote calls never
 * interleave. The remote-call methods report failure as -1 or null.
 */
package com.huawei.hms.mlsdk.card.bcr.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IInterface;

import com.huawei.hms.common.Preconditions;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.ml.common.base.SmartLog;
import com.huawei.hms.ml.common.card.bcr.BcrDetectorFrameParcel;
import com.huawei.hms.ml.common.card.bcr.BcrDetectorOptionsParcel;
import com.huawei.hms.ml.common.card.bcr.BcrDetectorParcel;
import com.huawei.hms.ml.common.card.bcr.IRemoteBcrDecoderDelegate;
import com.huawei.hms.mlsdk.a.b_2;
import com.huawei.hms.mlsdk.a.c_2;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.internal.client.adapter.b;

import java.nio.ByteBuffer;

import quanodor.StringDecryptor;

public class a {

    private static final String a_10 = a.class.getSimpleName();
    private static volatile Object b_3 = new byte[0];
    /**
     * True once initial has returned a non-negative result; only c(context) clears it, so a failed
     * initial is retried on the next detect call.
     */
    private boolean c;

    private a() {
        this.c = false;
    }

    /**
     * Initialized on the first a() call, so the instance is built lazily and once.
     */
    private static final class a_2 {
        static final a a = new a();
    }

    /**
     * Returns the shared instance.
     *
     * @return the shared instance
     */
    public static a a() {
        return a_2.a;
    }

    /**
     * Prepares the remote module.
     *
     * @param context context
     */
    public synchronized void a(Context context) {
        c_2.g().a(context);
        e(context);
    }

    /**
     * Initializes the remote detector.
     *
     * @param context               context
     * @param detectorOptionsParcel detector options
     * @return result of the remote call, -1 on failure
     */
    public synchronized int a(Context context, BcrDetectorOptionsParcel detectorOptionsParcel) {
        // initial receives the module context from c_2.g().c(), wrapped by ObjectWrapper, not the
        // caller's context; the context parameter is not used here.
        b_2 bcrDetectDelegate = c_2.g();
        IInterface delegate = bcrDetectDelegate.b();
        if (delegate == null) {
            return -1;
        }
        try {
            Context moduleContext = bcrDetectDelegate.c();
            int result = ((IRemoteBcrDecoderDelegate)delegate).initial(ObjectWrapper.wrap(moduleContext), detectorOptionsParcel);
            return result;
        } catch (Exception e) {
            SmartLog.d(a_10, StringDecryptor.decrypt("") + e);
        } catch (Throwable e) {
            SmartLog.d(a_10, StringDecryptor.decrypt("") + e);
        }
        return -1;
    }

    /**
     * Runs detection on a frame.
     *
     * @param context               context
     * @param bundle                extra parameters
     * @param frame                 frame
     * @param detectorOptionsParcel detector options
     * @return the {@link BcrDetectorParcel}, or null on failure
     */
    public synchronized BcrDetectorParcel a(Context context, Bundle bundle, MLFrame frame,
        BcrDetectorOptionsParcel detectorOptionsParcel) {
        // If d(context) is false, the detector is neither initialized nor called.
        if (!d(context)) {
            return null;
        }
        // Any non-negative result counts as success, 0 included; -1, from a failure or a null
        // delegate, leaves the flag false, so this call returns null and the next one tries
        // initial again.
        if (!this.c) {
            int result = a(context, detectorOptionsParcel);
            if (result >= 0) {
                this.c = true;
            }
        }
        if (!this.c) {
            return null;
        }
        b_2 BcrDetectDelegate = c_2.g();
        IInterface delegate = BcrDetectDelegate.b();
        if (delegate == null) {
            return null;
        }
        try {
            // If the frame has neither a bitmap nor a buffer, the state check in the parcel
            // builder fails; because that happens inside this try, the caller gets null.
            BcrDetectorFrameParcel frameParcel = a(frame, detectorOptionsParcel);
            BcrDetectorParcel results = ((IRemoteBcrDecoderDelegate)delegate).detect(bundle, frameParcel, detectorOptionsParcel);
            return results;
        } catch (Exception e) {
            SmartLog.d(a_10, StringDecryptor.decrypt("") + e);
        }
        return null;
    }

    /**
     * Destroys the remote detector.
     *
     * @param context context
     * @return result of the remote call, -1 on failure
     */
    public synchronized int b(Context context) {
        // Does not read or change the initialization flag; c(context) clears it after calling
        // here.
        b_2 bcrDetectDelegate = c_2.g();
        IInterface delegate = bcrDetectDelegate.b();
        if (delegate == null) {
            return -1;
        }
        try {
            int result = ((IRemoteBcrDecoderDelegate)delegate).destroy();
            return result;
        } catch (Exception e) {
            SmartLog.d(a_10, StringDecryptor.decrypt("") + e);
        } catch (Throwable e) {
            SmartLog.d(a_10, StringDecryptor.decrypt("") + e);
        }
        return -1;
    }

    /**
     * Releases the detector and the remote module.
     *
     * @param context context
     */
    public synchronized void c(Context context) {
        // The flag is cleared even when destroy returns -1, so a later detect call runs initial
        // again.
        if (this.c) {
            b(context);
            this.c = false;
        }
        b.b().a(context);
        c_2.g().h();
    }

    private boolean d(Context context) {
        return b.b().a(context, c_2.g());
    }

    private void e(Context context) {
        b.b().b(context, c_2.g());
    }

    private static BcrDetectorFrameParcel a(MLFrame frame, BcrDetectorOptionsParcel detectorOptionsParcel) {
        // One source may be missing but not both; a null buffer becomes null bytes, so the parcel
        // carries whichever of the bitmap and the array the frame holds.
        Bitmap bitmap = frame.readBitmap();
        ByteBuffer byteBuffer = frame.getByteBuffer();
        Preconditions.checkState(bitmap != null || byteBuffer != null,
            StringDecryptor.decrypt(""));
        MLFrame.Property property = frame.acquireProperty();
        return new BcrDetectorFrameParcel.Builder()
            .setBytes(byteBuffer == null ? null : byteBuffer.array())
            .setBitmap(bitmap)
            .setWidth(property.getWidth())
            .setHeight(property.getHeight())
            .setRotation(property.getQuadrant())
            .setFormat(property.getFormatType())
            .build();
    }
}
