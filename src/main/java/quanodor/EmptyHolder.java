/*
 * Placeholder holder that wraps a node but has no layout, so createView returns null, drag height
 * is zero, and bind and recycle do nothing.
 */
package quanodor;

import android.view.View;

public class EmptyHolder extends BaseHolder<BaseOperation> {

    private final boolean initialized;
    public final String label;

    public EmptyHolder(ItemNode node) {
        initialized = false;
        label = "";
        item = node;
    }

    @Override
    public void bind() {

    }

    @Override
    public void recycle() {

    }

    @Override
    public int measureDragHeight(View container) {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
