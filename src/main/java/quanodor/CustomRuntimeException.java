/*
 * An unchecked exception that only carries a message string.
 */
package quanodor;

public class CustomRuntimeException extends RuntimeException {
    public CustomRuntimeException(String str) {
        super(str);
    }
}
