/*
 * Runs a GLSurfaceView.Renderer off screen. The constructor creates an EGL display, an OpenGL ES 2
 * context and a width × height pbuffer surface, and makes them current on the calling thread.
 * initRenderer then sends the surface-created and surface-changed callbacks, drawFrame renders one
 * frame, and release tears the EGL objects down. Rendering calls are honored only on the thread
 * whose name was recorded at construction, because the context is current only there.
 */
package quanodor;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class EglRenderer {

    public static final String LOG_TAG = StringDecryptor.decrypt("");
    /**
     * Controls whether the thread and renderer checks write log output.
     */
    public static final boolean DEBUG = FeatureFlags3.ANALYTICS_ENABLED;

    public EGL10 egl;
    public EGLDisplay eglDisplay;
    public EGLConfig eglConfig;
    public EGLContext eglContext;
    public EGLSurface eglSurface;

    public GL10 gl;

    public int width;
    public int height;

    public GLSurfaceView.Renderer renderer;

    public String threadName;

    /**
     * Holds every config that eglChooseConfig returned; chooseConfig uses the first.
     */
    public EGLConfig[] eglConfigs;

    public EglRenderer(int width, int height) {
        this.width = width;
        this.height = height;
        // The pbuffer size matches the size later passed to onSurfaceChanged.
        int[] surfaceAttribList = new int[]{
                EGL10.EGL_WIDTH, this.width,
                EGL10.EGL_HEIGHT, this.height,
                EGL10.EGL_NONE
        };
        int[] version = new int[2];
        egl = (EGL10) EGLContext.getEGL();
        eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(eglDisplay, version);
        eglConfig = chooseConfig();

        int[] attribList = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL10.EGL_NONE
        };
        eglContext = egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, attribList);
        eglSurface = egl.eglCreatePbufferSurface(eglDisplay, eglConfig, surfaceAttribList);
        egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
        gl = (GL10) eglContext.getGL();
        // Stored so later calls can tell whether they run on the thread that holds the context.
        threadName = Thread.currentThread().getName();
    }

    public void initRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        // The renderer is stored even when the thread check fails, but its setup callbacks are
        // skipped.
        if (!Thread.currentThread().getName().equals(threadName)) {
            if (DEBUG) {
                Log.d(LOG_TAG, StringDecryptor.decrypt(""));
            }
            return;
        }
        this.renderer.onSurfaceCreated(gl, eglConfig);
        this.renderer.onSurfaceChanged(gl, width, height);
    }

    public void drawFrame() {
        if (renderer == null) {
            if (DEBUG) {
                Log.e(LOG_TAG, StringDecryptor.decrypt(""));
            }
            return;
        }
        if (!Thread.currentThread().getName().equals(threadName)) {
            if (DEBUG) {
                Log.e(LOG_TAG, StringDecryptor.decrypt(""));
            }
            return;
        }
        // Renders into the pbuffer; nothing is swapped or read back here.
        renderer.onDrawFrame(gl);

    }

    public void release() {
        // Two more frames are drawn while the context is still current, so renderer must already
        // be set.
        renderer.onDrawFrame(gl);
        renderer.onDrawFrame(gl);
        // The context is unbound before the surface and context are destroyed, and then the
        // display is terminated.
        egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(eglDisplay, eglSurface);
        egl.eglDestroyContext(eglDisplay, eglContext);
        egl.eglTerminate(eglDisplay);
    }

    private EGLConfig chooseConfig() {
        int[] attribList = new int[]{};
        int[] num_config = new int[1];
        // The first call only counts matching configs; the array is sized from that count and
        // filled by the second call.
        egl.eglChooseConfig(eglDisplay, attribList, null, 0, num_config);
        int numConfigs = num_config[0];
        eglConfigs = new EGLConfig[numConfigs];
        egl.eglChooseConfig(eglDisplay, attribList, eglConfigs, numConfigs, num_config);
        return eglConfigs[0];
    }
}
