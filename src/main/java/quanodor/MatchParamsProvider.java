/*
 * Lazy factory returning a new LinearLayout.LayoutParams with -1 for width and height;
 * LoadingManager caches one instance through matchParamsDelegate for attachTo.
 */
package quanodor;

import android.widget.LinearLayout;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MatchParamsProvider extends Lambda implements Function0 {
    public static final MatchParamsProvider instance = new MatchParamsProvider();

    MatchParamsProvider() {
        super(0);
    }

    @Override
    public final LinearLayout.LayoutParams invoke() {
        return new LinearLayout.LayoutParams(-1, -1);
    }
}
