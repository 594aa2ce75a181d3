/*
 * Lazily loads one value through the subclass's load() and reuses it until it is older than the
 * expiry, measured on the uptime clock. get() reads the volatile fields without locking, then
 * checks again under the instance lock, so concurrent callers trigger only one reload.
 */
package com.startapp.sdk.cache;

import android.content.Context;
import android.os.SystemClock;

import com.startapp.sdk.adsbase.infoevents.InfoEvent;

public abstract class ExpiringCache<T> {

	// FIELDS
	protected final Context context;
	private final long expiryMillis;
	private volatile T value;
	private volatile long cachedAt;

	// CONSTRUCTORS
	public ExpiringCache(Context context) {
		this(context, 15L * 60L * 1000L); // default: 15 minutes
	}

	public ExpiringCache(Context context, long expiryMillis) {
		this.context = context;
		this.expiryMillis = expiryMillis;
	}

	// METHODS - initial
	protected abstract T load();

	protected abstract T getFallback();

	// METHODS - helpers
	private boolean isExpired() {
		return (cachedAt + expiryMillis) < SystemClock.uptimeMillis();
	}

	// METHODS - public getters
	public final T get() {
		T value = this.value;
		if (value == null || isExpired()) {
			synchronized (this) {
				value = this.value;
				if (value == null || isExpired()) {
					try {
						value = load();
					} catch (Throwable e) {
						new InfoEvent(e).send(context);
					}
					// If load() throws, the event is reported and the stale value read above is
					// returned. If load() returns null, getFallback() answers instead. In neither
					// case is the timestamp refreshed, so the next get() tries again.
					if (value != null) {
						this.value = value;
						this.cachedAt = SystemClock.uptimeMillis();
					}
				}
			}
		}
		return (value != null) ? value : getFallback();
	}

}
