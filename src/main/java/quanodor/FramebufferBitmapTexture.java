/*
 * Sits at the end of a filter chain as a texture input. When a source delivers a frame, it binds
 * that source's framebuffer, reads its pixels into a new bitmap, keeps that bitmap and passes it
 * to the listener. The texture id argument is not used; the pixels come from the source's first
 * framebuffer.
 */
package quanodor;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Output of a render graph: reads the texture drawn by its source back into a bitmap. */
public class FramebufferBitmapTexture implements TextureInput {

    public interface OnBitmapReadyListener {
        void onBitmapReady(Bitmap bitmap);
    }

    private final OnBitmapReadyListener listener;
    private Bitmap bitmap;

    public FramebufferBitmapTexture(OnBitmapReadyListener listener) {
        this.listener = listener;
    }

    @Override
    public void setInputTexture(int texture, FramebufferFilter source, boolean newData) {
        int width = source.getOutputWidth();
        int height = source.getOutputHeight();
        // Four bytes per RGBA pixel. glReadPixels writes raw bytes into a direct buffer in native
        // order.
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, source.framebufferIds[0]);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        // Rebinding 0 sends later drawing back to the default framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Rewinds the buffer so copyPixelsFromBuffer reads from the first byte.
        pixels.position(0);
        result.copyPixelsFromBuffer(pixels);
        bitmap = result;
        if (listener != null) {
            listener.onBitmapReady(result);
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void release() {
        bitmap = null;
    }
}
