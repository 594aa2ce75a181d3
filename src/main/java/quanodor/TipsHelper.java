package quanodor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The native-ad slot of a screen (an ad position and its placement): its container shows only while an ad fills it.
 * Ads come from the ad networks, which are not here, so no ad fills and the container stays hidden.
 */
public final class TipsHelper {
    public enum Mode { DEFAULT, EMBEDDED }

    private final ViewGroup container;

    public TipsHelper(Context context, int position, String placementKey, Mode mode, ViewGroup container) {
        this.container = container;
    }

    public void load() {
        show();
    }

    /** no ad to show: the container stays hidden */
    public void show() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public void pause() {
        show();
    }

    public void resume() {
        show();
    }

    public void reset() {
        show();
    }

    public void release() {
        reset();
        if (container != null) {
            container.removeAllViews();
        }
    }
}
