/*
 * Switches between two child layouts, showing either the left one or the right one, and mirrors
 * that choice into a ConfigData item. setData copies the item's label into both tag texts and
 * takes the side from its enabled flag. toggle flips the side and writes it back to the item.
 * Child views are looked up by bindViews, which runs again in onFinishInflate once the inflated
 * children exist.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.belsaren.quanodor.free.lenovo.R;

public class TagSwitchLayout extends LinearLayout {
    private View leftLayout;
    private TextView leftTagText;
    private OnSwitchListener listener;
    private View rightLayout;
    private TextView rightTagText;

    public interface OnSwitchListener {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    public void setListener(OnSwitchListener onSwitchListener) {
        this.listener = onSwitchListener;
    }

    public void setIsLeft(boolean z) {
        // Only stores the side; the visibility changes on the next setData or toggle.
        this.isLeft = z;
    }

    public boolean isLeft() {
        return this.isLeft;
    }

    private void updateVisibility(boolean z) {
        // 0 is VISIBLE and 8 is GONE, so only the chosen side takes up space.
        if (this.isLeft) {
            this.leftLayout.setVisibility(0);
            this.rightLayout.setVisibility(8);
        } else {
            this.leftLayout.setVisibility(8);
            this.rightLayout.setVisibility(0);
        }
    }

    /**
     * setData must have been called first, because data is dereferenced without a check.
     */
    public void toggle() {
        this.isLeft = !this.isLeft;
        this.data.setEnabled(this.isLeft);
        updateVisibility(this.expanded);
        invalidate();
    }

    private boolean isLeft = true;
    ConfigData data = null;
    boolean expanded = false;

    public TagSwitchLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TagSwitchLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        bindViews();
    }

    public void bindViews() {
        this.leftTagText = (TextView) findViewById(R.id.left_tag_text);
        this.rightTagText = (TextView) findViewById(R.id.right_tag_text);
        this.leftLayout = findViewById(R.id.left_layout);
        this.rightLayout = findViewById(R.id.right_layout);
    }

    @Override
    protected void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
    }

    /**
     * Returns the bound ConfigData instead of the ordinary view tag.
     */
    @Override
    public ConfigData getTag() {
        return this.data;
    }

    public void setData(ConfigData configData) {
        this.data = configData;
        this.leftTagText.setText(configData.getLabel());
        this.rightTagText.setText(configData.getLabel());
        this.isLeft = configData.isEnabled();
        updateVisibility(this.expanded);
        invalidate();
    }

    /**
     * Has no effect until setData supplies an item.
     */
    public void updateOffsets(float f, float f2) {
        ConfigData configData = this.data;
        if (configData != null) {
            configData.setWidthRatio(f);
            this.data.setHeightRatio(f2);
        }
    }
}
