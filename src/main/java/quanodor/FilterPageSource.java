package quanodor;

import defPackage.EditPage;

import java.util.List;

/** All slanted collage layouts for a number of pieces. */
public final class FilterPageSource {
    private FilterPageSource() {
    }

    public static List<EditPage> createPages(int pieceCount) {
        return FreePuzzle.allThemes(pieceCount);
    }
}
