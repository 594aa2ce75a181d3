package defPackage;

/** Told how starting the background service went; it hears the service's reports (AsyncServerCallback) under its own names. */
public interface ServiceListener extends AsyncServerCallback {
    void onError(String message);

    void onSuccess(boolean available, int retryValue);

    @Override
    default void onStatus(boolean running, int errorCode) {
        onSuccess(running, errorCode);
    }

    @Override
    default void onMessage(String message) {
        onError(message);
    }
}
