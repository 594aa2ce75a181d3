package quanodor;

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
        cdz.b(blendMode, StringDecryptor.decrypt("EgUGBRESCRYA"));
        this.settings = new TextureBlendFilter(blendMode);
        this.quad = new QuadMesh();
    }

    public final void render(int textureId, int maskId, float opacity, RenderTarget output, boolean forceFinish) {
        cdz.b(output, StringDecryptor.decrypt("EwgNHRQs"));
        this.settings.setTextureId(textureId);
        this.settings.setMaskTextureId(maskId);
        this.settings.setAlpha(opacity);
        output.drawWith(forceFinish, (ccu) (new ccu() {
            @Override
            public Object invoke() {
                renderQuad();
                return bzv.a;
            }

            public final void renderQuad() {
                Renderer.this.getQuad().draw((FrameSource) Renderer.this.getSettings());
            }
        }));
    }
}
