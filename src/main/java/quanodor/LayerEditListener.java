package quanodor;

import com.ellevan.bean.Element2;

/**
 * What the story canvas reports about its layers, handled by the editor board. The canvas reports under its own
 * names (onLayerSelected, onImageScaled...), the board handles under its names (onLayerClick, onLayerZoom...).
 */
public abstract class LayerEditListener {

    /** a touch came while the canvas takes none */
    public abstract void onRipple();

    public abstract void onLayerClick(Element2 element);

    /** the picture inside a frame is being scaled */
    public abstract void onLayerZoom(Element2 element);

    /** the picture of a frame is to be replaced */
    public abstract void onLayerLongPress(Element2 element);

    /** a layer was cleared or removed */
    public abstract void onLayerUpdate(Element2 element);

    /** an empty picture frame was tapped: pick a picture for it */
    public abstract void onLayerAdd(Element2 element);

    /** the picture inside a frame is being moved */
    public abstract void onLayerDrag(Element2 element);

    public abstract void onLayerRotate(Element2 element);

    /** editing of a text layer started */
    public abstract void onLayerFlip(Element2 element);

    public abstract void onLayerMoveEnd(Element2 element);

    public abstract void onLayerZoomEnd(Element2 element);

    /** a touch gesture on a layer ended with the given operation (-1 none) */
    public abstract void onLayerOperation(Element2 element, StoryElement info, int operation);

    public void onTouchDisabled() {
        onRipple();
    }

    public void onLayerSelected(Element2 element) {
        onLayerClick(element);
    }

    public void onImageScaled(Element2 element) {
        onLayerZoom(element);
    }

    public void onImageMoved(Element2 element) {
        onLayerDrag(element);
    }

    public void onLayerDoubleTap(Element2 element) {
        onLayerLongPress(element);
    }

    public void onLayerCleared(Element2 element) {
        onLayerUpdate(element);
    }

    public void onLayerFocus(Element2 element) {
        onLayerAdd(element);
    }

    public void onLayerRotated(Element2 element) {
        onLayerRotate(element);
    }

    public void onTextEditStart(Element2 element) {
        onLayerFlip(element);
    }

    public void onLayerMoved(Element2 element) {
        onLayerMoveEnd(element);
    }

    public void onLayerResized(Element2 element) {
        onLayerZoomEnd(element);
    }

    public void onLayerEditEnd(Element2 element, StoryElement info, int operation) {
        onLayerOperation(element, info, operation);
    }
}
