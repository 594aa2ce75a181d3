/*
 * Sits over the camera preview as a frame that shows the chosen filter's name in the centre, then
 * hides it after 1.2 seconds. Each showFilter call cancels any pending hide, so the timer starts
 * over. onMeasure shrinks the frame to the largest size of the set aspect ratio that fits the
 * space it is given. saveState writes the current filter name, and reset clears it and hides the
 * label.
 */
package defPackage;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belsaren.quanodor.free.model.AspectRatio;
import com.camera.lite.business.filter.Filter;

import quanodor.MarkerInterface;
import quanodor.StringDecryptor;

/** Layer over the camera preview that names the chosen filter for a moment, turned with the device. */
public class SensorHub extends FrameLayout {

    /** The camera view that owns the layer. */
    public interface Listener {
    }

    private static final long SHOW_MS = 1200L;
    private final TextView labelView;
    private final Runnable hideTask;
    private AspectRatio aspectRatio;
    private MarkerInterface markers;
    private Listener listener;
    private String filterName;

    public SensorHub(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelView = new TextView(context);
        labelView.setTextColor(0xffffffff);
        labelView.setTextSize(20f);
        labelView.setVisibility(GONE);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The hide runs as a posted task so that removeCallbacks can cancel it.
        hideTask = () -> labelView.setVisibility(GONE);
    }

    public void attach(MarkerInterface markers, Listener listener) {
        this.markers = markers;
        this.listener = listener;
    }

    public void showFilter(Filter filter) {
        filterName = filter == null ? null : filter.name;
        // Cancelling first keeps an older timer from hiding a name that was just shown.
        removeCallbacks(hideTask);
        // A null filter or an empty name hides the label at once, and no timer is set.
        if (filterName == null || filterName.isEmpty()) {
            labelView.setVisibility(GONE);
            return;
        }
        labelView.setText(filterName);
        labelView.setVisibility(VISIBLE);
        postDelayed(hideTask, SHOW_MS);
    }

    public void setCurrentRotation(int rotation) {
        // Only the label turns with the device; the frame keeps its layout.
        labelView.setRotation(rotation);
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void saveState(Bundle outState) {
        outState.putString(StringDecryptor.decrypt(""), filterName);
    }

    public void reset() {
        removeCallbacks(hideTask);
        labelView.setVisibility(GONE);
        filterName = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (aspectRatio != null && width > 0 && height > 0) {
            // Integer maths, truncating: at 1080x1920 with 3:4, the width-fitting height is
            // 4*1080/3 = 1440, so the height shrinks to 1440; if the space is wider than the
            // ratio, the width shrinks instead.
            if (width < aspectRatio.getNumerator() * height / aspectRatio.getDenominator()) {
                height = aspectRatio.getDenominator() * width / aspectRatio.getNumerator();
            } else {
                width = aspectRatio.getNumerator() * height / aspectRatio.getDenominator();
            }
        }
        // Both sides are measured as EXACTLY, so the child label is centred within the fitted
        // size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
