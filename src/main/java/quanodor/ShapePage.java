package quanodor;

/** The one-piece collage layouts; the argument picks the theme. */
public class ShapePage extends GridPuzzle {
    public ShapePage(int typeIndex) {
        super(1, typeIndex);
    }
}
