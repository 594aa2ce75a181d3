package quanodor;

import android.content.SharedPreferences;

public class AppSettings {
    private static final String PREFS_NAME = StringDecryptor.decrypt("");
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
    private static final AppSettings instance = new AppSettings();
    private SharedPreferences prefs;
    private final Object lock = new Object();

    private AppSettings() {
    }

    public static AppSettings getInstance() {
        AppSettings instance = AppSettings.instance;
        if (instance.prefs == null) {
            synchronized (instance) {
                if (AppSettings.instance.prefs == null) {
                    AppSettings.instance.prefs = ContextHolder.getContext().getSharedPreferences(PREFS_NAME, 0);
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

    public void setMode(int mode) {
        int oldMode = getMode();
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(StringDecryptor.decrypt(""), mode);
            editor.apply();
        }
        StatsLogger.logChange(StringDecryptor.decrypt(""), getModeLabel(oldMode), getModeLabel(mode));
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

    public int getLevel() {
        synchronized (lock) {
            return prefs.getInt(StringDecryptor.decrypt(""), 1);
        }
    }

    public ColorItem getColorItem() {
        synchronized (lock) {
            return ColorItem.fromName(prefs.getString(StringDecryptor.decrypt(""), ""));
        }
    }

    private String getColorItemLabel(ColorItem item) {
        if (item == null) {
            return null;
        }
        switch (item) {
            case d:
                return StringDecryptor.decrypt("");
            case b:
                return StringDecryptor.decrypt("");
            case f:
                return StringDecryptor.decrypt("");
            default:
                return null;
        }
    }

    public void setColorItem(ColorItem item) {
        ColorItem oldItem = getColorItem();
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(StringDecryptor.decrypt(""), item == null ? "" : item.toString());
            editor.apply();
        }
        if (oldItem != null && item != null && oldItem != item) {
            StatsLogger.logChange(StringDecryptor.decrypt(""), getColorItemLabel(oldItem), getColorItemLabel(item));
        }
    }

    public boolean isSwitchOn() {
        synchronized (lock) {
            return prefs.getBoolean(StringDecryptor.decrypt(""), false);
        }
    }

    public void setSwitchOn(boolean on) {
        int wasOn;
        synchronized (lock) {
            wasOn = isSwitchOn() ? 1 : 0;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(StringDecryptor.decrypt(""), on);
            editor.apply();
        }
        StatsLogger.logChange(StringDecryptor.decrypt(""), wasOn, wasOn ^ 1);
    }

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

    public void markDone() {
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(StringDecryptor.decrypt(""), true);
            editor.apply();
        }
    }

    public boolean isOptionOn() {
        synchronized (lock) {
            return prefs.getBoolean(StringDecryptor.decrypt(""), true);
        }
    }

    public void setOptionOn(boolean on) {
        boolean wasOn = isOptionOn();
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(StringDecryptor.decrypt(""), on);
            editor.apply();
        }
        if (wasOn != on) {
            StatsLogger.logChange(StringDecryptor.decrypt(""), wasOn, on);
        }
    }

    public int getCount() {
        synchronized (lock) {
            return prefs.getInt(StringDecryptor.decrypt(""), -1);
        }
    }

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

    public void setCount(int count) {
        int oldCount = getCount();
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(StringDecryptor.decrypt(""), count);
            editor.apply();
        }
        if (oldCount != -1 && oldCount != count) {
            StatsLogger.logChange(StringDecryptor.decrypt(""), getCountLabel(oldCount), getCountLabel(count));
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

    public boolean isVisible() {
        synchronized (lock) {
            return prefs.getBoolean(StringDecryptor.decrypt(""), true);
        }
    }

    public void setVisible(boolean visible) {
        synchronized (lock) {
            prefs.edit().putBoolean(StringDecryptor.decrypt(""), visible).apply();
        }
    }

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

    public boolean getBoolean(String key) {
        synchronized (lock) {
            return prefs.getBoolean(key, false);
        }
    }

    public boolean contains(String key) {
        synchronized (lock) {
            return prefs.contains(key);
        }
    }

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
}
