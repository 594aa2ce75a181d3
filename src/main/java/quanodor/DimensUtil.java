package quanodor;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public final class DimensUtil {

    /**
     * dp to px
     */
    public static final float dpToPx(Context context, float dp) {
        cdz.b(context, StringDecryptor.decrypt(""));
        Resources res = context.getResources();
        cdz.a(res, StringDecryptor.decrypt(""));
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }
}
