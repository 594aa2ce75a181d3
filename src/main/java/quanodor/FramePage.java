package quanodor;

/** The seven-piece collage layouts; the argument picks the theme. */
public class FramePage extends GridPuzzle {
    public FramePage(int typeIndex) {
        super(7, typeIndex);
    }
}
