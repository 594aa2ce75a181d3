/*
 * Drives a GLSurfaceView frame loop over a list of input filters. run and clear switch drawing on
 * and off. While running, programs passed to removeProgram are queued and released at the end of
 * the next frame, after the inputs have drawn; otherwise they are released at once. The state
 * methods and onDrawFrame share the object's lock, so the lists never change in the middle of a
 * frame.
 */
package quanodor;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/** Runs a render graph: each frame draws its inputs, which pass their textures down to the programs. */
public class RenderGraph implements GLSurfaceView.Renderer {
    private final List<FramebufferFilter> inputs = new ArrayList<>();
    /**
     * Holds programs waiting for release. It is filled only while running.
     */
    private final List<GlProgram> finished = new ArrayList<>();
    private boolean running;

    public synchronized void addInput(FramebufferFilter input) {
        inputs.add(input);
    }

    public synchronized void removeInput(FramebufferFilter input) {
        inputs.remove(input);
    }

    /** Releases a program's GL objects at the next frame (or now when nothing runs). */
    public synchronized void removeProgram(GlProgram program) {
        if (running) {
            finished.add(program);
        } else {
            // When not running, the release happens at once on the calling thread.
            program.release();
        }
    }

    public synchronized void run() {
        running = true;
    }

    public synchronized void clear() {
        // Clearing the flag first makes later removeProgram calls release at once. The programs
        // already queued are then released here, on the caller's thread.
        running = false;
        for (GlProgram program : finished) {
            program.release();
        }
        finished.clear();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public synchronized void onDrawFrame(GL10 gl) {
        // Before run, or after clear, frames do nothing and any queued programs stay queued.
        if (!running) {
            return;
        }
        for (FramebufferFilter input : inputs) {
            input.draw();
        }
        // These releases come after the inputs draw, so a program queued before or during this
        // frame is freed only once the frame has used it.
        for (GlProgram program : finished) {
            program.release();
        }
        finished.clear();
    }
}
