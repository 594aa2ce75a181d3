package quanodor;

import android.graphics.PointF;

import defPackage.CropHandle;

/** A line of a collage layout: a border between two pieces or an edge of the whole layout. */
public class SlantLine extends CropHandle {
    public final PointF start;
    public final PointF end;

    public SlantLine(PointF start, PointF end) {
        this.start = start;
        this.end = end;
    }
}
