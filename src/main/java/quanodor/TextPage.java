package quanodor;

/** The two-piece collage layouts; the argument picks the theme. */
public class TextPage extends GridPuzzle {
    public TextPage(int typeIndex) {
        super(2, typeIndex);
    }
}
