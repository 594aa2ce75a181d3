/*
 * Creates and destroys EGL contexts for a GLSurfaceView, asking for a client API version when one
 * was given. If a context cannot be destroyed, the failure is logged and raised as a
 * RuntimeException carrying the EGL error code.
 */
package quanodor;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class EglContextFactory implements GLSurfaceView.EGLContextFactory {

    private static final String logTag = StringDecryptor.decrypt("");
    /**
     * Stays 0 when the no-argument constructor is used.
     */
    private int clientVersion;

    public EglContextFactory() {
    }

    public EglContextFactory(int pVersion) {
        this.clientVersion = pVersion;
    }

    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {

        int[] attribs = null;
        // Version 0 leaves attribs null, so no version attribute is sent. Version 2, for example,
        // sends {EGL_CONTEXT_CLIENT_VERSION, 2, EGL_NONE}.
        switch (this.clientVersion) {
            case 0:
                break;
            default:
                attribs = new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, this.clientVersion, EGL10.EGL_NONE};

        }

        return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attribs);
    }

    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        if (!egl.eglDestroyContext(display, context)) {
            Log.e(logTag, StringDecryptor.decrypt("") + display + StringDecryptor.decrypt("") + context);
            throw new RuntimeException(StringDecryptor.decrypt("") + egl.eglGetError());
        }
    }
}
