package quanodor;

/** A failure of the ad item loader that its callers do not expect to handle. */
public class AdException extends RuntimeException {
    public AdException(String message) {
        super(message);
    }
}
