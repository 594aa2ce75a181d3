package quanodor;

/** The five-piece collage layouts; the argument picks the theme. */
public class BorderPage extends GridPuzzle {
    public BorderPage(int typeIndex) {
        super(5, typeIndex);
    }
}
