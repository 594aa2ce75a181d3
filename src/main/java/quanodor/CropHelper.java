package quanodor;

/**
 * The story canvas makes one of these and calls nothing on it: each picture layer crops itself in its own
 * StoryCropView. Kept so that the canvas's field stands.
 */
public class CropHelper {
}
