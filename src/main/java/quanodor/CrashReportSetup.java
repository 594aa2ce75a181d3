/*
 * Builds a ChannelUtils2 reporter whose report URL, device id and version name are read from
 * ConfigStrings and DeviceIds each time they are asked for. It attaches a crash handler and only
 * then passes the reporter to CrashBootstrap.initCrashReporter. The handler absorbs a narrow class
 * of background-thread crashes and returns DEFAULT for everything else.
 */
package quanodor;

import android.app.Application;
import android.os.Looper;

import com.applovin.api.R;

public class CrashReportSetup {
    private static final String TAG = StringDecryptor.decrypt("");

    public static void setupCrashReporting(Application application) {
        // The app name comes from the library's R.string.app_name resource. The remaining string,
        // 108 and true go to the constructor as they are.
        ChannelUtils2 reporter = new ChannelUtils2(application, application.getString(R.string.app_name), StringDecryptor.decrypt(""), 108, true) {
            @Override
            public String getReportUrl() {
                return ConfigStrings.getSecondaryUrl();
            }

            @Override
            public String getDeviceId() {
                return DeviceIds.getDeviceId();
            }

            @Override
            public String getVersionName() {
                return DeviceIds.getVersionName();
            }
        };
        reporter.setCrashHandler(new BaseCrashHandler() {
            @Override
            public BaseCrashHandler.Result handleCrash(Thread thread, Throwable e) {
                // Only crashes off the main thread can qualify, so a crash on the main looper
                // always gets DEFAULT.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    String message = e.getMessage();
                    // All three tests must pass before the error is reported and HANDLED is
                    // returned. The message must be non-null and contain one of two substrings,
                    // and the thread's top stack frame must contain a third.
                    if (message != null && (message.contains(StringDecryptor.decrypt("")) || message.contains(StringDecryptor.decrypt("")))) {
                        StackTraceElement[] stackTrace = thread.getStackTrace();
                        // Checking the length first keeps an empty stack trace from throwing
                        // inside the handler itself.
                        if (stackTrace.length > 0 && stackTrace[0].toString().contains(StringDecryptor.decrypt(""))) {
                            report(e);
                            return BaseCrashHandler.Result.HANDLED;
                        }
                    }
                }
                return BaseCrashHandler.Result.DEFAULT;
            }

            private void report(Throwable e) {
                CrashBootstrap.reportError(e);
            }

            // Left empty, so this callback adds nothing.
            @Override
            public void onCrashCache(CacheApi cacheApi, Thread thread, Throwable e) {
            }
        });
        CrashBootstrap.initCrashReporter(application, reporter);
    }
}
