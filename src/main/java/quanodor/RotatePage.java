package quanodor;

/** The three-piece slanted collage layouts; the argument picks the theme. */
public class RotatePage extends FreePuzzle {
    public RotatePage(int typeIndex) {
        super(3, typeIndex);
    }
}
