package quanodor;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.alex.analytics.biz.core.domain.AppEvent;

/**
 * A queue of analytics events with its own worker thread: events and extra bundles collect here and go out
 * together as one AppEventBatch when the queue uploads. While paused, uploads wait for resume().
 */
public abstract class BaseInfo {
    private static final int MAX_EVENTS = 500;

    private final Handler handler;
    private final List<AppEvent> events = new ArrayList<>();
    private final Bundle extras = new Bundle();
    private boolean paused;
    private boolean uploadPending;

    protected BaseInfo() {
        HandlerThread thread = new HandlerThread(getClass().getSimpleName());
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /** The priority that this queue's batches carry. */
    public abstract int getCount();

    public abstract String getName();

    /** The tag that this queue's batches carry. */
    public abstract String getDescription();

    public void post(Runnable task) {
        handler.post(task);
    }

    public void add(final AppEvent event, final int sampleRate) {
        post(new Runnable() {
            @Override
            public void run() {
                if (sampleRate > 1 && Math.random() * sampleRate >= 1) {
                    return;
                }
                events.add(event);
                if (events.size() > MAX_EVENTS) {
                    events.remove(0);
                }
            }
        });
    }

    /** Drops the queued events of one event name. */
    public void remove(final String name) {
        post(new Runnable() {
            @Override
            public void run() {
                Iterator<AppEvent> it = events.iterator();
                while (it.hasNext()) {
                    if (String.valueOf(it.next().getEventName()).equals(name)) {
                        it.remove();
                    }
                }
            }
        });
    }

    void addExtras(final Bundle bundle) {
        post(new Runnable() {
            @Override
            public void run() {
                extras.putAll(bundle);
            }
        });
    }

    /** Sends what is queued; the reason is only for the caller's bookkeeping. */
    public void upload(String reason) {
        uploadNow();
    }

    public void uploadNow() {
        post(new Runnable() {
            @Override
            public void run() {
                flush();
            }
        });
    }

    /** Retries an upload that waited while paused. */
    public void refresh() {
        post(new Runnable() {
            @Override
            public void run() {
                if (uploadPending) {
                    flush();
                }
            }
        });
    }

    public void pause() {
        post(new Runnable() {
            @Override
            public void run() {
                paused = true;
            }
        });
    }

    public void resume() {
        post(new Runnable() {
            @Override
            public void run() {
                paused = false;
                if (uploadPending) {
                    flush();
                }
            }
        });
    }

    private void flush() {
        if (paused) {
            uploadPending = true;
            return;
        }
        uploadPending = false;
        if (events.isEmpty() && extras.isEmpty()) {
            return;
        }
        AppEventBatch batch = new AppEventBatch(new ArrayList<>(events), new Bundle(extras), getDescription(), getCount());
        events.clear();
        extras.clear();
        if (batch.isActive()) {
            batch.perform();
        }
    }
}
