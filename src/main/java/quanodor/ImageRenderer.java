/*
 * Draws one bitmap into a render target of a given pixel size, fitted according to a style
 * setting. The texture and each matrix are built lazily on first use and then cached. The final
 * transform chains the crop, fit and projection matrices. resize drops only the size-dependent
 * matrices and pushes the rebuilt transform into the quad's material. scheduleRedraw hands the
 * target a block that sets both matrices and renders the texture.
 */
package quanodor;

import android.graphics.Bitmap;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ImageRenderer {

    private Bitmap bitmap;
    private ActionKind source;
    /**
     * Passed to transformTo to decide how the bitmap's box is fitted into the target's box.
     */
    private StyleTriple params;
    private int width;
    private int height;

    private FullscreenQuad drawer;
    /**
     * Null until getBitmapTexture first runs, then reused for every draw.
     */
    private Texture bitmapTexture;
    private AffineMatrix texMatrix;
    private AffineMatrix cropMatrix;
    private AffineMatrix projMatrix;
    /**
     * Cached product of the crop, fit and projection matrices, cleared by resize together with
     * projMatrix.
     */
    private AffineMatrix mvpMatrix;

    public ImageRenderer(Bitmap bitmap, ActionKind source, StyleTriple params, int width, int height) {

        Intrinsics.checkNotNullParameter(bitmap, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(source, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(params, StringDecryptor.decrypt(""));
        drawer = new FullscreenQuad();
        this.bitmap = bitmap;
        this.source = source;
        this.params = params;
        this.width = width;
        this.height = height;
    }

    public final FullscreenQuad getDrawer() {
        return drawer;
    }

    public final Texture getBitmapTexture() {
        if (this.bitmapTexture == null) {
            this.bitmapTexture = new Texture(this.bitmap, null, 2, null);
        }
        Texture texture = this.bitmapTexture;
        if (texture == null) {
            Intrinsics.throwNpe();
        }
        return texture;
    }

    public final AffineMatrix getTexMatrix() {
        if (this.texMatrix == null) {
            this.texMatrix = GlUtils.INSTANCE.createSourceMatrix(this.source, true);
        }
        AffineMatrix matrix = this.texMatrix;
        if (matrix == null) {
            Intrinsics.throwNpe();
        }
        return matrix;
    }

    public final AffineMatrix getProjMatrix() {
        if (this.projMatrix == null) {
            Size2F size = new Size2F(this.width, this.height);
            this.projMatrix = GlUtils.INSTANCE.createOrthoMatrix(size);
        }
        AffineMatrix matrix = this.projMatrix;
        if (matrix == null) {
            Intrinsics.throwNpe();
        }
        return matrix;
    }

    /**
     * Depends only on the texture's size, which resize does not touch, so it stays cached across
     * resizes.
     */
    public final AffineMatrix getCropMatrix() {
        if (this.cropMatrix == null) {
            Size2F size = getBitmapTexture().getSize().getSize();
            this.cropMatrix = GlUtils.INSTANCE.createCropMatrix(size);
        }
        AffineMatrix matrix = this.cropMatrix;
        if (matrix == null) {
            Intrinsics.throwNpe();
        }
        return matrix;
    }

    public final AffineMatrix getMvpMatrix() {
        if (this.mvpMatrix == null) {
            // Maps the bitmap's bounding box onto a box of the target width and height, using
            // params to choose the fit.
            AffineMatrix fit = getBitmapTexture().getSize().getSize().toBoundingBox().transformTo(new Size2F(this.width, this.height).toBoundingBox(), this.params);
            // The order is crop, then fit, then projection, and swapping the factors changes the
            // result because matrix products do not commute.
            this.mvpMatrix = getCropMatrix().multiply(fit).multiply(getProjMatrix());
        }
        AffineMatrix matrix3 = this.mvpMatrix;
        if (matrix3 == null) {
            Intrinsics.throwNpe();
        }
        return matrix3;
    }

    public final void resize(int width, int height) {
        this.width = width;
        this.height = height;
        // Both must be cleared, because mvpMatrix was derived from the old projection. Clearing
        // only projMatrix would leave the stale transform cached. texMatrix and cropMatrix do not
        // depend on the target size, so they are kept.
        this.mvpMatrix = this.projMatrix = (AffineMatrix) null;
        // Rebuilds the transform at once, which also creates the texture if no draw has happened
        // yet.
        this.drawer.getMaterial().setMatrixA(getMvpMatrix());
    }

    /**
     * flush is passed unchanged to drawWith, and the block runs whenever the target invokes it.
     */
    public final void scheduleRedraw(RenderTarget renderTarget, boolean flush) {
        Intrinsics.checkNotNullParameter(renderTarget, StringDecryptor.decrypt(""));
        final class RedrawBlock extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                draw();
                // Function0 requires a return value, and Unit.INSTANCE stands for none.
                return Unit.INSTANCE;
            }

            public final void draw() {
                // Both matrices are reapplied on every draw, so the material holds the current
                // cached values right before render.
                ImageRenderer.this.getDrawer().getMaterial().setMatrixB(ImageRenderer.this.getTexMatrix());
                ImageRenderer.this.getDrawer().getMaterial().setMatrixA(ImageRenderer.this.getMvpMatrix());
                ImageRenderer.this.getDrawer().render(ImageRenderer.this.getBitmapTexture().getId());
            }

            RedrawBlock() {
                super(0);
            }
        }
        renderTarget.drawWith(flush, (Function0) new RedrawBlock());
    }
}
