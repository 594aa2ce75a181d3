package quanodor;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.alex.analytics.biz.core.domain.LogData;

/** The analytics log queue: text logs collect here and go to the log server on upload. */
public final class NotificationConfig2 {
    private static final NotificationConfig2 INSTANCE = new NotificationConfig2();
    private static final int MAX_LOGS = 200;

    private final List<LogData> logs = new ArrayList<>();

    private NotificationConfig2() {
    }

    public static NotificationConfig2 getInstance() {
        return INSTANCE;
    }

    /** Whether an event of this id may be tracked: per-id switch, on unless switched off. */
    public static boolean shouldTrack(int eventId, Bundle bundle) {
        return StatsPrefs.isFlagSetDefaultTrue(String.valueOf(eventId));
    }

    public synchronized void add(LogData data) {
        logs.add(data);
        if (logs.size() > MAX_LOGS) {
            logs.remove(0);
        }
    }

    /** Sends the queued logs; they are dropped once the server took them. */
    public void upload(String reason) {
        final ReflectiveAnalyticsWrapper config = AnalyticsManager.getInstance().getConfig();
        final List<LogData> batch;
        synchronized (this) {
            if (config == null || logs.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(logs);
        }
        LogUploadRequest request = new LogUploadRequest(batch, "", ChannelReader.getChannelId(AppUtils.getContext()),
                config.i(), config);
        new RequestExecutor<>(AppUtils.getContext(), request, new BooleanResponseParser()).execute(new FetchCallback<Boolean>() {
            @Override
            public void onResult(FetchResult<Boolean> result) {
                if (result.data != null && result.data) {
                    synchronized (NotificationConfig2.this) {
                        logs.removeAll(batch);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }
}
