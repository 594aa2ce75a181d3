/*
 * Function0 singleton that builds a new DownloadManager bound to the application context on every
 * invoke, so each caller gets its own instance.
 */
package quanodor;

import com.belsaren.quanodor.free.CameraApp;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HelperProvider extends Lambda implements Function0 {
    public static final HelperProvider INSTANCE = new HelperProvider();

    @Override
    public Object invoke() {
        return createHelper();
    }

    public final DownloadManager createHelper() {
        return new DownloadManager(CameraApp.Companion.getAppContext());
    }

    HelperProvider() {
        super(0);
    }
}
