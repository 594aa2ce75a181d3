/*
 * Holds guide settings that GuideLayout reads straight from package-private fields; they are
 * filled by chained calls before GuideHelper builds the overlay.
 */
package quanodor;

import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Collects the targets of a guide overlay, their layout listeners, its tap action and whether a tap outside closes it. */
public final class HighlightBuilder {
    /**
     * Kept in insertion order, so where targets overlap the first one added wins a tap.
     */
    final List<Highlight> targets = new ArrayList<>();
    /**
     * Keyed by view, so a second listener for the same view replaces the first; insertion order
     * sets the order in which listeners are called on first layout.
     */
    final Map<View, TargetClickListener> targetListeners = new LinkedHashMap<>();
    ActionListener action;
    /**
     * False by default, so taps outside every target leave the overlay shown.
     */
    boolean overlayCancelable;

    private HighlightBuilder() {
    }

    public static HighlightBuilder create() {
        return new HighlightBuilder();
    }

    public HighlightBuilder addTarget(View view, Highlight.Shape shape, float radius, int padding, GuideStyle style) {
        targets.add(new Highlight(view, shape, radius, padding, style));
        return this;
    }

    public HighlightBuilder addTargetClick(View view, TargetClickListener listener) {
        targetListeners.put(view, listener);
        return this;
    }

    public HighlightBuilder setOnAction(ActionListener action) {
        this.action = action;
        return this;
    }

    public HighlightBuilder setOverlayCancelable(boolean cancelable) {
        this.overlayCancelable = cancelable;
        return this;
    }
}
