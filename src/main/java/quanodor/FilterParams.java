package quanodor;

public class FilterParams {
    public static String keyGlow = StringDecoder.decode("");
    public static String keyBrightness = StringDecoder.decode("");
    public static String keySaturation = StringDecoder.decode("");
    public static String keyPosition = StringDecoder.decode("");
    public static String keyContrast = StringDecoder.decode("");
    public static int levelHigh = 3;
    public static int levelMedium = 2;
    public static int levelLow = 1;
}
