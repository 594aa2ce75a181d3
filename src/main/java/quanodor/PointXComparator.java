/*
 * Orders Vec2 points by x alone, returning 0 for equal x whatever y is; SplineUtils sorts control
 * points with the shared INSTANCE.
 */
package quanodor;

import java.util.Comparator;

final class PointXComparator<T> implements Comparator<T> {

    public static final PointXComparator INSTANCE = new PointXComparator();

    public final int compareByX(Vec2 a, Vec2 b) {
        return a.getX() < b.getX() ? -1 : (a.getX() > b.getX() ? 1 : 0);
    }

    @Override
    public int compare(Object a, Object b) {
        return this.compareByX((Vec2) a, (Vec2) b);
    }
}
