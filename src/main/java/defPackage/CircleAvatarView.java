/*
 * Shows its image centre-cropped and clipped to the largest circle centred in the view.
 * onSizeChanged rebuilds the circular path for each new size, and onDraw clips to it between a
 * save and a restore so the clip ends with the image's own drawing.
 */
package defPackage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Round avatar: an image view clipped to the largest circle that fits it. */
public class CircleAvatarView extends AppCompatImageView {
    private final Path clip = new Path();

    public CircleAvatarView(Context context) {
        this(context, null);
    }

    public CircleAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clip.reset();
        // The radius is half the shorter side; e.g. a 200x120 view gets a circle of radius 60
        // centred at (100, 60).
        clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        // Before the first size change the path is empty, and clipping to it would hide
        // everything, so the image then draws unclipped.
        if (!clip.isEmpty()) {
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
