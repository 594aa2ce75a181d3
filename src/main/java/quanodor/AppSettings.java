/*
 * Stores the app's settings in one SharedPreferences file behind a single shared instance.
 * getInstance fills that instance's prefs field on first use, so every other method relies on
 * getInstance having run first. Each read or write takes the private lock, and writes go through
 * apply(), which updates the in-memory values at once and saves to disk later. The setters for the
 * mode, ColorItem, switch, option and count read the earlier value first and, after saving, report
 * the change to EventDispatcher. Many methods near the end are other names for the same keys, so
 * changing one key's default changes it under every name.
 */
package quanodor;

import android.content.SharedPreferences;

public class AppSettings {
    /**
     * Passed to getSharedPreferences with mode 0, which makes the file private to the app.
     */
    private static final String PREFS_NAME = StringDecryptor.decrypt("");
    /**
     * Other classes can pass these public keys to getBoolean, contains and putBoolean, which
     * default to false.
     */
    public static final String KEY_FIRST_USE = StringDecryptor.decrypt("");
    public static final String KEY_RATED = StringDecryptor.decrypt("");
    public static final String KEY_SHARED = StringDecryptor.decrypt("");
    public static final String KEY_UPDATE_SHOWN = StringDecryptor.decrypt("");
    public static final String KEY_TIP_SHOWN = StringDecryptor.decrypt("");
    public static final String KEY_INTRO_SHOWN = StringDecryptor.decrypt("");
    public static final String KEY_NEW_BADGE = StringDecryptor.decrypt("");
    public static final String KEY_HINT_ENABLED = StringDecryptor.decrypt("");
    public static final String KEY_PROMPT_SHOWN = StringDecryptor.decrypt("");
    public static final String KEY_TIP_ENABLED = StringDecryptor.decrypt("");
    public static final String KEY_DOT_SHOWN = StringDecryptor.decrypt("");
    public static final String KEY_BADGE_ENABLED = StringDecryptor.decrypt("");
    /**
     * Created during class initialization with prefs still null; the keys declared further down
     * are assigned in that same initialization, so they are set before any method reads them.
     */
    private static final AppSettings instance = new AppSettings();
    private SharedPreferences prefs;
    /**
     * Guards every prefs access; getInstance synchronizes on the instance itself instead.
     */
    private final Object lock = new Object();

    private AppSettings() {
    }

    /**
     * The second null check inside the synchronized block keeps two threads that both saw null
     * from loading prefs twice.
     */
    public static AppSettings getInstance() {
        AppSettings instance = AppSettings.instance;
        if (instance.prefs == null) {
            synchronized (instance) {
                if (AppSettings.instance.prefs == null) {
                    AppSettings.instance.prefs = AppContextHolder.getContext().getSharedPreferences(PREFS_NAME, 0);
                }
            }
        }
        return AppSettings.instance;
    }

    public int getMode() {
        synchronized (lock) {
            return prefs.getInt(StringDecryptor.decrypt(""), 0);
        }
    }

    /**
     * Only modes 0 to 3 have labels; any other value gives null, which is sent on as it is.
     */
    private String getModeLabel(int mode) {
        switch (mode) {
            case 0:
                return StringDecryptor.decrypt("");
            case 1:
                return StringDecryptor.decrypt("");
            case 2:
                return StringDecryptor.decrypt("");
            case 3:
                return StringDecryptor.decrypt("");
            default:
                return null;
        }
    }

