package defPackage;

import quanodor.Vec2;

/** Follows the tone curve while its points are dragged and when a drag ends. */
public interface CurveTouchListener {
    void onCurveMoving(Vec2[] points);

    void onCurveChanged(Vec2[] points);
}
