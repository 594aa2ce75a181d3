package defPackage;

/** Told how starting the background service went. */
public interface ServiceListener {
    void onError(String message);

    void onSuccess(boolean available, int retryValue);
}
