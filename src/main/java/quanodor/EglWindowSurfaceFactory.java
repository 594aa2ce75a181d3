/*
 * Creates and destroys EGL window surfaces for a GLSurfaceView, passing no surface attributes. A
 * native window that EGL rejects is logged and turned into a null surface rather than an
 * exception.
 */
package quanodor;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EglWindowSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory {

    private static final String logTag = StringDecryptor.decrypt("");

    public EglWindowSurfaceFactory() {
    }

    public EGLSurface createWindowSurface(EGL10 pEgl, EGLDisplay pDisplay, EGLConfig pConfig, Object pNativeWindow) {
        EGLSurface result = null;

        try {
            // Only IllegalArgumentException is caught. The log keeps the stack trace, and result
            // stays null for the caller to handle.
            result = pEgl.eglCreateWindowSurface(pDisplay, pConfig, pNativeWindow, null);
        } catch (IllegalArgumentException e) {
            Log.e(logTag, StringDecryptor.decrypt(""), e);
        }

        return result;
    }

    public void destroySurface(EGL10 pEgl, EGLDisplay pDisplay, EGLSurface pSurface) {
        pEgl.eglDestroySurface(pDisplay, pSurface);
    }
}
