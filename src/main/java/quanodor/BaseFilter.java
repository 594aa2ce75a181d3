/*
 * Runs one GLES20 shader program over a full-screen quad to render the input texture into the
 * viewport. draw() compiles the program on first use, clears the viewport, runs tasks queued
 * through runOnDraw, lets subclasses set state in onPreDraw and onDraw, and then draws a
 * four-vertex triangle strip. Subclasses supply the shaders and add their uniforms after calling
 * super.onDraw(). GL calls belong on the thread that owns the context, so other threads hand work
 * over through runOnDraw.
 */
package quanodor;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * Base of the render-graph filters: one program that draws the input texture on a full-screen quad.
 * Subclasses give the fragment shader (describe()/getShaderSource()) and set their uniforms in onDraw().
 */
public abstract class BaseFilter {
    /**
     * Clip-space corners in strip order (bottom-left, bottom-right, top-left, top-right), so two
     * triangles cover the screen.
     */
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Texture coordinates in the same corner order, which map the whole input texture onto the
     * quad.
     */
    private static final float[] TEXTURE_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    public int program;
    public int programId;
    public int positionHandle;
    public int texCoordHandle;
    public int textureHandle;
    public int textureIn;
    public boolean initialized;
    private int outputWidth;
    private int outputHeight;
    private final FloatBuffer vertexBuffer = asBuffer(VERTICES);
    private final FloatBuffer textureBuffer = asBuffer(TEXTURE_COORDS);
    private final LinkedList<Runnable> pendingOnDraw = new LinkedList<>();

    static FloatBuffer asBuffer(float[] values) {
        // GL reads vertex arrays from native memory, so the buffer is direct and in native byte
        // order, with 4 bytes per float.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public void setOutputSize(int width, int height) {
        this.outputWidth = width;
        this.outputHeight = height;
    }

    public String getVertexShader() {
        return StringDecryptor.decrypt("");
    }

    /** The fragment shader. */
    public String describe() {
        return StringDecryptor.decrypt("");
    }

    public String getShaderSource() {
        return describe();
    }

    public void onInit() {
        program = DeviceSupport.loadProgram(getVertexShader(), getShaderSource());
        programId = program;
        positionHandle = GLES20.glGetAttribLocation(program, StringDecryptor.decrypt(""));
        texCoordHandle = GLES20.glGetAttribLocation(program, StringDecryptor.decrypt(""));
        textureHandle = GLES20.glGetUniformLocation(program, StringDecryptor.decrypt(""));
    }

    public void runOnDraw(Runnable runnable) {
        // Synchronized because callers may queue tasks from other threads while the GL thread
        // drains the list in draw().
        synchronized (pendingOnDraw) {
            pendingOnDraw.addLast(runnable);
        }
    }

    /** Called after the program is in use, before the input is bound. */
    public void onPreDraw() {
    }

    /** Binds the input texture and the quad; subclasses add their uniforms after super.onDraw(). */
    public void onDraw() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIn);
        GLES20.glUniform1i(textureHandle, 0);
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
    }

    public void draw() {
        // Compiling here rather than in the constructor ensures it happens while a GL context is
        // current.
        if (!initialized) {
            onInit();
            initialized = true;
        }
        GLES20.glUseProgram(program);
        // The width and height stay 0 until setOutputSize is called, which gives a zero-sized
        // viewport.
        GLES20.glViewport(0, 0, outputWidth, outputHeight);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        synchronized (pendingOnDraw) {
            // Queued tasks run after glUseProgram, so any uniform calls they make apply to this
            // program.
            while (!pendingOnDraw.isEmpty()) {
                pendingOnDraw.removeFirst().run();
            }
        }
        onPreDraw();
        onDraw();
        // Four vertices drawn as a strip form two triangles that fill the viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
    }

    public void destroy() {
        // The program is deleted only if it was created; clearing initialized makes the next
        // draw() build it again.
        if (initialized) {
            GLES20.glDeleteProgram(program);
        }
        initialized = false;
    }

    public void release() {
        destroy();
    }
}
