/*
 * Runs a GLSurfaceView.Renderer on an off-screen surface of fixed size and reads the result back
 * as an ARGB bitmap. One of the three renderer setters, which all do the same thing, must be
 * called before getBitmap; otherwise getBitmap returns null.
 */
package quanodor;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.IntBuffer;

/** Off-screen GL surface: runs a renderer once and reads the frame back as a bitmap. */
public class FrameBuffer extends EglRenderer {

    public FrameBuffer(int width, int height) {
        super(width, height);
    }

    public void setRenderer(GLSurfaceView.Renderer renderer) {
        initRenderer(renderer);
    }

    public void attach(GLSurfaceView.Renderer renderer) {
        initRenderer(renderer);
    }

    public void setInput(GLSurfaceView.Renderer renderer) {
        initRenderer(renderer);
    }

    public Bitmap getBitmap() {
        if (renderer == null) {
            return null;
        }
        drawFrame();
        drawFrame();
        // One int per pixel, since each RGBA pixel is four bytes.
        IntBuffer pixels = IntBuffer.allocate(width * height);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        int[] rgba = pixels.array();
        int[] flipped = new int[rgba.length];
        for (int y = 0; y < height; y++) {
            // GL rows start at the bottom. With height 4, read row 0 goes to row 3, so the bitmap
            // comes out upright.
            System.arraycopy(rgba, y * width, flipped, (height - 1 - y) * width, width);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(IntBuffer.wrap(flipped));
        return bitmap;
    }

    public Bitmap readBitmap() {
        return getBitmap();
    }
}
