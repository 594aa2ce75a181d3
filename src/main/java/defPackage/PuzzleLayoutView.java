/*
 * Shows a collage layout as a square that takes its side from the width it is given. Photos are
 * added one by one or replaced as a list.
 */
package defPackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.collage.core.layout.puzzle.widget.PuzzleView;

import java.util.List;

/** A square preview of a collage layout with the chosen photos in it (the layout lists). */
public class PuzzleLayoutView extends PuzzleView {
    public PuzzleLayoutView(Context context) {
        this(context, null);
    }

    public PuzzleLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both sides so the parent measures a square, and the
        // measured width is then used as both sides.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        int side = getMeasuredWidth();
        setMeasuredDimension(side, side);
    }

    public void addBitmap(Bitmap bitmap) {
        addPiece(bitmap);
    }

    public void setBitmaps(List<Bitmap> bitmaps) {
        // Clearing first makes the list replace the current photos instead of adding to them.
        clearPieces();
        addPieces(bitmaps);
    }
}
