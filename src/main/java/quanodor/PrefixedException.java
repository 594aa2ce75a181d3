/*
 * An exception whose message is a fixed prefix followed by the superclass message.
 */
package quanodor;

public class PrefixedException extends Exception {
    public PrefixedException() {
    }

    @Override // java.lang.Throwable
    public String getMessage() {
        return StringDecryptor.decrypt("") + super.getMessage();
    }
}
