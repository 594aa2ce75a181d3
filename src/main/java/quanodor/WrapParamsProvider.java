/*
 * Lazy factory returning a new LinearLayout.LayoutParams with -2 for width and height;
 * LoadingManager caches one instance through wrapParamsDelegate for the overlay label.
 */
package quanodor;

import android.widget.LinearLayout;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class WrapParamsProvider extends Lambda implements Function0 {
    public static final WrapParamsProvider instance = new WrapParamsProvider();

    WrapParamsProvider() {
        super(0);
    }

    @Override
    public final LinearLayout.LayoutParams invoke() {
        return new LinearLayout.LayoutParams(-2, -2);
    }
}
