package quanodor;

import android.os.Bundle;

/** Bundle helpers of the analytics engine. */
public final class BundleUtils {
    private BundleUtils() {
    }

    /** Copies into target every value of source that target does not hold yet. */
    public static void mergeBundles(Bundle target, Bundle source) {
        for (String key : source.keySet()) {
            if (!target.containsKey(key)) {
                target.putAll(subBundle(source, key));
            }
        }
    }

    private static Bundle subBundle(Bundle source, String key) {
        Bundle one = new Bundle(source);
        for (String other : source.keySet()) {
            if (!other.equals(key)) {
                one.remove(other);
            }
        }
        return one;
    }
}
