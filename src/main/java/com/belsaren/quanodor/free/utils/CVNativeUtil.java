/*
 * Declares native bitmap colour transfer and release calls. The static block loads their native
 * library through the application context on first use of the class, so that context must exist by
 * then.
 */
package com.belsaren.quanodor.free.utils;

import android.graphics.Bitmap;

import com.belsaren.quanodor.free.CameraApp;

import quanodor.NativeLibLoader;
import quanodor.StringDecryptor;

public class CVNativeUtil {
    public static native void transferColorBitweenBitmaps(Bitmap bitmap, Bitmap bitmap2, float f, float f2, int i);

    public  static native void release();

    static {
        NativeLibLoader.loadNativeLibrary(CameraApp.getAppContext(), StringDecryptor.decrypt(""));
    }
}
