/*
 * Declares native face detection on bitmaps, with calls to set up the detector and set a minimum
 * size. The static block loads the backing library through the application context when the class
 * is first used.
 */
package com.belsaren.quanodor.free.utils;

import android.graphics.Bitmap;

import com.belsaren.quanodor.free.CameraApp;

import quanodor.NativeLibLoader;
import quanodor.StringDecryptor;

public class NcnnModel {
    public native boolean InitFaceDet(String str);

    public native String GetFace(Bitmap bitmap, int[] iArr, int[] iArr2);
    public native boolean setMinSize(int minSize);

    static {
        NativeLibLoader.loadNativeLibrary(CameraApp.getAppContext(), StringDecryptor.decrypt("EQAAHgEv"));
    }
}
