/*
 * Holds a filter layer's bitmap, blend mode, intensity and matrices, and writes them into a
 * SceneRenderer's material when drawn. The texture, crop matrix and source matrix are each built
 * once on first use. The combined matrix is cached under the object's lock until invalidateMatrix
 * clears it. render hands the RenderTarget a callback that, when run, sets alpha, both matrices
 * and the texture id on the node's material.
 */
package quanodor;

import android.graphics.Bitmap;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class FilterLayer {
    /**
     * Scene node the layer draws into; while it is null, render queues nothing and getCachedMatrix
     * returns the identity.
     */
    private SceneRenderer node;
    private Bitmap bitmap;
    private Texture processor;
    private AffineMatrix matrix;
    private AffineMatrix inverseMatrix;
    private AffineMatrix cachedMatrix;
    private AffineMatrix baseMatrix;
    private float intensity;
    private boolean enabled;
    private BlendMode filterType;

    /**
     * Static bridge so the callback built in render can reach the private applyParams.
     */
    public static final void applyState(FilterLayer layer, SceneRenderer node) {
        layer.applyParams(node);
    }

    public final SceneRenderer getNode() {
        return this.node;
    }

    public final Texture getProcessor() {
        // The texture is created from bitmap on the first call only; every later call returns that
        // same instance.
        if (this.processor == null) {
            this.processor = new Texture(this.bitmap, null, 2, null);
        }

        Texture processor = this.processor;
        if (processor == null) {
            Intrinsics.throwNpe();
        }

        return processor;
    }

    public final int getProcessorId() {
        return this.getProcessor().getId();
    }

    public final AffineMatrix getMatrix() {
        return this.matrix;
    }

    public final AffineMatrix getCachedMatrix() {
        // Checking and building inside the lock keeps two concurrent callers from both computing
        // the product.
        synchronized (this) {
            if (this.node != null) {
                if (this.cachedMatrix == null) {
                    // Product order is base × layer matrix × node matrix. The node's matrix is
                    // read only here, so a change to it shows up only after invalidateMatrix.
                    AffineMatrix combined = this.getBaseMatrix().multiply(this.getMatrix());
                    SceneRenderer node = this.node;
                    if (node == null) {
                        Intrinsics.throwNpe();
                    }

                    this.cachedMatrix = combined.multiply(node.getMatrix());
                }

                AffineMatrix cached = this.cachedMatrix;
                if (cached == null) {
                    Intrinsics.throwNpe();
                }

                return cached;
            }
        }

        // Without a node the identity is returned and nothing is cached.
        return AffineMatrix.IDENTITY;
    }

    public final AffineMatrix getInverseMatrix() {
        if (this.inverseMatrix == null) {
            this.inverseMatrix = GlUtils.INSTANCE.createSourceMatrix(this.getProcessor().getSize().getFormat(), true);
        }

        AffineMatrix inverse = this.inverseMatrix;
        if (inverse == null) {
            Intrinsics.throwNpe();
        }

        return inverse;
    }

    public final float getIntensity() {
        return this.intensity;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final BlendMode getFilterType() {
        return this.filterType;
    }

    public final AffineMatrix getBaseMatrix() {
        if (this.baseMatrix == null) {
            Size2F textureSize = this.getProcessor().getTextureSize();
            this.baseMatrix = GlUtils.INSTANCE.createCropMatrix(textureSize);
        }

        AffineMatrix base = this.baseMatrix;
        if (base == null) {
            Intrinsics.throwNpe();
        }

        return base;
    }

    private final void applyParams(SceneRenderer node) {
        // Only NORMAL uses intensity as the material alpha; every other mode draws at alpha 1.0,
        // so intensity has no effect there.
        if (this.filterType == BlendMode.NORMAL) {
            node.getMapper().getMaterial().setAlpha(this.intensity);
        } else {
            node.getMapper().getMaterial().setAlpha(1.0F);
        }

        node.getMapper().getMaterial().setMatrixA(this.getInverseMatrix());
        node.getMapper().getMaterial().setMatrixB(this.getCachedMatrix());
        node.getMapper().getMaterial().setTextureId(this.getProcessorId());
    }

    public final void render(RenderTarget target, boolean forceFinish) {
        Intrinsics.checkParameterIsNotNull(target, StringDecryptor.decrypt("EwgNHRQs"));
        // With no node, nothing is queued on the target.
        if (this.node == null) {
            return;
        }

        // The callback re-reads the node when it runs and throws NullPointerException if it is
        // null by then.
        target.drawWith(forceFinish, (Function0) (new Function0() {
            @Override
            public Object invoke() {
                apply();
                return Unit.INSTANCE;
            }

            public final void apply() {
                FilterLayer layer = FilterLayer.this;
                SceneRenderer node = layer.getNode();
                if (node == null) {
                    Intrinsics.throwNpe();
                }

                FilterLayer.applyState(layer, node);
            }
        }));
    }

    public final void invalidateMatrix() {
        // Clearing the cache makes the next getCachedMatrix recompute the product; call it after
        // the layer or node matrix changes.
        this.cachedMatrix = (AffineMatrix) null;
    }
}
