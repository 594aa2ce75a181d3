package defPackage;

import quanodor.Vec2;

/** Follows the tone curve's points while they are dragged (primary) and when a drag ends (secondary). */
public interface CurveTouchListener {
    void onPrimaryPointsChanged(Vec2[] points);

    void onSecondaryPointsChanged(Vec2[] points);
}
