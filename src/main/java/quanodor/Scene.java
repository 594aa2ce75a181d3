package quanodor;

public class Scene implements Handler2, ProgramHolder {
    static final cfp[] delegatedProperties = {(cfp) cel.a(new ced(cel.a(Scene.class), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")))};
    public static final Companion Companion = new Companion(null);
    private static final MeshBuffers defaultState = new MeshBuffers(new GridMesh(1, 1));
    private ShaderUniforms source;
    private AffineMatrix sourceMatrix;
    private final cey configDelegate;

    public static final MeshBuffers getDefaultMeshBuffers() {
        return defaultState;
    }

    @Override
    public ShaderUniforms getSource() {
        return this.source;
    }

    public void setSource(ShaderUniforms shaderUniforms) {
        cdz.b(shaderUniforms, StringDecryptor.decrypt(""));
        this.source = shaderUniforms;
    }

    public Scene(ShaderUniforms shaderUniforms, ActionKind actionKind) {
        cdz.b(shaderUniforms, StringDecryptor.decrypt(""));
        cdz.b(actionKind, StringDecryptor.decrypt(""));
        cew delegates = cew.a;
        final ActionKind initialConfig = ActionKind.DEFAULT;
        // Drops the cached source matrix whenever the config changes.
        this.configDelegate = new cex(initialConfig) {
            @Override
            protected void a(cfp property, Object oldValue, Object newValue) {
                cdz.b(property, StringDecryptor.decrypt(""));
                Scene.this.sourceMatrix = null;
            }
        };
        setSource(shaderUniforms);
        setConfig(actionKind);
    }

    public final AffineMatrix getSourceMatrix() {
        if (this.sourceMatrix == null) {
            this.sourceMatrix = GlUtils.INSTANCE.createSourceMatrix(getConfig(), false);
        }
        AffineMatrix affineMatrix = this.sourceMatrix;
        if (affineMatrix == null) {
            cdz.a();
        }
        return affineMatrix;
    }

    public Scene(ShaderUniforms shaderUniforms, ActionKind actionKind, int mask, cdx marker) {
        this(shaderUniforms, (mask & 2) != 0 ? ActionKind.DEFAULT : actionKind);
    }

    @Override
    public void dispatch(final int drawLevel, final RenderTarget renderTarget, boolean clear) {
        cdz.b(renderTarget, StringDecryptor.decrypt(""));
        final class DrawAction extends cea implements ccu {
            @Override
            public Object invoke() {
                drawFrame();
                return bzv.a;
            }

            public final void drawFrame() {
                Scene.this.getSource().setInput(drawLevel);
                Scene.this.getSource().setTransform(Scene.this.getSourceMatrix());
                Scene.this.resize(renderTarget.getWidth(), renderTarget.getHeight());
                Scene.Companion.getDefaultState().draw((DisplaySource) Scene.this.getSource());
            }

            DrawAction() {
                super(0);
            }
        }
        renderTarget.drawWith(clear, new DrawAction());
    }

    public void resize(int width, int height) {
    }

    public final void setConfig(ActionKind actionKind) {
        cdz.b(actionKind, StringDecryptor.decrypt(""));
        this.configDelegate.a(this, delegatedProperties[0], actionKind);
    }

    public final ActionKind getConfig() {
        return (ActionKind) this.configDelegate.a(this, delegatedProperties[0]);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(cdx marker) {
            this();
        }

        public final MeshBuffers getDefaultState() {
            return Scene.getDefaultMeshBuffers();
        }
    }
}