    /**
     * The old mode is read before the write so the event can carry both labels; the event is sent
     * on every call, even when the mode is unchanged, and only after the lock is released.
     */
    public void setMode(int mode) {
        int oldMode = getMode();
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(StringDecryptor.decrypt(""), mode);
            editor.apply();
        }
        EventDispatcher.sendStrings(StringDecryptor.decrypt(""), getModeLabel(oldMode), getModeLabel(mode));
    }

    public void setIndex(int index) {
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(StringDecryptor.decrypt(""), index);
            editor.apply();
        }
    }

    public int getIndex() {
        synchronized (lock) {
            return prefs.getInt(StringDecryptor.decrypt(""), 0);
        }
    }

    /**
     * A level never saved reads as 1, not 0.
     */
    public int getLevel() {
        synchronized (lock) {
            return prefs.getInt(StringDecryptor.decrypt(""), 1);
        }
    }

    /**
     * The item is stored as its toString() text and rebuilt by ColorItem.fromName; a cleared
     * setting is stored as an empty string.
     */
    public ColorItem getColorItem() {
        synchronized (lock) {
            return ColorItem.fromName(prefs.getString(StringDecryptor.decrypt(""), ""));
        }
    }

    /**
     * Only FREE, RATIO_4_3 and RATIO_16_9 have labels; null or any other item gives null.
     */
    private String getColorItemLabel(ColorItem item) {
        if (item == null) {
            return null;
        }
        switch (item) {
            case FREE:
                return StringDecryptor.decrypt("");
            case RATIO_4_3:
                return StringDecryptor.decrypt("");
            case RATIO_16_9:
                return StringDecryptor.decrypt("");
            default:
                return null;
        }
    }

    /**
     * The change event is sent only when the earlier and new items are both non-null and differ,
     * so clearing the setting, or setting it while getColorItem returns null, reports nothing.
     */
    public void setColorItem(ColorItem item) {
        ColorItem oldItem = getColorItem();
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(StringDecryptor.decrypt(""), item == null ? "" : item.toString());
            editor.apply();
        }
        if (oldItem != null && item != null && oldItem != item) {
            EventDispatcher.sendStrings(StringDecryptor.decrypt(""), getColorItemLabel(oldItem), getColorItemLabel(item));
        }
    }

    public boolean isSwitchOn() {
        synchronized (lock) {
            return prefs.getBoolean(StringDecryptor.decrypt(""), false);
        }
    }

    /**
     * isSwitchOn also locks on lock, which works because Java monitors are reentrant, and the read
     * and write stay in one block. The event carries the earlier value as 0 or 1 and then that
     * value flipped by XOR, for example 1 and 0 when the switch was on.
     */
    public void setSwitchOn(boolean on) {
        int wasOn;
        synchronized (lock) {
            wasOn = isSwitchOn() ? 1 : 0;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(StringDecryptor.decrypt(""), on);
            editor.apply();
        }
        EventDispatcher.sendIntPair(StringDecryptor.decrypt(""), wasOn, wasOn ^ 1);
    }

    /**
     * Defaults to true when never saved, unlike isSwitchOn.
     */
    public boolean isEnabled() {
        synchronized (lock) {
            return prefs.getBoolean(StringDecryptor.decrypt(""), true);
        }
    }

    public void setEnabled(boolean enabled) {
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(StringDecryptor.decrypt(""), enabled);
            editor.apply();
        }
    }

    /**
     * Writes true only; there is no parameter to turn it back off.
     */
    public void markShown() {
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(StringDecryptor.decrypt(""), true);
            editor.apply();
        }
    }

    public boolean isShown() {
        synchronized (lock) {
            return prefs.getBoolean(StringDecryptor.decrypt(""), false);
        }
    }

    /**
     * Like markShown, this can only store true.
     */
    public void markDone() {
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(StringDecryptor.decrypt(""), true);
            editor.apply();
        }
    }

    /**
     * Defaults to true when never saved.
     */
    public boolean isOptionOn() {
        synchronized (lock) {
            return prefs.getBoolean(StringDecryptor.decrypt(""), true);
        }
    }

    /**
     * Unlike setMode, this sends the event only when the value actually changes.
     */
    public void setOptionOn(boolean on) {
        boolean wasOn = isOptionOn();
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(StringDecryptor.decrypt(""), on);
            editor.apply();
        }
        if (wasOn != on) {
            EventDispatcher.sendFlags(StringDecryptor.decrypt(""), wasOn, on);
        }
    }

    /**
     * -1 marks a count that was never saved. CameraHelper.selectBestSize reads this value: 0, 1
     * and 2 pick a picture size, and anything else, -1 included, keeps the earlier choice.
     */
    public int getCount() {
        synchronized (lock) {
            return prefs.getInt(StringDecryptor.decrypt(""), -1);
        }
    }

    /**
     * Labels exist only for 0, 1 and 2; other values give null.
     */
    private String getCountLabel(int number) {
        switch (number) {
            case 0:
                return StringDecryptor.decrypt("");
            case 1:
                return StringDecryptor.decrypt("");
            case 2:
                return StringDecryptor.decrypt("");
            default:
                return null;
        }
    }

    /**
     * No event is sent on the first save (old value -1) or when the value is unchanged. For
     * example, on a fresh install setCount(2) reports nothing, and a later setCount(0) sends the
     * labels for 2 and 0.
     */
    public void setCount(int count) {
        int oldCount = getCount();
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(StringDecryptor.decrypt(""), count);
            editor.apply();
        }
        if (oldCount != -1 && oldCount != count) {
            EventDispatcher.sendStrings(StringDecryptor.decrypt(""), getCountLabel(oldCount), getCountLabel(count));
        }
    }

    public boolean isChecked() {
        synchronized (lock) {
            return prefs.getBoolean(StringDecryptor.decrypt(""), false);
        }
    }

    public void setChecked(boolean checked) {
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(StringDecryptor.decrypt(""), checked);
            editor.apply();
        }
    }

    /**
     * Defaults to true when never saved.
     */
    public boolean isVisible() {
        synchronized (lock) {
            return prefs.getBoolean(StringDecryptor.decrypt(""), true);
        }
    }

    public void setVisible(boolean visible) {
        synchronized (lock) {
            // Chaining edit, put and apply behaves the same as the separate steps in the other
            // setters.
            prefs.edit().putBoolean(StringDecryptor.decrypt(""), visible).apply();
        }
    }

    /**
     * Passing null to putString removes the entry, so getText then returns the empty-string
     * default.
     */
    public void setText(String text) {
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(StringDecryptor.decrypt(""), text);
            editor.apply();
        }
    }

    public String getText() {
        synchronized (lock) {
            return prefs.getString(StringDecryptor.decrypt(""), "");
        }
    }

    public int getNumber() {
        synchronized (lock) {
            return prefs.getInt(StringDecryptor.decrypt(""), 0);
        }
    }

    public void setNumber(int number) {
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(StringDecryptor.decrypt(""), number);
            editor.apply();
        }
    }

    /**
     * Defaults to true when never saved.
     */
    public boolean isActive() {
        synchronized (lock) {
            return prefs.getBoolean(StringDecryptor.decrypt(""), true);
        }
    }

    public void setActive(boolean active) {
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(StringDecryptor.decrypt(""), active);
            editor.apply();
        }
    }

    public void setMarked(boolean marked) {
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(StringDecryptor.decrypt(""), marked);
            editor.apply();
        }
    }

    public void setSelected(boolean selected) {
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(StringDecryptor.decrypt(""), selected);
            editor.apply();
        }
    }

    public int getTotal() {
        synchronized (lock) {
            return prefs.getInt(StringDecryptor.decrypt(""), 0);
        }
    }

    /**
     * Defaults to true when never saved.
     */
    public boolean isAllowed() {
        synchronized (lock) {
            return prefs.getBoolean(StringDecryptor.decrypt(""), true);
        }
    }

    public void setAllowed(boolean allowed) {
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(StringDecryptor.decrypt(""), allowed);
            editor.apply();
        }
    }

    /**
     * Generic read that defaults to false; a setting that should start on needs a dedicated read
     * with a true default, such as isHintEnabled.
     */
    public boolean getBoolean(String key) {
        synchronized (lock) {
            return prefs.getBoolean(key, false);
        }
    }

    /**
     * True whenever the key holds a stored value, even false, which tells a saved false apart from
     * a missing key.
     */
    public boolean contains(String key) {
        synchronized (lock) {
            return prefs.contains(key);
        }
    }

    /**
     * Generic write used by the named setters below and by callers that hold a public key.
     */
    public void putBoolean(String key, boolean value) {
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    public boolean isIntroShown() {
        return getBoolean(KEY_INTRO_SHOWN);
    }

    public void setIntroShown(boolean shown) {
        putBoolean(KEY_INTRO_SHOWN, shown);
    }

    /**
     * Reads prefs directly rather than through getBoolean because this setting defaults to true,
     * while getBoolean would report false for a key never saved.
     */
    public boolean isHintEnabled() {
        synchronized (lock) {
            return prefs.getBoolean(KEY_HINT_ENABLED, true);
        }
    }

    public void setHintEnabled(boolean enabled) {
        putBoolean(KEY_HINT_ENABLED, enabled);
    }

    public boolean isTipEnabled() {
        synchronized (lock) {
            return prefs.getBoolean(KEY_TIP_ENABLED, true);
        }
    }

    public void setTipEnabled(boolean enabled) {
        putBoolean(KEY_TIP_ENABLED, enabled);
    }

    public boolean isBadgeEnabled() {
        synchronized (lock) {
            return prefs.getBoolean(KEY_BADGE_ENABLED, true);
        }
    }

    /**
     * Keys for the flag settings below; each is read through readFlag with a default chosen for
     * that setting.
     */
    private static final String KEY_FLAG_F = StringDecryptor.decrypt("");
    private static final String KEY_FLAG_G2 = StringDecryptor.decrypt("");
    private static final String KEY_FLAG_H = StringDecryptor.decrypt("");
    private static final String KEY_FLAG_K = StringDecryptor.decrypt("");
    private static final String KEY_FLAG_M = StringDecryptor.decrypt("");
    private static final String KEY_FLAG_N = StringDecryptor.decrypt("");
    private static final String KEY_FLAG_Q = StringDecryptor.decrypt("");
    private static final String KEY_FLAG_S = StringDecryptor.decrypt("");
    private static final String KEY_FLAG_T = StringDecryptor.decrypt("");
    private static final String KEY_FLAG_V = StringDecryptor.decrypt("");
    private static final String KEY_AUTO_OPTION = StringDecryptor.decrypt("");
    private static final String KEY_SETTINGS_DOT = StringDecryptor.decrypt("");
    private static final String KEY_PREVIEW = StringDecryptor.decrypt("");
    private static final String KEY_WATERMARK = StringDecryptor.decrypt("");
    private static final String KEY_SAVE_OPTION = StringDecryptor.decrypt("");
    private static final String KEY_ALL_MODES = StringDecryptor.decrypt("");

    /**
     * Like getBoolean, but uses the caller's default for a key never saved.
     */
    private boolean readFlag(String key, boolean defaultValue) {
        synchronized (lock) {
            return prefs.getBoolean(key, defaultValue);
        }
    }

    /** Settings read under the names their screens use; pairs of names stand for one setting. */
    public boolean getFlagByKey(String key) {
        return getBoolean(key);
    }

    /**
     * Writes any key, so a caller must pass exactly the key string that the matching read uses.
     */
    public void setFlagByKey(String key, boolean value) {
        putBoolean(key, value);
    }

    public boolean hasKey(String key) {
        return contains(key);
    }

    /** The quiet-hours notification switch that the settings screen saves (QuietHoursNotifier reads it). */
    public boolean isTimedNotifyEnabled() {
        // A setting never saved reads as off.
        return readFlag(KEY_TIMED_NOTIFY, false);
    }

    /**
     * Declared after its use but still assigned during class initialization, before any method can
     * run.
     */
    private static final String KEY_TIMED_NOTIFY = StringDecryptor.decrypt("");

    /**
     * getRegion and setCropType are other names for getColorItem and setColorItem, so setCropType
     * also sends the change event.
     */
    public ColorItem getRegion() {
        return getColorItem();
    }

    public void setCropType(ColorItem item) {
        setColorItem(item);
    }

    public void saveIndex(int index) {
        setIndex(index);
    }

    /**
     * Same as setMode, event included.
     */
    public void saveMode(int mode) {
        setMode(mode);
    }

    /** Front camera in use. */
    public boolean isFlagF() {
        return readFlag(KEY_FLAG_F, false);
    }

    public void setFlagF(boolean value) {
        putBoolean(KEY_FLAG_F, value);
    }

    public void saveFlagG2(boolean value) {
        putBoolean(KEY_FLAG_G2, value);
    }

    public void saveFlagH(boolean value) {
        putBoolean(KEY_FLAG_H, value);
    }

    /**
     * Shortcut that always writes true to the H key.
     */
    public void enableFlagH() {
        saveFlagH(true);
    }

    /** Shutter sound. */
    public boolean isFlagK() {
        // Defaults to true, so the setting is on until a false is saved.
        return readFlag(KEY_FLAG_K, true);
    }

    public void setFlagK(boolean value) {
        putBoolean(KEY_FLAG_K, value);
    }

    /** Save to the chosen folder (storage access tree). */
    public boolean isFlagM() {
        return readFlag(KEY_FLAG_M, false);
    }

    public void saveFlagM(boolean value) {
        putBoolean(KEY_FLAG_M, value);
    }

    /**
     * isFolderOptionOn, getStatusInfo and isFlagM all read the same M key.
     */
    public boolean isFolderOptionOn() {
        return isFlagM();
    }

    public void setFolderOptionOn(boolean value) {
        saveFlagM(value);
    }

    public boolean isFlagN() {
        return readFlag(KEY_FLAG_N, false);
    }

    /** Mirror the front camera's pictures. */
    public boolean isFlagQ() {
        return readFlag(KEY_FLAG_Q, false);
    }

    public void saveFlagQ(boolean value) {
        putBoolean(KEY_FLAG_Q, value);
    }

    /**
     * isCameraOptionOn, isMirrorEnabled and isFlagQ all read the same key, and setCameraOptionOn
     * writes it through saveFlagQ.
     */
    public boolean isCameraOptionOn() {
        return isFlagQ();
    }

    public void setCameraOptionOn(boolean value) {
        saveFlagQ(value);
    }

    public boolean isMirrorEnabled() {
        return isFlagQ();
    }

    /** First start of the camera, until the save folder has been checked. */
    public boolean isFlagS() {
        // Defaults to true, so it reads as pending until a false is written.
        return readFlag(KEY_FLAG_S, true);
    }

    /**
     * saveFlagI writes KEY_FLAG_S, the same key that isFlagS and isFolderSyncPending read.
     */
    public void saveFlagI(boolean value) {
        putBoolean(KEY_FLAG_S, value);
    }

    public boolean isFolderSyncPending() {
        return isFlagS();
    }

    public void setFolderSyncPending(boolean value) {
        saveFlagI(value);
    }

    /** Take the picture with the camera (full quality) instead of from the preview; asked to confirm. */
    public boolean isFlagT() {
        return readFlag(KEY_FLAG_T, false);
    }

    public void setFlagT(boolean value) {
        putBoolean(KEY_FLAG_T, value);
    }

    /**
     * isConfirmOn and setConfirmOn reach the T key through isFlagT and setFlagT.
     */
    public boolean isConfirmOn() {
        return isFlagT();
    }

    public void setConfirmOn(boolean value) {
        setFlagT(value);
    }

    /** New-feature badge of that setting. */
    public boolean isFlagV() {
        // Defaults to true, so the badge stays until setFlagV(false) or
        // setConfirmBadgeShown(false) is saved.
        return readFlag(KEY_FLAG_V, true);
    }

    public void setFlagV(boolean value) {
        putBoolean(KEY_FLAG_V, value);
    }

    public boolean isConfirmBadgeShown() {
        return isFlagV();
    }

    public void setConfirmBadgeShown(boolean value) {
        setFlagV(value);
    }

    public boolean isAutoOptionOn() {
        return readFlag(KEY_AUTO_OPTION, true);
    }

    public void setAutoOptionOn(boolean value) {
        putBoolean(KEY_AUTO_OPTION, value);
    }

    /**
     * Defaults to true, so the dot shows until setShowSettingsDot(false) is saved.
     */
    public boolean shouldShowSettingsDot() {
        return readFlag(KEY_SETTINGS_DOT, true);
    }

    public void setShowSettingsDot(boolean value) {
        putBoolean(KEY_SETTINGS_DOT, value);
    }

    public void setPreviewEnabled(boolean value) {
        putBoolean(KEY_PREVIEW, value);
    }

    /**
     * This read and the two after it default to true, so each setting is on until a false is saved
     * under its key.
     */
    public boolean isWatermarkEnabled() {
        return readFlag(KEY_WATERMARK, true);
    }

    public boolean isSaveOptionEnabled() {
        return readFlag(KEY_SAVE_OPTION, true);
    }

    public boolean isAllModesEnabled() {
        return readFlag(KEY_ALL_MODES, true);
    }

    /** Flash mode of the camera (0..3), as set by setMode. */
    public int getVersion() {
        // Returns the same stored value as getMode, which is 0 when never saved.
        return getMode();
    }

    /**
     * Returns getNumber's value, which is 0 when never saved.
     */
    public int getOffset() {
        return getNumber();
    }

    /** Logged with save failures: whether pictures go to the chosen folder. */
    public boolean getStatusInfo() {
        return isFlagM();
    }
}
