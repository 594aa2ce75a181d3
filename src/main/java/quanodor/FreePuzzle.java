package quanodor;

import defPackage.EditPage;

import java.util.ArrayList;
import java.util.List;

/** A collage layout whose inner borders lean: the slanted counterpart of GridPuzzle (1 to 3 pieces). */
public class FreePuzzle extends GridPuzzle {
    static final int[][][] SLANT_THEMES = {
            {},
            {{0, 1}},
            {{0, 1, 1}, {1, 1, 1}},
            {{0, 1, 2}, {1, 1, 2}, {0, 1, 1, 1}},
    };

    protected FreePuzzle(int pieceCount, int typeIndex) {
        super(pieceCount, typeIndex, SLANT_THEMES);
    }

    @Override
    protected float slant() {
        return 0.08f;
    }

    /** All themes of the slanted layouts for a number of pieces (none above 3). */
    static List<EditPage> allThemes(int pieceCount) {
        List<EditPage> pages = new ArrayList<>();
        if (pieceCount < 1 || pieceCount >= SLANT_THEMES.length) {
            return pages;
        }
        for (int i = 0; i < SLANT_THEMES[pieceCount].length; i++) {
            pages.add(new FreePuzzle(pieceCount, i));
        }
        return pages;
    }
}
