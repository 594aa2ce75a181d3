/*
 * Binds a bitmap as a GL texture on texture unit 3 for a filter's shader, together with a
 * two-component vertex attribute read from a coordinate buffer. The bitmap is stored on the object
 * and uploaded lazily. setBitmap queues a runOnDraw task that loads the texture only while
 * textureId is -1. onInit looks up the program's locations and re-queues that upload for a stored
 * live bitmap. onDraw binds the texture and points the attribute at the buffer built by
 * setTextureCoords. onDestroy deletes the texture and resets textureId to -1, so a later init can
 * upload again.
 */
package quanodor;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class BitmapFilter extends GlFilter {
    private Bitmap bitmap;

    public int inputTextureHandle;
    public int positionHandle;
    private ByteBuffer vertexBuffer;

    /**
     * -1 marks "no texture loaded" and is the guard the upload task checks.
     */
    public int textureId = -1;

    private static final String DEFAULT_SHADER =
            StringDecryptor.decrypt("");

    public BitmapFilter(String vertexShaderSource, String fragmentShaderSource, String key) {
        super(vertexShaderSource, fragmentShaderSource, key);
        // Builds the default coordinates here so vertexBuffer already exists before the first
        // onDraw.
        setTextureCoords(Rotation.NORMAL, false, false);
    }

    public BitmapFilter(String vertexShaderSource, String key) {
        this(vertexShaderSource, StringDecryptor.decrypt(""), key);
    }

    @Override
    public void onInit() {
        super.onInit();
        this.positionHandle = GLES20.glGetAttribLocation(getProgram(),
                StringDecryptor.decrypt(""));
        this.inputTextureHandle = GLES20.glGetUniformLocation(getProgram(),
                StringDecryptor.decrypt(""));
        // Runs after super.onInit, since the location lookups need the program it creates.
        GLES20.glEnableVertexAttribArray(this.positionHandle);
        Bitmap currentBitmap = this.bitmap;
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            // Queues the upload again, which only takes effect while textureId is -1, for example
            // after onDestroy has reset it.
            setBitmap(this.bitmap);
        }
    }

    public void setBitmap(final Bitmap newBitmap) {
        // A recycled bitmap is ignored and the previous one is kept. Null clears the stored bitmap
        // but queues nothing and leaves any loaded texture alone.
        if (newBitmap != null && newBitmap.isRecycled()) {
            return;
        }
        this.bitmap = newBitmap;
        if (this.bitmap == null) {
            return;
        }
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // This is checked again when the task runs, because the bitmap may have been
                // recycled after it was queued. While a texture is loaded, a new bitmap is not
                // uploaded.
                if (
                        BitmapFilter.this.textureId == -1 && newBitmap != null &&
                                !newBitmap.isRecycled()) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    BitmapFilter.this.textureId =
                            DeviceSupport.loadTexture(newBitmap, -1, false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
        this.textureId = -1;
    }

    @Override
    protected void onDraw() {
        GLES20.glEnableVertexAttribArray(this.positionHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture('\u0de1', this.textureId);
        // Sampler index 3 matches the GL_TEXTURE3 unit made active above.
        GLES20.glUniform1i(this.inputTextureHandle, 3);
        // The buffer is rewound because GL reads from the buffer's current position.
        this.vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(this.positionHandle, 2, '\u1406', false,
                0, this.vertexBuffer);
    }

    public void setTextureCoords(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] textureCords =
                ScreenUtils.getTextureCoordinates(rotation, flipHorizontal, flipVertical);
        // 32 bytes hold 8 floats of 4 bytes each, that is four 2D coordinates. The buffer is
        // direct and in native order so GL can read it, and more than 8 floats would make put
        // throw BufferOverflowException.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.put(textureCords);
        floatBuffer.flip();
        this.vertexBuffer = byteBuffer;
    }
}
