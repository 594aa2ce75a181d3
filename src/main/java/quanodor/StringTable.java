/*
 * Builds the filter texts from StringDecryptor output. Each plain method returns one decrypted
 * constant. The build methods put the setting between a decrypted prefix and suffix. A level is
 * turned into text the way Java string concatenation does it: buildKey(3) puts "3" in the middle,
 * and buildTaggedString(0.5f) puts "0.5".
 */
package quanodor;

/** Hidden shader texts of the render-graph filters, some built around a setting. */
public final class StringTable {
    private StringTable() {
    }

    public static String getKeyPrefix() {
        return StringDecryptor.decrypt("");
    }

    public static String decodeFirst() {
        return StringDecryptor.decrypt("");
    }

    public static String decodeSecond() {
        return StringDecryptor.decrypt("");
    }

    public static String decodeLabel() {
        return StringDecryptor.decrypt("");
    }

    public static String loadConfigString() {
        return StringDecryptor.decrypt("");
    }

    public static String buildKey(int level) {
        return StringDecryptor.decrypt("") + level + StringDecryptor.decrypt("");
    }

    public static String buildTaggedString(float level) {
        // A whole float still shows its fraction: 1.0f is written as "1.0", not "1".
        return StringDecryptor.decrypt("") + level + StringDecryptor.decrypt("");
    }

    public static String buildFormattedString(float level) {
        return StringDecryptor.decrypt("") + level + StringDecryptor.decrypt("");
    }
}
