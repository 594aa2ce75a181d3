/*
 * An off-screen framebuffer with an RGBA colour texture and a 16-bit depth renderbuffer, all
 * allocated by the constructor at a fixed size, so it needs a current GL context. drawWith and
 * clearTo bind the framebuffer, set blending and the viewport to the target's size, do their work,
 * then unbind the framebuffer and texture. getTexture lazily wraps the colour texture id for use
 * elsewhere. release deletes the GL objects and drops that wrapper.
 */
package quanodor;

import android.opengl.GLES20;
import android.util.Log;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * 离屏渲染目标，封装 FBO/Texture/RenderBuffer。
 *
 * @property slot 槽位索引
 * @property framebufferId FBO
 * @property textureId 纹理
 * @property renderbufferId 深度缓冲
 * @property texture 包装纹理
 */
public final class RenderTarget {
    /**
     * One-element arrays because the GLES20 gen and delete calls write and read ids through int
     * arrays.
     */
    private final int[] framebufferIds;
    private final int[] textureIds;
    private final int[] renderbufferIds;
    private Texture texture;
    /** 当前宽度 */
    private int width;

    private int height;

    /**
     * Set by PingPongBuffers and not read within this class.
     */
    private int slot;

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final void setSlot(int slot) {
        this.slot = slot;
    }

    public final int getFramebufferId() {
        return this.framebufferIds[0];
    }

    public final int getTextureId() {
        return this.textureIds[0];
    }

    public final int getRenderbufferId() {
        return this.renderbufferIds[0];
    }

    /**
     * The wrapper is made once, with this target's size, and is cleared by release.
     */
    public final Texture getTexture() {
        if (this.texture == null) {
            TextureSize size = new TextureSize(this.width,
                    this.height,
                    ActionKind.a);
            this.texture = new Texture(this.getTextureId(),
                    size);
        }
        Texture result = this.texture;
        if (result == null) {
            Intrinsics.throwNpe();
        }
        return result;
    }

    /**
     * When clearFirst is true, colour and depth are cleared to opaque white before draw runs;
     * otherwise draw adds to what the texture already holds. The viewport stays at this target's
     * size after return.
     */
    public final void drawWith(boolean clearFirst, Function0<Unit> draw) {
        Intrinsics.checkParameterIsNotNull(draw, StringDecryptor.decrypt(""));
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(1, 771);
        // 36160 is GL_FRAMEBUFFER; draw calls made inside the lambda render into this target's
        // texture.
        GLES20.glBindFramebuffer(36160, this.getFramebufferId());
        if (clearFirst) {
            GLES20.glColorMask(true, true, true, true);
            GLES20.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
            GLES20.glClear(16640);
        }
        GLES20.glViewport(0, 0, width, height);
        draw.invoke();
        GLES20.glBindTexture(3553, 0);
        GLES20.glBindFramebuffer(36160, 0);
    }

    /**
     * Uses the same binding steps as drawWith but only clears, to the given colour; glClear is not
     * limited by the viewport, so the whole target is cleared.
     */
    public final void clearTo(float r, float g, float b, float a) {
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(1, 771);
        GLES20.glBindFramebuffer(36160, this.getFramebufferId());
        GLES20.glColorMask(true, true, true, true);
        GLES20.glClearColor(r, g, b, a);
        GLES20.glClear(16640);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glBindTexture(3553, 0);
        GLES20.glBindFramebuffer(36160, 0);
    }

    public final void allocate() {
        int[] maxTextureSize = new int[1];
        // 3379 is GL_MAX_TEXTURE_SIZE.
        GLES20.glGetIntegerv(3379, maxTextureSize, 0);
        if (Flags.companion.isEnabled()) {
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + maxTextureSize[0]);
        }
        // 34024 is GL_MAX_RENDERBUFFER_SIZE. It overwrites the same array slot, so the check below
        // uses this limit. With a limit of 4096, a width of 5000 throws IllegalArgumentException
        // before any GL object is made.
        GLES20.glGetIntegerv(34024, maxTextureSize, 0);
        if (Flags.companion.isEnabled()) {
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + maxTextureSize[0]);
        }
        if (width > maxTextureSize[0] || height > maxTextureSize[0]) {
            throw (new IllegalArgumentException(StringDecryptor.decrypt("") + maxTextureSize[0]));
        } else {
            GLES20.glGenFramebuffers(1, framebufferIds, 0);
            GLES20.glGenRenderbuffers(1, renderbufferIds, 0);
            GLES20.glBindRenderbuffer(36161, this.getRenderbufferId());
            // 33189 is GL_DEPTH_COMPONENT16, sized to match the colour texture.
            GLES20.glRenderbufferStorage(36161, 33189, width, height);
            GLES20.glBindRenderbuffer(36161, 0);
            GLES20.glGenTextures(1, textureIds, 0);
            GLES20.glBindTexture(3553, this.getTextureId());
            // Null data allocates RGBA8 storage without uploading pixels.
            GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, null);
            // Minification uses GL_NEAREST and magnification GL_LINEAR, and both axes clamp to the
            // edge (33071); clamping with no mipmaps also meets GLES 2.0's rules for
            // non-power-of-two textures.
            GLES20.glTexParameterf(3553, 10241, 9728.0F);
            GLES20.glTexParameterf(3553, 10240, 9729.0F);
            GLES20.glTexParameterf(3553, 10242, 33071.0F);
            GLES20.glTexParameterf(3553, 10243, 33071.0F);
            GLES20.glBindFramebuffer(36160, this.getFramebufferId());
            // 36064 is GL_COLOR_ATTACHMENT0 and 36096 is GL_DEPTH_ATTACHMENT.
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, this.getTextureId(), 0);
            GLES20.glFramebufferRenderbuffer(36160, 36096, 36161, this.getRenderbufferId());
            GLES20.glBindFramebuffer(36160, 0);
        }
    }

    public final void release() {
        // The id arrays keep the deleted ids; calling allocate again generates new ones.
        GLES20.glDeleteTextures(1, textureIds, 0);
        GLES20.glDeleteRenderbuffers(1, renderbufferIds, 0);
        GLES20.glDeleteFramebuffers(1, framebufferIds, 0);
        texture = (Texture) null;
    }

    public RenderTarget(int width, int height) {
        super();
        this.width = width;
        this.height = height;
        this.framebufferIds = new int[1];
        this.textureIds = new int[1];
        this.renderbufferIds = new int[1];
        this.allocate();
    }
}
