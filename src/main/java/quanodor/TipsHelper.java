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
    private boolean paused;
    private View adView;

    public TipsHelper(Context context, int position, String placementKey, Mode mode, ViewGroup container) {
        this.container = container;
    }

    public void load() {
        show();
    }

    public void show() {
        if (container != null) {
            container.setVisibility(adView != null && !paused ? View.VISIBLE : View.GONE);
        }
    }

    public void pause() {
        paused = true;
        show();
    }

    public void resume() {
        paused = false;
        show();
    }

    public void reset() {
        adView = null;
        show();
    }

    public void release() {
        reset();
        if (container != null) {
            container.removeAllViews();
        }
    }
}
