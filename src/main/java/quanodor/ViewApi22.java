/*
 * Sets a view's bounds through two PointF properties read from static fields of ChangeBounds by
 * reflection. When either property is unavailable, it falls back to the reflective setter
 * inherited from ViewApiBase.
 */
package quanodor;

import android.graphics.PointF;
import android.transition.ChangeBounds;
import android.util.Property;
import android.view.View;

class ViewApi22 extends ViewApi21 {
    /**
     * One PointF is reused for every call to avoid allocation; each property set reads it before
     * it is overwritten for the second corner.
     */
    private static final PointF tempPoint = new PointF();
    private static final Property<View, PointF> topLeftProperty =
            createProperty(StringDecryptor.decrypt(""));
    private static final Property<View, PointF> bottomRightProperty =
            createProperty(StringDecryptor.decrypt(""));

    @SuppressWarnings("unchecked")
    private static Property<View, PointF> createProperty(String fieldName) {
        Property<View, PointF> property = null;
        // The field is static, so it is read with a null receiver.
        Object o = ReflectionUtils.getFieldValue(null, null, ReflectionUtils.getField(ChangeBounds.class, fieldName));
        if (o instanceof Property) {
            property = (Property<View, PointF>) o;
            try {
                // A trial set with a null view checks the property. NullPointerException, the
                // expected result for a working property, keeps it, as does no exception at all;
                // any other exception drops it to null.
                property.set(null, new PointF());
            } catch (NullPointerException e) {
            } catch (Exception e) {
                property = null;
            }
        }

        return property;
    }

    @Override
    public void setBounds(View view, int x1, int y1, int x2, int y2) {
        if (null != topLeftProperty && null != bottomRightProperty) {
            // For example, x1=10, y1=20, x2=110, y2=70 sets the top-left to (10, 20) and the
            // bottom-right to (110, 70), giving a 100 by 50 view.
            tempPoint.set(x1, y1);
            topLeftProperty.set(view, tempPoint);
            tempPoint.set(x2, y2);
            bottomRightProperty.set(view, tempPoint);
        } else {
            super.setBounds(view, x1, y1, x2, y2);
        }
    }

}
