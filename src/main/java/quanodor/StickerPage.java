package quanodor;

/** The four-piece collage layouts; the argument picks the theme. */
public class StickerPage extends GridPuzzle {
    public StickerPage(int typeIndex) {
        super(4, typeIndex);
    }
}
