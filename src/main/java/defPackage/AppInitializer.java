package defPackage;

import android.app.Application;

import java.util.concurrent.atomic.AtomicBoolean;

import quanodor.BackgroundService;
import quanodor.GlInfoCollector;
import quanodor.StringDecryptor;

public class AppInitializer {
    private static AtomicBoolean initialized = new AtomicBoolean(false);
    public static final String label = StringDecryptor.decrypt("CDYMDxwx");

    public static void init(Application app, Class<? extends Config> configClazz) {
        if (!initialized.getAndSet(true)) {
            GlInfoCollector.registerCallbacks(app);
            BackgroundService.startWithConfig(app, configClazz);
        }
    }

    public static boolean isInitialized() {
        return initialized.get();
    }
}
