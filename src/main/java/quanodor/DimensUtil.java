/*
 * Converts density-independent pixels to pixels using the display metrics of the given context's
 * resources.
 */
package quanodor;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import kotlin.jvm.internal.Intrinsics;

public final class DimensUtil {

    /**
     * dp to px
     */
    public static final float dpToPx(Context context, float dp) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Resources res = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(res, StringDecryptor.decrypt(""));
        // E.g. on a display with density 2.0, 16 dp gives 32.0; the result is a float and is not
        // rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }
}
