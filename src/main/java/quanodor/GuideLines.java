package quanodor;

/**
 * Snap guides shown while a sticker is dragged: mode 0 none, 1 horizontal centre, 2 vertical centre, 3 both,
 * 4-7 left/top/right/bottom edge, 8-11 corners (top-left, bottom-left, top-right, bottom-right).
 */
public class GuideLines {
    public int mode;
    public float horizontalY;
    public float verticalX;
    public float left;
    public float top;
    public float right;
    public float bottom;

    public void reset() {
        mode = 0;
        horizontalY = 0;
        verticalX = 0;
        left = 0;
        top = 0;
        right = 0;
        bottom = 0;
    }
}
