/*
 * Lets UpdateChecker read a numeric setting by key with a caller-supplied default; it uses this to
 * read its check delay.
 */
package quanodor;

public interface LongValueProvider {
    long getLong(String key, long def);
}
