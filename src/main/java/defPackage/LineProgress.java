/*
 * An always-indeterminate horizontal progress bar whose colour is set through setBarColor.
 */
package defPackage;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A thin indeterminate bar, in the colour the dialog gives it. */
public class LineProgress extends ProgressBar {
    public LineProgress(Context context) {
        this(context, null);
    }

    public LineProgress(Context context, AttributeSet attrs) {
        // The horizontal style attribute makes it draw as a thin line rather than the default
        // spinner.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(true);
    }

    public void setBarColor(int color) {
        // Only the indeterminate drawable is tinted, which fits because the bar never leaves
        // indeterminate mode.
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
