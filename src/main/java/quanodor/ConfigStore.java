/*
 * Singleton store, built on LegacyReporter, that turns a caller's key into a stored id. resolve
 * translates the key through mapKey and reads the translated key with getString5. When nothing is
 * stored there, it falls back to mapAltKey applied to that translated key. isEnabled reads a
 * separate integer flag from the same store.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

public class ConfigStore extends LegacyReporter {

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ConfigStore instance;
    private static final String TAG = StringDecryptor.decrypt("");
    private static final String configKey = StringDecryptor.decrypt("");

    private ConfigStore(Context context) {
        // The StringDecryptor constant passed to LegacyReporter selects the backing store this
        // singleton reads.
        super(context, StringDecryptor.decrypt(""));
    }

    /**
     * The first caller's context fixes the store for the process. Its application context is kept
     * instead of the caller's, so an Activity is never held by the static field.
     */
    public static ConfigStore getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                // Checked again under the lock because another thread may have built the instance
                // between the first check and entering the block.
                if (instance == null) {
                    instance = new ConfigStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public String getString5(String key) {
        // The null default lets callers tell a missing entry apart. resolve treats null and an
        // empty value alike.
        return getString(key, null);
    }

    public boolean isEnabled() {
        // Stored as an int, not a boolean. Only the value 1 counts as on, and a missing entry
        // reads 0, which is off.
        return getInt(StringDecryptor.decrypt(""), 0) == 1;
    }

    /**
     * Translates a caller key into the storage key. It returns an empty string, never null, for
     * unknown keys, and a null oriKey throws from hashCode.
     */
    public String mapKey(String oriKey) {
        // keys are matched by hash first, then by value
        int index;
        // The hash only narrows the choice. A different string that shares a hash fails the equals
        // check and gets -1. For example, a key hashing to 684769881 that equals its constant gets
        // index 0 and case 0's result; a colliding key that does not gets -1.
        switch (oriKey.hashCode()) {
            case -2139542877:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 17 : -1;
                break;
            case -1953346168:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 2 : -1;
                break;
            case -1593445651:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 24 : -1;
                break;
            case -1238956885:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 15 : -1;
                break;
            case -1095993779:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 20 : -1;
                break;
            case -919107934:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 16 : -1;
                break;
            case -865917869:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 22 : -1;
                break;
            case -455267767:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 3 : -1;
                break;
            case -397376135:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 13 : -1;
                break;
            case -50997496:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 12 : -1;
                break;
            case 74408513:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 1 : -1;
                break;
            case 273758129:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 10 : -1;
                break;
            case 304214790:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 4 : -1;
                break;
            case 304731988:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 5 : -1;
                break;
            case 515029048:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 23 : -1;
                break;
            case 525855049:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 7 : -1;
                break;
            case 583421428:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 11 : -1;
                break;
            case 618083910:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 6 : -1;
                break;
            case 660344728:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 21 : -1;
                break;
            case 684769881:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 0 : -1;
                break;
            case 939341294:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 8 : -1;
                break;
            case 1201829896:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 18 : -1;
                break;
            case 1228581696:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 19 : -1;
                break;
            case 1253395297:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 14 : -1;
                break;
            case 2142591057:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 9 : -1;
                break;
            // Any hash not listed gives -1, so the second switch's default produces an empty
            // string.
            default:
                index = -1;
                break;
        }
        String newKey;
        // The index is only an intermediate label. The second switch turns it into the returned
        // key, and separate indices may map to the same key.
        switch (index) {
            case 0:
                newKey = StringDecryptor.decrypt("");
                break;
            case 1:
                newKey = StringDecryptor.decrypt("");
                break;
            case 2:
                newKey = StringDecryptor.decrypt("");
                break;
            case 3:
                newKey = StringDecryptor.decrypt("");
                break;
            case 4:
                newKey = StringDecryptor.decrypt("");
                break;
            case 5:
                newKey = StringDecryptor.decrypt("");
                break;
            case 6:
                newKey = StringDecryptor.decrypt("");
                break;
            case 7:
                newKey = StringDecryptor.decrypt("");
                break;
            case 8:
                newKey = StringDecryptor.decrypt("");
                break;
            // Seven different incoming keys, indices 9 through 15, all end at this one storage
            // key. Changing this string changes where all seven are read.
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                newKey = StringDecryptor.decrypt("");
                break;
            case 16:
                newKey = StringDecryptor.decrypt("");
                break;
            case 17:
                newKey = StringDecryptor.decrypt("");
                break;
            case 18:
                newKey = StringDecryptor.decrypt("");
                break;
            case 19:
                newKey = StringDecryptor.decrypt("");
                break;
            case 20:
                newKey = StringDecryptor.decrypt("");
                break;
            case 21:
                newKey = StringDecryptor.decrypt("");
                break;
            case 22:
                newKey = StringDecryptor.decrypt("");
                break;
            case 23:
                newKey = StringDecryptor.decrypt("");
                break;
            case 24:
                newKey = StringDecryptor.decrypt("");
                break;
            // An empty result tells resolve to stop without reading the store.
            default:
                newKey = "";
                break;
        }
        return newKey;
    }

    /**
     * Second table that resolve consults with the already translated key, not the caller's
     * original. Its matches therefore have to be mapKey outputs.
     */
    public String mapAltKey(String oriKey) {
        // keys are matched by hash first, then by value
        int index;
        // Same two-step match as mapKey: hash first, then equals against the constant to rule out
        // collisions.
        switch (oriKey.hashCode()) {
            case -2078787750:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 18 : -1;
                break;
            case -2005567455:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 11 : -1;
                break;
            case -1683385724:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 7 : -1;
                break;
            case -857513900:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 14 : -1;
                break;
            case -383379332:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 10 : -1;
                break;
            case -263572210:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 3 : -1;
                break;
            case -258954605:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 0 : -1;
                break;
            case -255260521:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 5 : -1;
                break;
            case -74739372:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 19 : -1;
                break;
            case -14462775:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 12 : -1;
                break;
            case 113565635:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 6 : -1;
                break;
            case 252729305:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 4 : -1;
                break;
            case 361175053:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 17 : -1;
                break;
            case 403723455:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 9 : -1;
                break;
            case 467395931:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 16 : -1;
                break;
            case 479945611:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 2 : -1;
                break;
            case 635302905:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 8 : -1;
                break;
            case 1046672526:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 15 : -1;
                break;
            case 1101162135:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 1 : -1;
                break;
            case 1760544587:
                index = oriKey.equals(StringDecryptor.decrypt("")) ? 13 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Starts as an empty string, so any index without a case below, including -1, returns it
        // unchanged instead of null.
        String newKey = "";
        switch (index) {
            case 0:
                newKey = StringDecryptor.decrypt("");
                break;
            case 1:
                newKey = StringDecryptor.decrypt("");
                break;
            case 2:
                newKey = StringDecryptor.decrypt("");
                break;
            case 3:
                newKey = StringDecryptor.decrypt("");
                break;
            case 4:
                newKey = StringDecryptor.decrypt("");
                break;
            case 6:
                newKey = StringDecryptor.decrypt("");
                break;
            case 7:
                newKey = StringDecryptor.decrypt("");
                break;
            case 8:
                newKey = StringDecryptor.decrypt("");
                break;
            case 9:
                newKey = StringDecryptor.decrypt("");
                break;
            case 10:
                newKey = StringDecryptor.decrypt("");
                break;
            case 11:
                newKey = StringDecryptor.decrypt("");
                break;
            case 12:
                newKey = StringDecryptor.decrypt("");
                break;
            case 13:
                newKey = StringDecryptor.decrypt("");
                break;
            case 14:
                newKey = StringDecryptor.decrypt("");
                break;
            case 15:
                newKey = StringDecryptor.decrypt("");
                break;
            case 16:
                newKey = StringDecryptor.decrypt("");
                break;
            case 17:
                newKey = StringDecryptor.decrypt("");
                break;
            case 18:
                newKey = StringDecryptor.decrypt("");
                break;
            case 19:
                newKey = StringDecryptor.decrypt("");
                break;
            default:
                break;
        }
        return newKey;
    }

    /**
     * Three outcomes: an empty string for an unknown key, the stored id when one is present,
     * otherwise mapAltKey's answer, which may itself be empty. Callers never get null.
     */
    public String resolve(String oriKey) {
        String key = mapKey(oriKey);
        // Covers both an unknown key and a mapped key that is itself empty, so the store is never
        // read with an empty key.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String id = getString5(key);
        // Both a missing entry (null) and a stored empty string fall through to the alternate
        // table.
        if (TextUtils.isEmpty(id)) {
            return mapAltKey(key);
        }
        return id;
    }
}
