/*
 * A frame that wraps one tag view and holds a checked state. While checked, it adds state_checked
 * to its drawable state so state-list drawables can show the selection.
 */
package defPackage;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class TagView extends FrameLayout implements Checkable {
    private boolean checked;

    public TagView(Context context) {
        super(context);
    }

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    public View getTagView() {
        // Returns the first child, or null when no child was added.
        return getChildAt(0);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so the checked state can be merged in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked())
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // The drawable state is refreshed only on an actual change, so repeated calls with the
        // same value do nothing.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

}
