package quanodor;

import android.graphics.RectF;

import com.belsaren.quanodor.free.model.AspectRatio;

public abstract class CropBoundsController {
    private CropEdge firstEdge;
    private CropEdge secondEdge;
    private HandlePair edgePair;

    CropBoundsController(CropEdge firstEdge, CropEdge secondEdge) {
        this.firstEdge = firstEdge;
        this.secondEdge = secondEdge;
        this.edgePair = new HandlePair(this.firstEdge, this.secondEdge);
    }

    void adjustEdges(float dx, float dy, RectF boundaryLimit, float aspectRatio) {
        HandlePair edges = getEdgePair();
        CropEdge primary = edges.first;
        CropEdge secondary = edges.second;
        if (primary != null) {
            primary.update(dx, dy, boundaryLimit, aspectRatio, 1.0f);
        }
        if (secondary != null) {
            secondary.update(dx, dy, boundaryLimit, aspectRatio, 1.0f);
        }
    }

    HandlePair getEdgePair() {
        return this.edgePair;
    }

    /**
     * Orders the edge pair by comparing the aspect ratio spanned by the touch point with the given ratio.
     *
     * @param x            the x coordinate of the touch point
     * @param y            the y coordinate of the touch point
     * @param currentRatio the aspect ratio to compare with
     * @return the reordered edge pair
     */
    HandlePair chooseEdges(float x, float y, float currentRatio) {
        float requiredRatio = computeAspectRatio(x, y);
        if (requiredRatio > currentRatio) {
            this.edgePair.first = this.secondEdge;
            this.edgePair.second = this.firstEdge;
        } else {
            this.edgePair.first = this.firstEdge;
            this.edgePair.second = this.secondEdge;
        }
        return this.edgePair;
    }

    /**
     * @return the aspect ratio of the bounds with the pair's edges moved to the given point
     */
    private float computeAspectRatio(float x, float y) {
        float left = this.secondEdge == CropEdge.LEFT ? x : CropEdge.LEFT.getValue();
        float top = this.firstEdge == CropEdge.TOP ? y : CropEdge.TOP.getValue();
        float right = this.secondEdge == CropEdge.RIGHT ? x : CropEdge.RIGHT.getValue();
        float bottom = this.firstEdge == CropEdge.BOTTOM ? y : CropEdge.BOTTOM.getValue();
        return AspectRatio.slope(left, top, right, bottom);
    }

    /**
     * Moves the controller's edge to the touch point and adjusts the other two edges
     * so that the bounds keep the target aspect ratio.
     *
     * @param x                      the x coordinate of the touch point
     * @param y                      the y coordinate of the touch point
     * @param getTargetAspectRatio   the target aspect ratio
     * @param getCropBoundsBoundary  the boundary rectangle of the cropping bounds
     * @param getCropBoundsMinHeight the limit passed on to the edge checks
     */
    abstract void applyCrop(float x, float y, float getTargetAspectRatio, RectF getCropBoundsBoundary, float getCropBoundsMinHeight);
}
