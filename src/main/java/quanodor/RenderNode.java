/*
 * Combines several input filters into one drawing pass. setInput maps each source to a location.
 * As sources hand over textures through setInputTexture, location 0's texture becomes the main
 * input and the others fill extraTextures. The node draws once as many distinct sources as
 * inputCount have reported, then starts counting again. onInit looks up one sampler uniform per
 * extra input, and onDraw binds the extra textures to units 1 and up.
 */
package quanodor;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter with several inputs: each source is registered at a location (setInput); the node draws
 * once every input has handed over its texture. Location 0 is the main input.
 */
public class RenderNode extends GlProgram {
    public final int inputCount;
    public List<FramebufferFilter> targets = new ArrayList<>();
    private final List<FramebufferFilter> received = new ArrayList<>();
    private final int[] extraTextures;
    private final int[] extraHandles;

    /**
     * inputCount must be at least 1. The arrays hold one slot per input beyond the main one, so 0
     * would give a negative array size.
     */
    public RenderNode(int inputCount) {
        this.inputCount = inputCount;
        this.extraTextures = new int[inputCount - 1];
        this.extraHandles = new int[inputCount - 1];
    }

    /** Forgets the registered input locations. */
    public void setupFramebuffer() {
        targets.clear();
        received.clear();
    }

    public void setInput(FramebufferFilter source, int location) {
        // Pads with nulls so a location can be set before the lower ones. For example, setInput(s,
        // 2) on an empty list gives [null, null, s].
        while (targets.size() <= location) {
            targets.add(null);
        }
        targets.set(location, source);
    }

    @Override
    public void onInit() {
        super.onInit();
        for (int i = 0; i < extraHandles.length; i++) {
            // Each uniform name ends in its input's number, counting the main input as 1, so
            // location 1 uses suffix 2.
            extraHandles[i] = GLES20.glGetUniformLocation(program, StringDecryptor.decrypt("") + (i + 2));
        }
    }

    @Override
    public void onDraw() {
        super.onDraw();
        for (int i = 0; i < extraTextures.length; i++) {
            // Extra input i goes to texture unit i + 1 and its sampler uniform is set to that
            // unit, leaving unit 0 for the main texture.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, extraTextures[i]);
            GLES20.glUniform1i(extraHandles[i], i + 1);
        }
    }

    @Override
    public synchronized void setInputTexture(int texture, FramebufferFilter source, boolean newData) {
        if (newData) {
            enableFramebuffer();
        }
        if (!received.contains(source)) {
            received.add(source);
        }
        // lastIndexOf gives -1 for a source that was never registered, so such a source is treated
        // like location 0 and replaces the main texture.
        int location = targets.lastIndexOf(source);
        if (location <= 0) {
            textureIn = texture;
        } else {
            extraTextures[location - 1] = texture;
        }
        // received holds each source only once, so repeated frames from one source cannot trigger
        // a draw. The output size is taken from the source that completes the set.
        if (received.size() >= inputCount) {
            setOutputSize(source.getOutputWidth(), source.getOutputHeight());
            draw();
            received.clear();
        }
    }
}
