/*
 * Callback that receives a face index with the new positions of that face's points.
 */
package defPackage;

import quanodor.Vec2;

public interface PointChangeListener {
    void onPointChange(int faceIndex, Vec2[] pointPositions);
}
