package quanodor;

/** A push-service request that cannot be made (its message is the reason). */
public class SdkException extends Exception {
    public SdkException(String message) {
        super(message);
    }
}
