/*
 * Holds the parameter keys that the groups' setParam methods compare with equals, decoded once
 * when the class loads. It also holds three level numbers: high 3, medium 2 and low 1.
 */
package quanodor;

public class FilterParams {
    public static String keyGlow = StringDecryptor.decrypt("");
    public static String keyBrightness = StringDecryptor.decrypt("");
    public static String keySaturation = StringDecryptor.decrypt("");
    public static String keyPosition = StringDecryptor.decrypt("");
    public static String keyContrast = StringDecryptor.decrypt("");
    public static int levelHigh = 3;
    public static int levelMedium = 2;
    public static int levelLow = 1;
}
