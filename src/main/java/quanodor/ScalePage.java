package quanodor;

/** The two-piece slanted collage layouts; the argument picks the theme. */
public class ScalePage extends FreePuzzle {
    public ScalePage(int typeIndex) {
        super(2, typeIndex);
    }
}
