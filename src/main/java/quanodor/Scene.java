/*
 * Base render scene that draws its shader uniforms onto a render target using one shared 1x1 grid
 * mesh. The config is an observable delegated property: every change clears the cached source
 * matrix, and getSourceMatrix rebuilds it from the current config on the next read. dispatch hands
 * the target a drawing lambda that sets the texture id and the matrix, calls the overridable
 * resize hook with the target size, and then draws the mesh, so subclasses push size-dependent
 * uniforms through resize.
 */
package quanodor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ObservableProperty;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public class Scene implements Handler2, ProgramHolder {
    /**
     * Property reference passed to the config delegate's getValue and setValue.
     */
    static final KProperty[] delegatedProperties = {(KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(Scene.class), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")))};
    public static final Companion Companion = new Companion(null);
    /**
     * Static, so every Scene and subclass draws through the same buffers.
     */
    private static final MeshBuffers defaultState = new MeshBuffers(new GridMesh(1, 1));
    private ShaderUniforms source;
    private AffineMatrix sourceMatrix;
    private final ReadWriteProperty configDelegate;

    public static final MeshBuffers getDefaultMeshBuffers() {
        return defaultState;
    }

    @Override
    public ShaderUniforms getSource() {
        return this.source;
    }

    public void setSource(ShaderUniforms shaderUniforms) {
        Intrinsics.checkParameterIsNotNull(shaderUniforms, StringDecryptor.decrypt(""));
        this.source = shaderUniforms;
    }

    public Scene(ShaderUniforms shaderUniforms, ActionKind actionKind) {
        Intrinsics.checkParameterIsNotNull(shaderUniforms, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(actionKind, StringDecryptor.decrypt(""));
        Delegates delegates = Delegates.INSTANCE;
        final ActionKind initialConfig = ActionKind.DEFAULT;
        // Drops the cached source matrix whenever the config changes.
        this.configDelegate = new ObservableProperty(initialConfig) {
            @Override
            protected void afterChange(KProperty property, Object oldValue, Object newValue) {
                Intrinsics.checkParameterIsNotNull(property, StringDecryptor.decrypt(""));
                Scene.this.sourceMatrix = null;
            }
        };
        setSource(shaderUniforms);
        setConfig(actionKind);
    }

    public final AffineMatrix getSourceMatrix() {
        // Null means the matrix was not yet built or was cleared by a config change, so this read
        // rebuilds it from getConfig().
        if (this.sourceMatrix == null) {
            this.sourceMatrix = GlUtils.INSTANCE.createSourceMatrix(getConfig(), false);
        }
        AffineMatrix affineMatrix = this.sourceMatrix;
        if (affineMatrix == null) {
            Intrinsics.throwNpe();
        }
        return affineMatrix;
    }

    public Scene(ShaderUniforms shaderUniforms, ActionKind actionKind, int mask, Object marker) {
        // Bit 2 of the mask replaces actionKind with DEFAULT. This lets subclasses pass null, as
        // ScaleScene does with mask 2, without failing the non-null check in the other
        // constructor.
        this(shaderUniforms, (mask & 2) != 0 ? ActionKind.DEFAULT : actionKind);
    }

    @Override
    public void dispatch(final int drawLevel, final RenderTarget renderTarget, boolean clear) {
        Intrinsics.checkParameterIsNotNull(renderTarget, StringDecryptor.decrypt(""));
        final class DrawAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                drawFrame();
                return Unit.INSTANCE;
            }

            public final void drawFrame() {
                Scene.this.getSource().setTextureId(drawLevel);
                Scene.this.getSource().setMatrixA(Scene.this.getSourceMatrix());
                Scene.this.resize(renderTarget.getWidth(), renderTarget.getHeight());
                // The uniforms object must also be a DisplaySource, or this cast throws
                // ClassCastException inside drawWith.
                Scene.Companion.getDefaultState().draw((DisplaySource) Scene.this.getSource());
            }

            DrawAction() {
                super(0);
            }
        }
        renderTarget.drawWith(clear, new DrawAction());
    }

    /**
     * No-op hook; subclasses override it to upload size-based uniforms before each draw.
     */
    public void resize(int width, int height) {
    }

    public final void setConfig(ActionKind actionKind) {
        Intrinsics.checkParameterIsNotNull(actionKind, StringDecryptor.decrypt(""));
        this.configDelegate.setValue(this, delegatedProperties[0], actionKind);
    }

    public final ActionKind getConfig() {
        return (ActionKind) this.configDelegate.getValue(this, delegatedProperties[0]);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object marker) {
            this();
        }

        public final MeshBuffers getDefaultState() {
            return Scene.getDefaultMeshBuffers();
        }
    }
}
