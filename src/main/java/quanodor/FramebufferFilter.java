/*
 * Filter that renders into an offscreen texture and hands that texture to registered targets. The
 * framebuffer and texture are created lazily on the first draw with a non-zero output size, and
 * resetFramebuffer rebuilds them. Drawing into the framebuffer happens only after
 * enableFramebuffer; otherwise draw still passes the existing texture to targets, with rendered
 * set to false. The targets list is guarded by lock, which add, remove and draw all take, and
 * getLock lets outside code hold the same lock.
 */
package quanodor;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

public abstract class FramebufferFilter extends BaseFilter {
    public int[] framebufferIds;

    public int[] textureIds;

    /**
     * Starts false and is set only by enableFramebuffer; no method here clears it.
     */
    public boolean renderToFramebuffer;

    public List<TextureInput> targets = new ArrayList();

    public Object lock = new Object();

    // Replaces any existing framebuffer with a new one backed by a texture of the output size.
    private void createFramebuffer() {
        int[] framebuffers = this.framebufferIds;
        if (framebuffers != null) {
            GLES20.glDeleteFramebuffers(1, framebuffers, 0);
            this.framebufferIds = null;
        }
        int[] textures = this.textureIds;
        if (textures != null) {
            GLES20.glDeleteTextures(1, textures, 0);
            this.textureIds = null;
        }
        // The generated names go into fresh one-element arrays. The texture is bound before
        // allocateTextureStorage because that call sizes whichever texture is currently bound.
        this.framebufferIds = new int[1];
        this.textureIds = new int[1];
        GLES20.glGenFramebuffers(1, this.framebufferIds, 0);
        GLES20.glGenTextures(1, this.textureIds, 0);
        GLES20.glBindFramebuffer(36160, this.framebufferIds[0]);
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, this.textureIds[0]);
        allocateTextureStorage();
        GLES20.glTexParameteri(3553, 10242, 33071);
        GLES20.glTexParameteri(3553, 10243, 33071);
        GLES20.glTexParameteri(3553, 10240, 9729);
        GLES20.glTexParameteri(3553, 10241, 9729);
        GLES20.glFramebufferTexture2D(36160, 36064, 3553, this.textureIds[0], 0);
        // Any status other than the single accepted value throws, and the message carries this
        // filter, the status and the pending GL error.
        int status = GLES20.glCheckFramebufferStatus(36160);
        if (status == 36053) {
            return;
        }
        throw new RuntimeException(this + StringDecryptor.decrypt("") + status + StringDecryptor.decrypt("") + GLES20.glGetError());
    }

    public void enableFramebuffer() {
        this.renderToFramebuffer = true;
    }

    public void allocateTextureStorage() {
        // Sizes the bound texture to the current output width and height with no initial pixel
        // data. Because draw only creates storage when none exists, a later size change needs
        // resetFramebuffer to take effect.
        GLES20.glTexImage2D(3553, 0, 6408, getOutputWidth(), getOutputHeight(), 0, 6408, 5121, null);
    }

    public synchronized void addTarget(TextureInput textureInput) {
        synchronized (this.lock) {
            this.targets.add(textureInput);
        }
    }

    public void removeTarget(TextureInput textureInput) {
        synchronized (this.lock) {
            this.targets.remove(textureInput);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Deleting and nulling the ids lets a later draw create them again.
        int[] framebuffers = this.framebufferIds;
        if (framebuffers != null) {
            GLES20.glDeleteFramebuffers(1, framebuffers, 0);
            this.framebufferIds = null;
        }
        int[] textures = this.textureIds;
        if (textures != null) {
            GLES20.glDeleteTextures(1, textures, 0);
            this.textureIds = null;
        }
    }

    @Override
    public void draw() {
        boolean rendered = false;
        // With no framebuffer yet and a zero width or height, draw returns without notifying
        // targets; for example, an output of 0x480 skips the frame entirely.
        if (this.framebufferIds == null) {
            if (!(getOutputWidth() == 0 || getOutputHeight() == 0)) {
                createFramebuffer();
            } else {
                return;
            }
        }
        if (this.renderToFramebuffer) {
            rendered = true;
            GLES20.glBindFramebuffer(36160, this.framebufferIds[0]);
            super.draw();
            // Unbinding afterwards sends later drawing back to the default framebuffer.
            GLES20.glBindFramebuffer(36160, 0);
        }
        // Targets receive the output texture and whether it was drawn into this time.
        synchronized (this.lock) {
            for (TextureInput textureInput : this.targets) {
                // Each call is wrapped so a failing target only prints its trace and the remaining
                // targets still receive the texture.
                try {
                    textureInput.setInputTexture(this.textureIds[0], this, rendered);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public Object getLock() {
        return this.lock;
    }

    /**
     * Returns the live list rather than a copy, so code that iterates it can hold getLock to stay
     * in step with add, remove and draw.
     */
    public List<TextureInput> getTargets() {
        return this.targets;
    }

    /**
     * Deletes the current framebuffer and texture and creates new ones at the current output size.
     */
    public void resetFramebuffer() {
        createFramebuffer();
    }
}
