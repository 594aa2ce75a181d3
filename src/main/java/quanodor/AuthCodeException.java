/*
 * Checked exception that carries an integer code alongside its message.
 */
package quanodor;

public class AuthCodeException extends Exception {

    int code;
    public AuthCodeException(int code, String message) {
        super(message);
        this.code = code;
    }
}
