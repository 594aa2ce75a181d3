package quanodor;

/** Receives a yes/no result, e.g. the notification switch sent by broadcast. */
public interface BooleanListener {
    void onResult(boolean result);
}
