/*
 * Polls a weakly held view on the main thread every 100 ms and reports changes to an
 * ImpressionCallback. It calls onVisible when the view reaches the visibility percent, and
 * onHidden plus the optional listener when the view drops below it again. The constructors
 * schedule nothing: polling starts when run or checkNow is called and continues because run
 * reposts itself. Polling stops once the callback is finished, the view has been collected, or a
 * check throws.
 */
package com.startapp.sdk.adsbase.visibility;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.startapp.sdk.adsbase.ImpressionCallback;

import java.lang.ref.WeakReference;

/**
 * A utility that checks view visibility and triggers an event when the state of the view changes.
 */
public class VisibilityChecker implements Runnable {

	public interface VisibilityListener {
		void onVisibilityChanged();
	}

	private static final String TAG = VisibilityChecker.class.getSimpleName();

	private final ImpressionCallback impressionCallback;
	private final int visibilityPercent;
	private Handler handler;
	private WeakReference<View> viewRef;
	// true until the view is reported visible, and again after it is reported hidden
	private boolean visible;
	private VisibilityListener listener;

	public VisibilityChecker(View view, ImpressionCallback callback, int visibilityPercent) {
		super();
		// The handler is bound to the main looper, so the reposted checks call View methods on the
		// UI thread.
		handler = new Handler(Looper.getMainLooper());
		visible = true;
		viewRef = new WeakReference<View>(view);
		impressionCallback = callback;
		this.visibilityPercent = visibilityPercent;
	}

	public VisibilityChecker(WeakReference<View> viewRef, ImpressionCallback callback, int visibilityPercent){
		super();
		handler = new Handler(Looper.getMainLooper());
		visible = true;
		this.viewRef = viewRef;
		impressionCallback = callback;
		this.visibilityPercent = visibilityPercent;
	}

	public final void setListener(VisibilityListener listener) {
		this.listener = listener;
	}

	public final void checkNow() {
		if (isActive()) {
			run();
		}
	}

	public final void stop() {
		try {
			if (impressionCallback != null) {
				impressionCallback.setActive(false);
			}
			if (handler != null) {
				// Passing null removes every pending post of this handler, which ends the polling
				// loop.
				handler.removeCallbacksAndMessages(null);
			}

		} catch (Exception e) {
		}
	}

	@Override
	public void run() {
		try {
			if (isActive()) {
				boolean visibleNow = ImpressionTracker.isViewVisible(viewRef.get(), visibilityPercent);
				// Only changes fire callbacks. The first visible poll calls onVisible and clears
				// the flag, and further visible polls do nothing. The first hidden poll after that
				// calls onHidden and sets the flag again.
				if (visibleNow && visible) {
					visible = false;
					impressionCallback.onVisible();
				} else if (!visibleNow && !visible) {
					visible = true;
					impressionCallback.onHidden();
					if (listener != null) {
						listener.onVisibilityChanged();
					}
				}
				handler.postDelayed(this, 100);
			} else {
				stop();
			}
		} catch (Exception e) {
			stop();
		}
	}

	/**
	 * Returns True in case this callback expects a call.
	 */
	private boolean isActive(){
		return impressionCallback != null && !impressionCallback.isFinished() && viewRef.get() != null;
	}

}
