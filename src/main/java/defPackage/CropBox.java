/*
 * Declares a crop region's geometry: hit-testing for points and handles, bounds, center, size,
 * outline path, the points of each handle, and rotation and scale with their limits.
 */
package defPackage;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

public interface CropBox {
    boolean contains(float x, float y);

    boolean containsHandle(CropHandle handle);

    RectF getBounds();

    PointF getCenter();

    List<CropHandle> getHandles();

    PointF[] getHandlePoints(CropHandle handle);

    float getHeight();

    float getMaxScale();

    float getMinScale();

    Path getPath();

    float getRotation();

    float getScale();

    float getWidth();

    void setRotation(float value);

    void setScale(float value);
}
