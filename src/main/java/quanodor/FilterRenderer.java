/*
 * Draws a bitmap through one GlFilter across the whole GL surface. setInputBitmap queues the
 * texture upload, and onDrawFrame runs that upload on the GL thread before drawing, so callers on
 * other threads never touch GL directly. The surface callbacks initialize the filter and pass it
 * the viewport size. release deletes the uploaded texture.
 */
package quanodor;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.FloatBuffer;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/** Renders a bitmap through one GlFilter over the whole surface. */
public class FilterRenderer implements GLSurfaceView.Renderer {

    /** How a picture is placed in a view of other proportions. */
    public enum ScaleType {
        CENTER_CROP, FIT, FILL
    }

    public enum Mode {
        DEFAULT
    }

    private final GlFilter filter;
    /**
     * The four corners of clip space, from (-1,-1) to (1,1), in triangle-strip order, so the quad
     * drawn by GlFilter fills the viewport.
     */
    private final FloatBuffer cubeBuffer = BaseFilter.asBuffer(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
    private final FloatBuffer textureBuffer =
            BaseFilter.asBuffer(ScreenUtils.getTextureCoordinates(Rotation.NORMAL, false, true));
    /**
     * Holds work queued from any thread and run in onDrawFrame, where the GL context is current.
     * Every access holds this list's own lock.
     */
    private final LinkedList<Runnable> pending = new LinkedList<>();
    private Mode mode = Mode.DEFAULT;
    /**
     * Stays NO_TEXTURE until the first queued upload runs. draw gets the id as it stands when the
     * frame is drawn.
     */
    private int textureId = DeviceSupport.NO_TEXTURE;

    public FilterRenderer(GlFilter filter) {
        this.filter = filter;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        filter.ensureInitialized();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        filter.onOutputSizeChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        synchronized (pending) {
            while (!pending.isEmpty()) {
                pending.removeFirst().run();
            }
        }
        filter.draw(textureId, cubeBuffer, textureBuffer);
    }

    public void setInputBitmap(final Bitmap bitmap, final boolean recycle) {
        if (bitmap == null) {
            return;
        }
        synchronized (pending) {
            // The lambda writes the returned id back, so a later upload hands loadTexture the id
            // from the previous one.
            pending.addLast(() -> textureId = DeviceSupport.loadTexture(bitmap, textureId, recycle));
        }
    }

    public void render(Bitmap bitmap, boolean recycle) {
        setInputBitmap(bitmap, recycle);
    }

    public void release() {
        // Resetting to NO_TEXTURE makes a second call do nothing. glDeleteTextures needs the GL
        // context current on the calling thread.
        if (textureId != DeviceSupport.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = DeviceSupport.NO_TEXTURE;
        }
    }

    public void dispose() {
        release();
    }
}
