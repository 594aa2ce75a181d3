/*
 * Keeps one static PushCallback, which is null until setCallback is called; a later call replaces
 * it.
 */
package quanodor;

public class PushCallbackHolder {
    private static PushCallback callback;

    public static PushCallback getCallback() {
        return callback;
    }

    public static void setCallback(PushCallback pushCallback) {
        callback = pushCallback;
    }
}
