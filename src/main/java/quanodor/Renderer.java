/*
 * Draws a texture with a mask and opacity through a TextureBlendFilter onto a RenderTarget. It
 * uses one QuadMesh built in the constructor, which therefore needs a current GL context.
 */
package quanodor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class Renderer {
    private TextureBlendFilter settings;
    private QuadMesh quad;

    public final QuadMesh getQuad() {
        return this.quad;
    }

    public final TextureBlendFilter getSettings() {
        return this.settings;
    }

    public Renderer(BlendMode blendMode) {
        Intrinsics.checkParameterIsNotNull(blendMode, StringDecryptor.decrypt("EgUGBRESCRYA"));
        this.settings = new TextureBlendFilter(blendMode);
        this.quad = new QuadMesh();
    }

    public final void render(int textureId, int maskId, float opacity, RenderTarget output, boolean forceFinish) {
        Intrinsics.checkParameterIsNotNull(output, StringDecryptor.decrypt("EwgNHRQs"));
        this.settings.setTextureId(textureId);
        this.settings.setMaskTextureId(maskId);
        this.settings.setAlpha(opacity);
        // The ids and opacity are stored on the filter before drawWith, so they are in place
        // whenever the target runs the callback. The callback draws the quad with the filter as
        // its FrameSource, and forceFinish is passed on unchanged.
        output.drawWith(forceFinish, (Function0) (new Function0() {
            @Override
            public Object invoke() {
                renderQuad();
                return Unit.INSTANCE;
            }

            public final void renderQuad() {
                Renderer.this.getQuad().draw((FrameSource) Renderer.this.getSettings());
            }
        }));
    }
}
