package quanodor;

import android.os.Bundle;

/**
 * ResultCallback.
 */
public interface ResultCallback5 {

    public void onResult(int code, Bundle bundle);


    /** The same event under the names the account and web screens use. */
    default void log(int code, Bundle bundle) {
        onResult(code, bundle);
    }

    default void logEvent(int code, Bundle bundle) {
        onResult(code, bundle);
    }

    default void report(int code, Bundle bundle) {
        onResult(code, bundle);
    }
}
