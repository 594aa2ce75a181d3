/*
 * Chooses the parent view and highlight set for a guide overlay, then creates the overlay, which
 * attaches itself at once.
 */
package quanodor;

import android.app.Activity;
import android.view.ViewGroup;

/** Builds and shows a guide overlay: GuideHelper.with(activity).setContainer(..).setHighlight(..).build(). */
public final class GuideHelper {
    private final Activity activity;
    private ViewGroup container;
    private HighlightBuilder highlight;

    private GuideHelper(Activity activity) {
        this.activity = activity;
    }

    public static GuideHelper with(Activity activity) {
        return new GuideHelper(activity);
    }

    public GuideHelper setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    public GuideHelper setHighlight(HighlightBuilder highlight) {
        this.highlight = highlight;
        return this;
    }

    public GuideOverlay build() {
        // With no container set, the activity window's decor view is the parent, so the overlay
        // covers the whole window.
        ViewGroup parent = container != null ? container : (ViewGroup) activity.getWindow().getDecorView();
        // A missing highlight becomes an empty one, which gives a dim layer with no holes.
        return new GuideOverlay(parent, highlight != null ? highlight : HighlightBuilder.create());
    }
}
