package quanodor;

/** The camera is disabled on this device (device policy). */
public class CameraStartException extends Exception {
    public CameraStartException() {
        super();
    }
}
