/*
 * Builds the parameter Bundles sent with statistics events, with one overload per event shape.
 * Every key, and the fixed value placed in most bundles, comes from StringDecryptor, and each call
 * returns a new Bundle. Most numbers become decimal strings through String.valueOf, so readers use
 * getString. The overloads that use putLong or putInt need the matching typed getter, because
 * Bundle.getString returns null for a value stored under another type.
 */
package quanodor;

import android.os.Bundle;

public class BundleFactory2 {
    /**
     * Stores num as a decimal string, so 42 becomes "42". The fixed value, the package name and
     * the result go in beside it.
     */
    public static Bundle createBundle(long num, String packageName, String result) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(num));
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), packageName);
        bundle.putString(StringDecryptor.decrypt(""), result);
        return bundle;
    }

    /**
     * Same shape as the string-result overload, but versionCode is written as a decimal string in
     * place of the result.
     */
    public static Bundle createBundle(long num, String packageName, int versionCode) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(num));
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(versionCode));
        bundle.putString(StringDecryptor.decrypt(""), packageName);
        return bundle;
    }

    /**
     * hasGp, osVersion and installStatus are turned into strings. versionCode, hasLauncher, source
     * and extraId already arrive as strings and are stored unchanged.
     */
    public static Bundle createBundle(long num, String packageName, String extraId, String result, String versionCode, int hasGp, String hasLauncher, int osVersion, String source, int installStatus) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(num));
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), packageName);
        bundle.putString(StringDecryptor.decrypt(""), result);
        bundle.putString(StringDecryptor.decrypt(""), extraId);
        bundle.putString(StringDecryptor.decrypt(""), versionCode);
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(hasGp));
        bundle.putString(StringDecryptor.decrypt(""), hasLauncher);
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(osVersion));
        bundle.putString(StringDecryptor.decrypt(""), source);
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(installStatus));
        return bundle;
    }

    /**
     * Holds only the two given strings, with no fixed value.
     */
    public static Bundle createBundle(String number, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), number);
        bundle.putString(StringDecryptor.decrypt(""), value);
        return bundle;
    }

    /**
     * The one overload that mixes types. layoutDistance and hasDialog go in as strings, load as a
     * long, and dot and schedule as ints. result is stored as int 1 for true and 0 for false.
     * ResourceLoaderImpl calls this with -1, 0, 0, false, 0 when no fetch result arrives.
     */
    public static Bundle createBundle(String layoutDistance, int hasDialog, long load, int dot, boolean result, int schedule) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), layoutDistance);
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(hasDialog));
        bundle.putLong(StringDecryptor.decrypt(""), load);
        bundle.putInt(StringDecryptor.decrypt(""), dot);
        bundle.putInt(StringDecryptor.decrypt(""), schedule);
        bundle.putInt(StringDecryptor.decrypt(""), result?1:0);
        return bundle;
    }

    /**
     * layoutDistance and top are turned into strings. The other values are stored as given after
     * the fixed value.
     */
    public static Bundle createBundle(long layoutDistance, String instance, String anchor, String focus, int top, String result) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), instance);
        bundle.putString(StringDecryptor.decrypt(""), anchor);
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(layoutDistance));
        bundle.putString(StringDecryptor.decrypt(""), focus);
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(top));
        bundle.putString(StringDecryptor.decrypt(""), result);
        return bundle;
    }

    /**
     * Same as the six-argument overload above plus highlight, except that result is written before
     * focus.
     */
    public static Bundle createBundle(long layoutDistance, String instance, String anchor, String focus, int top, String highlight, String result) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), instance);
        bundle.putString(StringDecryptor.decrypt(""), anchor);
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(layoutDistance));
        bundle.putString(StringDecryptor.decrypt(""), result);
        bundle.putString(StringDecryptor.decrypt(""), focus);
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(top));
        bundle.putString(StringDecryptor.decrypt(""), highlight);
        return bundle;
    }

    /**
     * layoutDistance and scaleHeight both go in as longs, with the int scaleHeight widened, so
     * readers need getLong for both.
     */
    public static Bundle createBundle(String instance, String anchor, String focus, long layoutDistance, int scaleHeight, String result) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), instance);
        bundle.putString(StringDecryptor.decrypt(""), anchor);
        bundle.putString(StringDecryptor.decrypt(""), focus);
        bundle.putLong(StringDecryptor.decrypt(""), layoutDistance);
        bundle.putLong(StringDecryptor.decrypt(""), scaleHeight);
        bundle.putString(StringDecryptor.decrypt(""), result);
        return bundle;
    }
}
