/*
 * Adds a full-size GuideLayout to the container when constructed, so creating an overlay shows it.
 * dismiss() removes the layout once, and later calls do nothing.
 */
package quanodor;

import android.view.ViewGroup;

/** A guide shown over a screen's container until a tap closes it. */
public final class GuideOverlay {
    private final ViewGroup container;
    private GuideLayout layout;

    GuideOverlay(ViewGroup container, HighlightBuilder highlight) {
        this.container = container;
        this.layout = new GuideLayout(container.getContext(), highlight, this);
        container.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return layout != null && layout.getParent() != null;
    }

    public void dismiss() {
        if (layout != null) {
            container.removeView(layout);
            layout = null;
        }
    }
}
