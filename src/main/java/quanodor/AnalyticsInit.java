/*
 * Sets up analytics once per process. init installs a log listener that forwards events and tags
 * to loggers and, if a config class is given, creates it by reflection. It then calls reportInit,
 * and if that fails it retries once two seconds later on the shared executor. reportInit registers
 * a request-stats callback that flattens each request into one detailed event, moves queued
 * listeners onto the manager, starts the manager with the class name and sends a start bundle.
 * analyticsClass is the shared state that isUninitialized exposes to the event trackers.
 */
package quanodor;

import android.app.Application;
import android.os.Bundle;

import bolts.Continuation;
import bolts.Task;

import org.alex.analytics.Analytics;
import org.alex.analytics.AnalyticsConfig;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsInit {
    /**
     * Guards the locked part of init, so the listener and the reflective creation run at most
     * once; it is set even when initClass is null.
     */
    private static boolean initialized;
    private static Class<? extends AnalyticsConfig> analyticsClass;
    /**
     * Listeners queued for the manager; reportInit adds and clears them on every attempt, so a
     * retry adds only those queued since the first attempt.
     */
    private static List<Analytics.Listener> pendingTasks = new ArrayList<>();

    public static void init(Application application, Class<? extends AnalyticsConfig> initClass) {
        synchronized (AnalyticsInit.class) {
            if (initialized) {
                return;
            }

            Observers.setLogListener( new Observers.LogListener2() {
                @Override
                public void logEvent(String tag, int id, Bundle bundle) {
                    Analytics.getLogger(tag).trackEventWithBundle(id, bundle);
                }

                @Override
                public void logTag(String message) {
                    Analytics.getDefaultLogger().setUserProperty(message);
                }
            });
            if (initClass != null) {
                try {
                    // Loads the class by name and builds it with its no-argument constructor. Any
                    // failure becomes a RuntimeException before initialized is set, so a later
                    // call will try again.
                    Class.forName(initClass.getName()).newInstance();
                } catch (Exception e) {
                    throw new RuntimeException(StringDecryptor.decrypt(""));
                }
            }

            initialized = true;
        }

        // Set outside the lock and only by calls that get past the initialized check; a null
        // initClass leaves isUninitialized returning true.
        analyticsClass = initClass;
        if (!reportInit(application, initClass)) {
            // Retry once after a delay
            Task.delay(2000L).continueWith(new Continuation<Void, Void>() {
                @Override
                public Void then(Task<Void> task) throws Exception {
                    reportInit(application, initClass);
                    return null;
                }
            }, ExecutorHolder4.EXECUTOR);
        }
    }

    private static boolean reportInit(Application application, Class<? extends AnalyticsConfig> analyticsClass) {
        // A new callback is registered on each call, the retry included.
        RequestExecutor.registerCallback(new RequestStatsListener() {
            @Override
            public void onRequestStats(RequestStats data) {
                String statusCode = String.valueOf(data.statusCode);
                String fullUrl = data.url == null ? StringDecryptor.decrypt("") : data.url.toString();
                String url;
                String param;
                // The URL is cut at its first '?'. For a 10-character URL with '?' at index 5, url
                // keeps the 5 characters before it and param the 4 after. If '?' is the last
                // character the length difference is 1, and param falls back to a decoded
                // constant.
                if (fullUrl.contains(StringDecryptor.decrypt(""))) {
                    url = fullUrl.substring(0, fullUrl.indexOf('?'));
                    param = fullUrl.length() - url.length() > 1 ? fullUrl.substring(fullUrl.indexOf('?') + 1, fullUrl.length())
                            : StringDecryptor.decrypt("");
                } else {
                    url = fullUrl;
                    param = "";
                }

                String platform = StringDecryptor.decrypt(data.succeeded ? "" : "");
                String result = data.error == null ? StringDecryptor.decrypt("") : data.error.getMessage();
                // addrCount is the number of attempts.
                int addrCount = data.attempts.size();
                long dnsTime = data.dnsTime;
                String configValue = String.valueOf(data.configValue);
                long sdkConnectCount = 0L;
                long sdkRecvCount = 0L;
                long sdkSendCount = 0L;
                long connectCount = 0L;
                long readCount = 0L;
                long dataSent = 0L;
                long dataRecv = 0L;
                long contentLength = 0L;
                long statusCount = 0L;
                // -100 remains when there are no attempts; otherwise each iteration overwrites it,
                // so the last attempt's ecsLength is reported.
                byte ecsLength = -100;
                // Totals are summed over all attempts: sends per attempt, connect and receive
                // counts per connection, and byte, status, length and read counts per transfer.
                for (RequestStats.Attempt attempt : data.attempts) {
                    ecsLength = attempt.ecsLength;
                    sdkSendCount += attempt.sendCount;
                    for (RequestStats.Connection connection : attempt.connections) {
                        sdkConnectCount += connection.connectCount;
                        sdkRecvCount += connection.recvCount;
                    }
                    for (RequestStats.Transfer transfer : attempt.transfers) {
                        connectCount += transfer.connectCount;
                        dataSent += transfer.dataSent;
                        dataRecv += transfer.dataRecv;
                        statusCount += transfer.statusCount;
                        contentLength += transfer.contentLength;
                        readCount += transfer.readCount;
                    }
                }
                // Arguments are matched by position to the reporter's parameters, whose names
                // differ from these, so this order must stay in step with that signature.
                EventReporter5.reportDetailedEvent(
                        statusCode,
                        url,
                        ecsLength,
                        addrCount,
                        sdkConnectCount,
                        sdkRecvCount,
                        sdkSendCount,
                        dnsTime,
                        platform,
                        result,
                        dataSent,
                        dataRecv,
                        connectCount,
                        contentLength,
                        readCount,
                        statusCount,
                        configValue,
                        param
                );
            }

        });

        for (Analytics.Listener task : pendingTasks) {
            AnalyticsManager.getInstance().addListener(task);
        }

        pendingTasks.clear();
        // An exception from the manager start or the start bundle leaves success false and is not
        // rethrown, so init decides on the retry from the return value alone.
        boolean success = false;
        try {
            AnalyticsManager.getInstance().init(analyticsClass.getName());
            sendInitBundle();
            success = true;
        } catch (Exception e) {
        }
        if (success) {
            // Lifecycle tracking is registered only after a successful start, whether on the first
            // attempt or the retry.
            ActivityLifecycleTracker.register(application);
        }
        return success;
    }

    private static void sendInitBundle() {
        Bundle bundle = new Bundle();
        // The start bundle holds the fixed value 4 and the current process name, each under a
        // decoded key.
        bundle.putInt(StringDecryptor.decrypt(""), 4);
        bundle.putString(StringDecryptor.decrypt(""), ProcessUtils.getProcessName());

        AnalyticsManager.getInstance().addBundle(bundle);
    }

    /**
     * True until init gets past its guard; EventBase drops every event while this holds.
     */
    public static boolean isUninitialized() {
        return analyticsClass == null;
    }
}
