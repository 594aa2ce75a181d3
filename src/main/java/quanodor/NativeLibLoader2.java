package quanodor;

import android.content.Context;

/** Loads a native library: through the host's callback when one is set (Observers), else with NativeLibLoader. */
public final class NativeLibLoader2 {
    /** Lets the host app load the SDK's native libraries itself. */
    public interface LibraryLoadCallback {
        void loadLibrary(Context context, String name);
    }

    private NativeLibLoader2() {
    }

    public static void loadLibrary(Context context, String name) {
        LibraryLoadCallback callback = Observers.getCallback();
        if (callback != null) {
            callback.loadLibrary(context, name);
        } else {
            NativeLibLoader.loadNativeLibrary(context, name);
        }
    }
}
