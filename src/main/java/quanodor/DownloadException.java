/*
 * Checked exception that always carries the same decrypted message and no cause.
 */
package quanodor;

public final class DownloadException extends Exception {
    public DownloadException() {
        super(StringDecryptor.decrypt(""));
    }
}
