/*
 * Maps each point of an array through one affine matrix and returns the results in a new list of
 * the same length and order.
 */
package quanodor;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * transformAll applies the same affine transform to an array of points.
 */
public final class PointTransforms {
    public static final List<Vec2> transformAll(Vec2[] points, AffineMatrix matrix) {
        Intrinsics.checkParameterIsNotNull(points, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(matrix, StringDecryptor.decrypt(""));
        ArrayList dest = new ArrayList(points.length);
        // Each transform returns a new Vec2, so the input points are left unchanged; an empty
        // array gives an empty list.
        for (Vec2 point : points) {
            Vec2 v = (point.transform(matrix));
            dest.add(v);
        }
        return (List<Vec2>) dest;
    }

}
