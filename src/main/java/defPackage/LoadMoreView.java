/*
 * A footer view that inflates a load-more layout and spins its refresh icon while loading.
 * Attaching to a window starts the spin and detaching stops it. setLoading can start or stop it at
 * any time in between.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.belsaren.quanodor.free.lenovo.R;
import quanodor.AndroidUtils;
import quanodor.StringDecryptor;

public class LoadMoreView extends FrameLayout {
    private View refreshIcon;

    private boolean loading;

    private RotateAnimation rotateAnimation;

    private static final String TAG = StringDecryptor.decrypt("");

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflating into this view makes the layout's children children of this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_load_more_layout, this);
        int padding = AndroidUtils.dpToPx(context, 16.0f);
        setPadding(0, padding, 0, padding);
        // -1 and -2 mean MATCH_PARENT width and WRAP_CONTENT height.
        setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        refreshIcon = findViewById(R.id.refresh_icon);

        // The 1 arguments are RELATIVE_TO_SELF, so 0.5 pivots the turn on the icon's center.
        rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setDuration(500L);
        // Mode 1 is RESTART and count -1 is INFINITE, giving one full turn every 500 ms until
        // cleared.
        rotateAnimation.setRepeatMode(1);
        rotateAnimation.setRepeatCount(-1);
    }

    /**
     * Starting restarts the rotation from zero. Clearing returns the icon to its resting angle.
     */
    public void setLoading(boolean loading2) {
        this.loading = loading2;
        if (loading2) {
            refreshIcon.startAnimation(rotateAnimation);
        } else {
            refreshIcon.clearAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setLoading(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setLoading(false);
    }
}
