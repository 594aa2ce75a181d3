package quanodor;

import defPackage.EditPage;

import java.util.List;

/** All straight collage layouts for a number of pieces. */
public final class ShapePageSource {
    private ShapePageSource() {
    }

    public static List<EditPage> createPages(int pieceCount) {
        return GridPuzzle.allThemes(pieceCount);
    }
}
