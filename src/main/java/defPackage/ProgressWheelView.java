package defPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The spinning wheel shown while a search runs. */
public class ProgressWheelView extends ProgressBar {
    public ProgressWheelView(Context context) {
        super(context);
    }

    public ProgressWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
