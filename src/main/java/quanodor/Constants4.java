/*
 * Holds host strings as mutable statics; only defaultHost starts with a value, which ConfigStore4
 * uses as its endpoint fallback.
 */
package quanodor;

public class Constants4 {

    public static String primaryHost;
    public static String secondaryHost;

    public static String defaultHost = StringDecryptor.decrypt("");
}
