/*
 * Contract an ad implements to receive viewability-based impression callbacks.
 */
package quanodor;

import android.view.View;

public interface ImpressionTarget {

    boolean isDisabled();

    int getViewablePercent();

    int getViewDurationMs();

    void onImpression2(View view);

    void onViewable();
}
