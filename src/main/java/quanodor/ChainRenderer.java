/*
 * Draws the camera's external OES texture through a 4x4 texture transform, either to the current
 * target or, through drawToTexture, into a private framebuffer whose 2D texture a later stage can
 * sample. initProgram must run on the GL thread before drawing, so that the transform uniform's
 * location is known. initFrameBuffers must run before drawToTexture, and its framebuffer is bound
 * to one size and rebuilt when another size is asked for.
 */
package quanodor;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * First stage of the camera preview: draws the camera's external texture, with its transform, to the
 * screen or into a framebuffer texture that the filter chain takes.
 */
public class ChainRenderer extends GlFilter {
    private final Context context;
    /**
     * Full-screen quad as a triangle strip, paired by position with the texture coordinates below:
     * vertex (-1,-1) takes texel (0,0) and (1,1) takes (1,1).
     */
    private final FloatBuffer cubeBuffer = BaseFilter.asBuffer(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
    private final FloatBuffer textureBuffer = BaseFilter.asBuffer(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});
    /**
     * Identity until setTextureTransform is called; that method stores the caller's array itself,
     * so later changes to that array show up in the next draw.
     */
    private float[] textureTransform = new float[16];
    private int transformLocation;
    private int[] frameBuffers;
    private int[] frameBufferTextures;
    /**
     * -1 marks that no framebuffer exists, so the next initFrameBuffers builds one at any size.
     */
    private int frameWidth = -1;
    private int frameHeight = -1;

    public ChainRenderer(Context context) {
        super(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        this.context = context;
        android.opengl.Matrix.setIdentityM(textureTransform, 0);
    }

    @Override
    public void initProgram() {
        super.initProgram();
        transformLocation = GLES20.glGetUniformLocation(getProgram(), StringDecryptor.decrypt(""));
    }

    public void setTextureTransform(float[] matrix) {
        this.textureTransform = matrix;
    }

    @Override
    protected void onDrawPrepare() {
        GLES20.glUniformMatrix4fv(transformLocation, 1, false, textureTransform, 0);
    }

    @Override
    public void draw(int textureId, FloatBuffer cube, FloatBuffer texture) {
        GLES20.glUseProgram(getProgram());
        runPendingOnDrawTasks();
        // Pending tasks run before this check, so work queued before initialization still runs
        // even when nothing is drawn.
        if (!isInitialized()) {
            return;
        }
        cube.position(0);
        GLES20.glVertexAttribPointer(attribPosition, 2, GLES20.GL_FLOAT, false, 0, cube);
        GLES20.glEnableVertexAttribArray(attribPosition);
        texture.position(0);
        GLES20.glVertexAttribPointer(attribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, texture);
        GLES20.glEnableVertexAttribArray(attribTextureCoordinate);
        onDrawPrepare();
        // The camera frame is bound as GL_TEXTURE_EXTERNAL_OES, not GL_TEXTURE_2D; NO_TEXTURE
        // skips binding and draws with whatever texture is already bound.
        if (textureId != DeviceSupport.NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
            GLES20.glUniform1i(uniformTexture, 0);
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(attribPosition);
        GLES20.glDisableVertexAttribArray(attribTextureCoordinate);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

    /** Draws the camera texture into the framebuffer and returns its texture (or the input without one). */
    public int drawToTexture(int textureId) {
        if (frameBuffers == null) {
            // Without initFrameBuffers this returns DeviceSupport.NO_TEXTURE.
            return DeviceSupport.NO_TEXTURE;
        }
        GLES20.glViewport(0, 0, frameWidth, frameHeight);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
        draw(textureId, cubeBuffer, textureBuffer);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // The viewport is restored to the inherited output size so that later screen drawing is
        // not clipped to the framebuffer's size.
        GLES20.glViewport(0, 0, outputWidth, outputHeight);
        return frameBufferTextures[0];
    }

    public void initFrameBuffers(int width, int height) {
        // A size change frees the old framebuffer first: 1280x720 followed by 1920x1080 destroys
        // and rebuilds it, while the same size again returns early.
        if (frameBuffers != null && (frameWidth != width || frameHeight != height)) {
            destroyFrameBuffers();
        }
        if (frameBuffers != null) {
            return;
        }
        frameWidth = width;
        frameHeight = height;
        frameBuffers = new int[1];
        frameBufferTextures = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffers, 0);
        GLES20.glGenTextures(1, frameBufferTextures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameBufferTextures[0]);
        // A null data pointer only allocates storage for the texture; the camera draw fills it.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, frameBufferTextures[0], 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Unbinding leaves the default framebuffer active, so other drawing goes to the screen.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void destroyFrameBuffers() {
        if (frameBufferTextures != null) {
            GLES20.glDeleteTextures(1, frameBufferTextures, 0);
            frameBufferTextures = null;
        }
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
            frameBuffers = null;
        }
        frameWidth = -1;
        frameHeight = -1;
    }

    @Override
    public void onDestroy() {
        destroyFrameBuffers();
    }
}
