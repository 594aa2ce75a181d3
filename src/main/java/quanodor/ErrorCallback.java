package quanodor;

import android.content.Context;

/**
 * Error callback events.
 */
public interface ErrorCallback {

    void onFinish();

    void onError(Context context, int type, String error);


    /** The same message under the names the account screens use. */
    default void onEvent(Context context, int type, String message) {
        onError(context, type, message);
    }

    default void showMessage(Context context, int type, String message) {
        onError(context, type, message);
    }

    default void onLogout() {
        onFinish();
    }
}
