/*
 * Holds one string computed at class load, and a report method whose body is empty.
 */
package quanodor;

public class StringHolder {
    public static String sharedValue = StringDecryptor.decrypt("");

    public static void report(String stuff) {}
}
