/*
 * Base for single-pass GL filters: it compiles the shaders, finds the position, texture-coordinate
 * and texture locations, and draws a textured quad. Uniform setters only queue work. draw runs
 * that queue after glUseProgram, because a uniform is set on the program in use. init calls onInit
 * and then onProgramInitialized, and draw does nothing beyond the queue until init has run.
 */
package quanodor;

import android.graphics.PointF;
import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * A GL filter: a program drawn over a texture on a quad. Subclasses look up their uniforms in onInit()
 * or initProgram() and set them through the set…() helpers, which run on the GL thread before drawing.
 */
public class GlFilter {
    private final String name;
    private final String vertexShader;
    private final String fragmentShader;
    /**
     * Uniform updates from any thread, guarded by this list's lock and drained at the start of
     * each draw.
     */
    private final LinkedList<Runnable> pendingOnDraw = new LinkedList<>();
    protected int program;
    protected int attribPosition;
    protected int uniformTexture;
    protected int attribTextureCoordinate;
    protected int outputWidth;
    protected int outputHeight;
    private boolean initialized;

    public GlFilter() {
        this(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    public GlFilter(String vertexShader, String fragmentShader, String name) {
        this.name = name;
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public String getName() {
        return name;
    }

    public final void init() {
        onInit();
        initialized = true;
        // initialized is already true here, so ensureInitialized called from this hook does
        // nothing.
        onProgramInitialized();
    }

    protected void onInit() {
        initProgram();
    }

    public void initProgram() {
        // Locations are looked up after linking. A name missing from the shaders gives -1.
        program = DeviceSupport.loadProgram(vertexShader, fragmentShader);
        attribPosition = GLES20.glGetAttribLocation(program, StringDecryptor.decrypt(""));
        uniformTexture = GLES20.glGetUniformLocation(program, StringDecryptor.decrypt(""));
        attribTextureCoordinate = GLES20.glGetAttribLocation(program, StringDecryptor.decrypt(""));
    }

    protected void onProgramInitialized() {
    }

    public void ensureInitialized() {
        if (!initialized) {
            init();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void destroy() {
        // Clearing the flag first lets a later ensureInitialized build the program again.
        initialized = false;
        GLES20.glDeleteProgram(program);
        onDestroy();
    }

    public void onDestroy() {
    }

    public void release() {
        destroy();
    }

    public void dispose() {
        destroy();
    }

    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public int getProgram() {
        return program;
    }

    /** Draws the texture through this filter into the bound framebuffer. */
    public void draw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        GLES20.glUseProgram(program);
        // Queued setters run after glUseProgram. Each one calls ensureInitialized, so a queued
        // setter can initialize the filter before the check below.
        runPendingOnDrawTasks();
        if (!initialized) {
            return;
        }
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(attribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(attribPosition);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(attribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(attribTextureCoordinate);
        // An id of -1 skips binding and leaves texture unit 0 as it is.
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(uniformTexture, 0);
        }
        onDrawPrepare();
        onPreDraw();
        onDraw();
        // Four vertices drawn as a triangle strip make the two triangles of the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(attribPosition);
        GLES20.glDisableVertexAttribArray(attribTextureCoordinate);
        // Disabling the attributes and unbinding the texture keeps this draw's state from carrying
        // over to the next filter's draw.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /** Hooks run just before the quad is drawn, in this order. */
    protected void onDrawPrepare() {
    }

    protected void onPreDraw() {
    }

    protected void onDraw() {
    }

    protected void runPendingOnDrawTasks() {
        synchronized (pendingOnDraw) {
            while (!pendingOnDraw.isEmpty()) {
                pendingOnDraw.removeFirst().run();
            }
        }
    }

    public void runOnDraw(Runnable runnable) {
        synchronized (pendingOnDraw) {
            pendingOnDraw.addLast(runnable);
        }
    }

    public void setInteger(final int location, final int value) {
        runOnDraw(() -> {
            ensureInitialized();
            // The lambda runs inside draw, after glUseProgram, which glUniform needs.
            GLES20.glUniform1i(location, value);
        });
    }

    public void setFloat(final int location, final float value) {
        runOnDraw(() -> {
            ensureInitialized();
            GLES20.glUniform1f(location, value);
        });
    }

    public void setFloatVec2(final int location, final float[] values) {
        runOnDraw(() -> {
            ensureInitialized();
            GLES20.glUniform2fv(location, 1, FloatBuffer.wrap(values));
        });
    }

    public void setPoint(final int location, final PointF point) {
        runOnDraw(() -> {
            ensureInitialized();
            // A null point is sent as (0, 0).
            float[] vec2 = point == null ? new float[2] : new float[]{point.x, point.y};
            GLES20.glUniform2fv(location, 1, vec2, 0);
        });
    }
}
