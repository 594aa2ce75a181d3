/*
 * Presents a BackgroundLayerBuilder, created in the constructor, as a Layer by forwarding nearly
 * every query, transform, bitmap and colour call to it. It adds an optional EdgeMaskLayer built on
 * that same builder. When the builder is null, methods fall back to Layer's own behaviour or to
 * neutral results such as null, 0, false or 255. draw paints the builder and then the mask, and
 * ensureMaskLayer creates or reuses that mask for a given source bitmap.
 */
package quanodor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

import defPackage.BrushStroke;

public class LayerProxy extends Layer {
    private EdgeMaskLayer maskLayer;
    private BackgroundLayerBuilder delegate;
    private Paint paint;
    private final String label = "";
    private final boolean locked = false;

    public LayerProxy(BackgroundConfig b, Bitmap f) {
        this.delegate = new BackgroundLayerBuilder(b, f);
        delegate.setAlpha(getDefaultAlpha());
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public int getType() {
        return 0;
    }

    /**
     * Only the builder is released; the mask layer is left as it is.
     */
    public void release() {
        if (delegate != null) {
            delegate.release();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (delegate != null) {
            delegate.setEnabled(enabled);
        }
    }

    public EdgeMaskLayer getMaskLayer() {
        return maskLayer;
    }

    public void setMaskLayer(EdgeMaskLayer mask) {
        maskLayer = mask;
    }

    @Override
    public void setSource(BackgroundConfig source) {
        // The local field only changes for non-null input, but the builder receives even null;
        // getSource reads the builder first.
        if (source != null) {
            this.source = source;
        }
        if (delegate != null) {
            delegate.setSource(source);
        }
    }

    @Override
    public boolean isOpaque() {
        if (delegate != null) {
            return delegate.isOpaque();
        }
        return false;
    }

    @Override
    public ColorFilter getColorFilter() {
        if (delegate != null) {
            return delegate.getColorFilter();
        }
        return null;
    }

    @Override
    public Matrix getMatrix() {
        if (delegate != null) {
            return delegate.getMatrix();
        }
        return super.getMatrix();
    }

    @Override
    public boolean isMirrored() {
        if (delegate != null) {
            return delegate.isMirrored();
        }
        return super.isMirrored();
    }

    @Override
    public int getBlendMode() {
        if (delegate != null) {
            return delegate.getBlendMode();
        }
        return super.getBlendMode();
    }

    @Override
    public void setAlpha(int a) {
        if (delegate != null) {
            delegate.setAlpha(a);
        } else {
            setAlpha(a);
        }
    }

    @Override
    public float getRotation() {
        if (delegate != null) {
            return delegate.getRotation();
        }
        return super.getRotation();
    }

    @Override
    public float getScale() {
        if (delegate != null) {
            return delegate.getScale();
        }
        return super.getScale();
    }

    @Override
    public float getCenterX() {
        if (delegate != null) {
            return delegate.getCenterX();
        }
        return super.getCenterX();
    }

    @Override
    public float mapWidth(Matrix m) {
        if (delegate != null) {
            return delegate.mapWidth(m);
        }
        return super.mapWidth(m);
    }

    @Override
    public float mapHeight(Matrix m) {
        if (delegate != null) {
            return delegate.mapHeight(m);
        }
        return super.mapHeight(m);
    }

    @Override
    public Layer setMatrix(Matrix m) {
        if (delegate != null) {
            delegate.setMatrix(m);
        }
        // Returns the proxy rather than the builder's result, so chained calls keep operating on
        // the proxy.
        return this;
    }

    @Override
    public void mapPoints(float[] dsts, float[] srcs) {
        if (delegate != null) {
            delegate.mapPoints(dsts, srcs);
        }
    }

    @Override
    public void mapPoint(PointF p, float[] dst, float[] src) {
        if (delegate != null) {
            delegate.mapPoint(p, dst, src);
        }

    }

    @Override
    public void setCenter(PointF pDst) {
        if (delegate != null) {
            delegate.setCenter(pDst);
        }
    }

    @Override
    public void mapRect(Matrix matrix, RectF dst) {
        if (delegate != null) {
            delegate.mapRect(matrix, dst);
        }
    }

    @Override
    public void setBitmap(Bitmap b) {
        if (delegate != null) {
            delegate.setBitmap(b);
        }
    }

    @Override
    public Bitmap getBitmap() {
        if (delegate != null) {
            return delegate.getBitmap();
        }
        return null;
    }

    public void setItems(List<BrushStroke> items, BrushStroke b) {
        if (delegate != null) {
            delegate.setItems(items, b);
        }
    }

    public boolean hasContent() {
        if (delegate != null) {
            return delegate.hasContent();
        }
        return false;
    }

    public void refresh() {
        if (delegate != null) {
            delegate.refresh();
        }
    }

    @Override
    public void draw(Canvas canvas, int mode) {
        if (delegate != null) {
            delegate.draw(canvas, mode);
        }
        // The mask is drawn on top of the builder's output only while its enabled field is false.
        if (maskLayer != null && !maskLayer.enabled) {
            maskLayer.draw(canvas, mode);
        }
    }


    public boolean hasEdges() {
        if (delegate != null) {
            return delegate.hasEdges();
        }
        return false;
    }

    public void detectEdges() {
        if (delegate != null) {
            delegate.detectEdges();
        }
    }

    public void setColorAdjust(EditRendererBean bean) {
        if (delegate != null) {
            delegate.setColorAdjust(bean);
        }
    }

    public void resetColorAdjust() {
        if (delegate != null) {
            delegate.resetColorAdjust();
        }
    }

    public EditRendererBean getColorAdjust() {
        if (delegate != null) {
            return delegate.getColorAdjust();
        } else {
            return null;
        }
    }

    @Override
    public int getAlpha() {
        if (delegate != null) {
            return delegate.getAlpha();
        }
        return 255;
    }

    @Override
    public int getWidth() {
        if (delegate != null) {
            return delegate.getWidth();
        }

        return 0;
    }

    @Override
    public int getHeight() {
        if (delegate != null) {
            return delegate.getHeight();
        }
        return 0;
    }

    @Override
    public void recycle() {
        // The mask layer is not recycled along with the builder.
        super.recycle();
        if (delegate != null) {
            delegate.recycle();
        }
    }

    @Override
    public BackgroundConfig getSource() {
        if (delegate != null) {
            return delegate.getSource();
        }
        // Only reached without a builder, returning the config last stored by setSource.
        return source;
    }

    public EdgeMaskLayer ensureMaskLayer(Bitmap bitmap) {
        if (maskLayer == null) {
            // A new mask shares the builder as its delegate, gets a fresh config and does not
            // start edge detection; a reused one goes through setSourceBitmap, which restarts
            // detection when it is in mode 1 and not dirty.
            maskLayer = new EdgeMaskLayer(delegate, new BackgroundConfig(), bitmap);
        } else {
            maskLayer.setSourceBitmap(bitmap);
        }
        // Every call unlocks the mask, restores the default alpha and resets its matrix to
        // identity, placing the source bitmap at the origin.
        maskLayer.setLocked(false);
        maskLayer.setAlpha(getDefaultAlpha());
        maskLayer.getMatrix().reset();
        return maskLayer;
    }

    public boolean removeMaskLayer(Layer layer) {
        // Compares by identity, so only the exact instance held is cleared, and the result says
        // whether it was.
        if (maskLayer == layer) {
            maskLayer = null;
            return true;
        }
        return false;
    }

}
