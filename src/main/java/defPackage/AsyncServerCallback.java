package defPackage;

/** Told what the background service reports: its state, or a message. */
public interface AsyncServerCallback {
    void onStatus(boolean running, int errorCode);

    void onMessage(String message);
}
