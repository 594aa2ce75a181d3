package quanodor;

/** The camera could not be opened or restarted. */
public class CameraOpenException extends Exception {
    public CameraOpenException(Throwable cause) {
        super(cause);
    }
}
