/*
 * Reads the GPU renderer name once per registration, on a background thread, and stores it in
 * GlInfoHolder. registerCallbacks installs one lifecycle listener, guarded by a static flag. The
 * first onActivityResumed removes that listener again. If no renderer is stored yet, it starts a
 * thread that builds a throwaway EGL display, context and 1x1 pbuffer, reads GL_RENDERER and tears
 * it all down. A failure on the way leaves the stored name as it was, and no retry follows.
 */
package quanodor;

import android.app.Activity;
import android.app.Application;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Bundle;

/** Reads the GPU's renderer name once, off screen, when the first activity comes up, into GlInfoHolder (unless it is there already). */
public final class GlInfoCollector implements Application.ActivityLifecycleCallbacks {
    /**
     * Set once and never cleared, so later calls add nothing, even with another Application; read
     * and written only inside the synchronized registerCallbacks.
     */
    private static boolean registered;

    private GlInfoCollector() {
    }

    public static synchronized void registerCallbacks(Application app) {
        if (!registered) {
            registered = true;
            app.registerActivityLifecycleCallbacks(new GlInfoCollector());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Unregistering first means later resumes never start a second read, even when this one
        // fails.
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        if (GlInfoHolder.getRenderer() == null) {
            // The thread makes its own context current, so no context current on the calling
            // thread is touched.
            new Thread(() -> {
                try {
                    readRenderer();
                } catch (RuntimeException | LinkageError e) {
                    // no GL on this device or runtime: the renderer stays unknown
                }
            }).start();
        }
    }

    private static void readRenderer() {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // eglInitialize writes the major version into version[0] and the minor into version[1];
        // with no display or a failed init nothing is stored.
        if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            return;
        }
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Asks for a config that supports OpenGL ES 2 and pbuffer surfaces; count[0] reports how
        // many matched, capped at one.
        int[] attrs = {EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
        if (EGL14.eglChooseConfig(display, attrs, 0, configs, 0, 1, count, 0) && count[0] > 0) {
            EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                    new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
            // glGetString needs a current context, which is what the 1x1 pbuffer exists for.
            if (EGL14.eglMakeCurrent(display, surface, surface, context)) {
                GlInfoHolder.setRenderer(GLES20.glGetString(GLES20.GL_RENDERER));
                // Releases the context from this thread before the surface and context are
                // destroyed.
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            }
            EGL14.eglDestroySurface(display, surface);
            EGL14.eglDestroyContext(display, context);
        }
        // Terminates the display whether or not a config was found.
        EGL14.eglTerminate(display);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
