/*
 * Singleton over a LegacyTracker store holding the rate prompt's settings. These are an on/off
 * switch that defaults to off, an interval in minutes, a maximum show count, a list of blocked
 * identifier patterns, and the feedback address. The numeric getters replace missing or negative
 * values with defaults.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

public class PromptSettings extends LegacyTracker {
    private static volatile PromptSettings instance;

    protected PromptSettings(Context context) {
        super(context, StringDecryptor.decrypt(""));
    }

    public static PromptSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (PromptSettings.class) {
                if (instance == null) {
                    instance = new PromptSettings(context);
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return getInt(StringDecryptor.decrypt(""), 0) == 1;
    }

    public int getIntervalMinutes() {
        // 10080 minutes is seven days; a negative stored value also falls back to it.
        int minutes = getInt(StringDecryptor.decrypt(""), 10080);
        return minutes < 0 ? 10080 : minutes;
    }

    public int getMaxCount() {
        // Default of three shows, also used when the stored value is negative.
        int count = getInt(StringDecryptor.decrypt(""), 3);
        return count < 0 ? 3 : count;
    }

    public boolean isAllowedEmail(String identifier) {
        String blacklist = getString(StringDecryptor.decrypt(""));
        if (!TextUtils.isEmpty(blacklist)) {
            // Any pattern matching the identifier blocks it; an exception while splitting or
            // matching ends the loop and the method returns true.
            try {
                // Remove spaces before splitting
                String[] patterns = blacklist.replace(" ", "").split(StringDecryptor.decrypt(""));
                for (String pattern: patterns) {
                    if (TextMatcher.matches(pattern, identifier)) {
                        return false;
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return true;
    }

    public String getFeedbackEmail() {
        String email = getString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // A stored value that fails Android's email pattern is swapped for a fixed fallback.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            email = StringDecryptor.decrypt("");
        }
        return email;
    }
}
