/*
 * Checked exception that carries only a message.
 */
package quanodor;

public class AuthException extends Exception {
    public AuthException(String message) {
        super(message);
    }
}
