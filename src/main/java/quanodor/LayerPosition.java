package quanodor;

import android.graphics.PointF;

/** Where another layer stands on the view (centre, rotation, scaled size), for snapping a dragged sticker onto it. */
public class LayerPosition {
    private final PointF center = new PointF();
    private float rotation;
    private float width;
    private float height;

    public void set(Layer layer) {
        center.set(layer.getCenterOnView());
        rotation = layer.getRotation(layer.getMatrix());
        width = layer.getScaledWidth(layer.getMatrix());
        height = layer.getScaledHeight(layer.getMatrix());
    }

    public PointF getCenter() {
        return center;
    }

    public float getRotation() {
        return rotation;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
