/*
 * Holds four public string constants and a check on activity class names, all built from
 * StringDecryptor.decrypt results; PageEventMonitor uses the check to skip some activities when
 * they resume.
 */
package defPackage;

import quanodor.StringDecryptor;

public class ActivityFilter {

    public static final String PATTERN_1 = StringDecryptor.decrypt("");
    public static final String PATTERN_2 = StringDecryptor.decrypt("");
    public static final String PATTERN_3 = StringDecryptor.decrypt("");
    public static final String PATTERN_4 = StringDecryptor.decrypt("");

    /**
     * Returns true as soon as any one of the four substrings is found in the name; a null name
     * throws on contains.
     */
    public static boolean isExcludedActivity(String activityName) {
        return activityName.contains(StringDecryptor.decrypt(""))
                || activityName.contains(StringDecryptor.decrypt(""))
                || activityName.contains(StringDecryptor.decrypt(""))
                || activityName.contains(StringDecryptor.decrypt(""));
    }
}
