package quanodor;

/** A view drawn with RoundAngleHelper: its border takes the colour of the view's state. */
public interface RoundAngleView {
    void setStrokeColor(int color);
}
