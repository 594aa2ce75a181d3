package quanodor;

/** The nine-piece collage layouts; the argument picks the theme. */
public class LightPage extends GridPuzzle {
    public LightPage(int typeIndex) {
        super(9, typeIndex);
    }
}
