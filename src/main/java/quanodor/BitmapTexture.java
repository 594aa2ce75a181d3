/*
 * Feeds a bitmap into the render graph: the texture is uploaded on the first draw and its id
 * handed to FramebufferFilter's draw, and release frees it and asks the view to redraw.
 */
package quanodor;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

/** Input of a render graph: a bitmap drawn into a texture and handed to the bound programs. */
public class BitmapTexture extends FramebufferFilter {
    private final GLSurfaceView view;
    private Bitmap bitmap;
    private int bitmapTexture;

    public BitmapTexture(GLSurfaceView view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
        // Reads the bitmap's size, so the bitmap must not be null.
        setOutputSize(bitmap.getWidth(), bitmap.getHeight());
        enableFramebuffer();
    }

    public void bindProgram(TextureInput program) {
        addTarget(program);
    }

    public void unbindProgram(TextureInput program) {
        removeTarget(program);
    }

    @Override
    public void draw() {
        if (bitmapTexture == 0) {
            bitmapTexture = TextureLoader.loadTexture(bitmap);
        }
        // Set before super.draw so the inherited draw reads this texture.
        textureIn = bitmapTexture;
        super.draw();
    }

    @Override
    public void release() {
        super.release();
        if (bitmapTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{bitmapTexture}, 0);
            // Reset to 0 so a second release does not delete the id again.
            bitmapTexture = 0;
        }
        if (view != null) {
            view.requestRender();
        }
        bitmap = null;
    }
}
