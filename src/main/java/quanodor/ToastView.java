/*
 * Builds a rounded, semi-transparent text view, adds it to the activity's decor view near the
 * bottom and removes it again after a set delay. The Builder collects the text and duration before
 * construction. show touches the view tree, so it runs on the UI thread.
 */
package quanodor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A tip shown like a toast inside the activity's window, found again by its tag (GuideTips.dismissToastIn). */
@SuppressLint("ViewConstructor")
public class ToastView extends TextView {
    public static final String TAG = StringDecryptor.decrypt("");

    private final Activity activity;
    private final long duration;

    private ToastView(Activity activity, CharSequence text, int duration) {
        super(activity);
        this.activity = activity;
        // Any duration code other than 1 gives the short 2000 ms delay.
        this.duration = duration == 1 ? 3500L : 2000L;
        setTag(TAG);
        setText(text);
        setTextColor(Color.WHITE);
        // Padding scales with density, 12 dp horizontally and 6 dp vertically. At density 2 that
        // is 24 and 12 pixels, with a 48-pixel corner radius.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(0xCC, 0x33, 0x33, 0x33));
        background.setCornerRadius(padding * 2);
        setBackground(background);
    }

    public void show() {
        // A finishing activity gets no view added, so nothing is attached to a window that is
        // going away.
        if (activity.isFinishing()) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // The view sits 96 dp above the bottom of the decor view, centred horizontally.
        params.bottomMargin = (int) (96 * getResources().getDisplayMetrics().density);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this, params);
        // Removal is scheduled only after the view is added. dismiss may also be called earlier; a
        // later second call does nothing because the parent is then null.
        postDelayed(this::dismiss, duration);
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    public static class Builder {
        private final Activity activity;
        private CharSequence text;
        private int duration;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        /** 0 short, 1 long, as Toast's lengths. */
        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public ToastView build() {
            return new ToastView(activity, text, duration);
        }
    }
}
