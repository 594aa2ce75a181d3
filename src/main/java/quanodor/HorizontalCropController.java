/*
 * Keeps the crop box at a target aspect ratio while a single edge is dragged vertically. The
 * dragged edge is moved first, then the width is recomputed from the new height and the difference
 * is split between LEFT and RIGHT. Edge positions live in the shared CropEdge constants, so the
 * change is visible to every other controller.
 */
package quanodor;

import android.graphics.RectF;

import com.belsaren.quanodor.free.model.AspectRatio;

public class HorizontalCropController extends CropBoundsController {
    private CropEdge edge;

    HorizontalCropController(CropEdge edge) {
        // Only the first slot of the pair is filled; the second stays null, which adjustEdges
        // tolerates.
        super(edge, null);
        this.edge = edge;
    }

    @Override
    void applyCrop(float x, float y, float getTargetAspectRatio, RectF getCropBoundsBoundary, float getCropBoundsMinHeight) {
        this.edge.update(x, y, getCropBoundsBoundary, getCropBoundsMinHeight, getTargetAspectRatio);
        float left = CropEdge.LEFT.getValue();
        float right = CropEdge.RIGHT.getValue();

        float targetWidth = AspectRatio.multiply(CropEdge.getHeight(), getTargetAspectRatio);
        // Half the width change goes to each side. With height 300, ratio 1.5 and width 400, the
        // target width is 450, so each side moves out by 25.
        float änderung = (targetWidth - CropEdge.getWidth()) / 2f;

        left -= änderung;
        right += änderung;

        CropEdge.LEFT.setValue(left);
        CropEdge.RIGHT.setValue(right);

        // If LEFT leaves the boundary and the dragged edge fails isValidWith, RIGHT is shifted by
        // the negated overflow and the dragged edge is re-fitted to the ratio.
        if (CropEdge.LEFT.isOutOfBounds(getCropBoundsBoundary, getCropBoundsMinHeight) && !this.edge.isValidWith(CropEdge.LEFT, getCropBoundsBoundary, getTargetAspectRatio)) {
            float overflow = CropEdge.LEFT.getOverflow(getCropBoundsBoundary);
            CropEdge.RIGHT.shift(-overflow);
            this.edge.enforceRatio(getTargetAspectRatio);
        }

        if (CropEdge.RIGHT.isOutOfBounds(getCropBoundsBoundary, getCropBoundsMinHeight) && !this.edge.isValidWith(CropEdge.RIGHT, getCropBoundsBoundary, getTargetAspectRatio)) {
            float overflow = CropEdge.RIGHT.getOverflow(getCropBoundsBoundary);
            CropEdge.LEFT.shift(-overflow);
            this.edge.enforceRatio(getTargetAspectRatio);
        }
    }
}
