package defPackage;

import android.content.Context;

/** dp to pixel conversion with the density taken once from init(). */
public final class DimenHelper {
    private static final DimenHelper INSTANCE = new DimenHelper();
    private float density = 1f;

    private DimenHelper() {
    }

    public static void init(Context context) {
        INSTANCE.density = context.getResources().getDisplayMetrics().density;
    }

    public static DimenHelper getInstance() {
        return INSTANCE;
    }

    public int toPx(float dp) {
        return (int) (dp * density + 0.5f);
    }
}
