package quanodor;

/** The one-piece slanted collage layouts; the argument picks the theme. */
public class FreeCropPage extends FreePuzzle {
    public FreeCropPage(int typeIndex) {
        super(1, typeIndex);
    }
}
