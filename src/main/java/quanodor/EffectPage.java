package quanodor;

/** The eight-piece collage layouts; the argument picks the theme. */
public class EffectPage extends GridPuzzle {
    public EffectPage(int typeIndex) {
        super(8, typeIndex);
    }
}
