package quanodor;

/** The six-piece collage layouts; the argument picks the theme. */
public class MaskPage extends GridPuzzle {
    public MaskPage(int typeIndex) {
        super(6, typeIndex);
    }
}
