package quanodor;

import defPackage.ShownListener;

/**
 * 事件任务
 *
 */
public abstract class EventTask<EventListener extends ShownListener, Parmeter> extends AdModel {

    protected EventListener listener;
    private boolean stopped;
    private boolean started;

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    public boolean isStarted() {
        return started;
    }

    public abstract boolean isReady();

    public abstract void execute();

    public abstract void onStart();

    public abstract void onStop();

    public void stop() {
        if (!stopped) {
            stopped = true;
            onStop();
        }
        if (listener != null) {
            listener.onHidden();
        }
    }

    public void start() {
        if (!started) {
            started = true;
            onStart();
        }
        if (listener != null) {
            listener.onVisible();
        }
    }

    public void dispatchEvent() {
        if (listener != null) {
            listener.onShown();
        }
    }
}
