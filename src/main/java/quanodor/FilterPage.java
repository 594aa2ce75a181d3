package quanodor;

/** The three-piece collage layouts; the argument picks the theme. */
public class FilterPage extends GridPuzzle {
    public FilterPage(int typeIndex) {
        super(3, typeIndex);
    }
}
