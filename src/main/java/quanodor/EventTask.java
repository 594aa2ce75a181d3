/*
 * Holds two one-shot flags for a task and forwards its events to an optional ShownListener. The
 * many adapter-facing methods only delegate, so all behaviour lives in start, stop and
 * dispatchEvent. start maps to listener.onVisible, stop to listener.onHidden and dispatchEvent to
 * listener.onShown. The onStart and onStop hooks run at most once each, but listener calls repeat
 * on every event.
 */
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

    /**
     * onStop runs only on the first call, yet listener.onHidden fires on every call while a
     * listener is set; stop does not check whether the task was ever started.
     */
    public void stop() {
        if (!stopped) {
            stopped = true;
            onStop();
        }
        if (listener != null) {
            listener.onHidden();
        }
    }

    /**
     * Same pattern as stop: notifyShown followed by onImpression runs onStart once but calls
     * listener.onVisible twice.
     */
    public void start() {
        if (!started) {
            started = true;
            onStart();
        }
        if (listener != null) {
            listener.onVisible();
        }
    }

    /**
     * No flag guards this, so every close-style call reaches listener.onShown.
     */
    public void dispatchEvent() {
        if (listener != null) {
            listener.onShown();
        }
    }

    // the names the ad adapters use for these events: shown (start), clicked (stop), closed (dispatchEvent)
    public void notifyShown() {
        start();
    }

    public void notifyDisplayed() {
        start();
    }

    public void notifyAdShown() {
        start();
    }

    public void notifyAdOpened() {
        start();
    }

    public void onAdOpened() {
        start();
    }

    public void onImpression() {
        start();
    }

    public void notifyClicked() {
        stop();
    }

    public void notifyAdClicked() {
        stop();
    }

    public void onClicked() {
        stop();
    }

    public void onLeftApp() {
        stop();
    }

    public void notifyClosed() {
        dispatchEvent();
    }

    public void notifyHidden() {
        dispatchEvent();
    }

    public void notifyAdClosed() {
        dispatchEvent();
    }

    public void onAdClosed() {
        dispatchEvent();
    }

    public void onClosed() {
        dispatchEvent();
    }
}
