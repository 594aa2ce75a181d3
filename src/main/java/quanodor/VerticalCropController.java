/*
 * Keeps the crop box at a target aspect ratio while a single edge is dragged horizontally. The
 * dragged edge is moved first, then the height is recomputed as the width divided by the ratio,
 * and the difference is split between TOP and BOTTOM. All positions sit in the shared CropEdge
 * constants, so later reads anywhere see the new box.
 */
package quanodor;

import android.graphics.RectF;

import com.belsaren.quanodor.free.model.AspectRatio;

public class VerticalCropController extends CropBoundsController {
    private CropEdge edge;

    VerticalCropController(CropEdge edge) {
        // The edge goes into the second slot, which chooseEdges and computeAspectRatio compare
        // with LEFT and RIGHT.
        super(null, edge);
        this.edge = edge;
    }

    @Override
    void applyCrop(float x, float y, float getTargetAspectRatio, RectF getCropBoundsBoundary, float getCropBoundsMinHeight) {
        this.edge.update(x, y, getCropBoundsBoundary, getCropBoundsMinHeight, getTargetAspectRatio);
        float top = CropEdge.TOP.getValue();
        float bottom = CropEdge.BOTTOM.getValue();

        float targetHeight = AspectRatio.divide(CropEdge.getWidth(), getTargetAspectRatio);
        // Half the height change goes to each side. With width 400, ratio 2 and height 180, the
        // target height is 200, so TOP rises by 10 and BOTTOM drops by 10.
        float änderung = (targetHeight - CropEdge.getHeight()) / 2f;

        top -= änderung;
        bottom += änderung;

        CropEdge.TOP.setValue(top);
        CropEdge.BOTTOM.setValue(bottom);

        // If TOP leaves the boundary and the dragged edge fails isValidWith, BOTTOM is shifted by
        // the negated overflow and the dragged edge is re-fitted to the ratio.
        if (CropEdge.TOP.isOutOfBounds(getCropBoundsBoundary, getCropBoundsMinHeight) && !this.edge.isValidWith(CropEdge.TOP, getCropBoundsBoundary, getTargetAspectRatio)) {
            float overflow = CropEdge.TOP.getOverflow(getCropBoundsBoundary);
            CropEdge.BOTTOM.shift(-overflow);
            this.edge.enforceRatio(getTargetAspectRatio);
        }

        // Checked after the TOP correction, so it sees the box that correction left behind.
        if (CropEdge.BOTTOM.isOutOfBounds(getCropBoundsBoundary, getCropBoundsMinHeight) && !this.edge.isValidWith(CropEdge.BOTTOM, getCropBoundsBoundary, getTargetAspectRatio)) {
            float overflow = CropEdge.BOTTOM.getOverflow(getCropBoundsBoundary);
            CropEdge.TOP.shift(-overflow);
            this.edge.enforceRatio(getTargetAspectRatio);
        }
    }
}
