package defPackage;

/** How a collage layout step cuts its area. */
public final class PuzzleCut {
    public enum Mode {
        /** a cut across (horizontal border) */
        PRIMARY,
        /** a cut from top to bottom (vertical border) */
        SECONDARY
    }

    private PuzzleCut() {
    }
}
