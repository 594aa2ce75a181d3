package quanodor;

import java.util.ArrayList;
import java.util.List;

/**
 * transformAll applies the same affine transform to an array of points.
 */
public final class PointTransforms {
    public static final List<Vec2> transformAll(Vec2[] points, AffineMatrix matrix) {
        cdz.b(points, StringDecoder.decode(""));
        cdz.b(matrix, StringDecoder.decode(""));
        ArrayList dest = new ArrayList(points.length);
        for (Vec2 point : points) {
            Vec2 v = (point.transform(matrix));
            dest.add(v);
        }
        return (List<Vec2>) dest;
    }

}
