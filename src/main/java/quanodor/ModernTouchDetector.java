/*
 * Layers pinch scaling over the drag handling of LegacyMultiTouchDetector. Every touch event goes
 * first to a ScaleGestureDetector and then to the superclass, whose result is returned. Valid
 * scale steps reach the inherited listener together with the focus point, and isInProgress
 * reflects only the pinch state.
 */
package quanodor;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/** Adds pinch scaling, through the platform's ScaleGestureDetector, to the multi-touch drag detector. */
public class ModernTouchDetector extends LegacyMultiTouchDetector {
    private final ScaleGestureDetector scaleDetector;

    public ModernTouchDetector(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // A NaN or infinite factor returns false, so the platform detector does not treat
                // the step as handled and keeps accumulating the span change until a finite step
                // is reported.
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                if (listener != null) {
                    listener.onScale(factor, detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        });
    }

    @Override
    public boolean isInProgress() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
