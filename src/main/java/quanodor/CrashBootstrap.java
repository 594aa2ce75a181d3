package quanodor;

import android.app.Application;

public final class CrashBootstrap {
    public static void initCrashReporter(Application application, ChannelUtils2 channelUtils2) {
        CrashHandler.installIfAllowed(channelUtils2);
    }

    public static void reportError(Throwable throwable) {
        CrashHandler.reportException(throwable);
    }
}
