/*
 * Configuration passed to AdLoaderFactory2 when an interstitial is built; it exposes the Builder's
 * enabled flag and duration through the ExpirableItem methods.
 */
package defPackage;

import quanodor.ExpirableItem;

public class AdConfig2 implements ExpirableItem {

	private Builder builder;

	AdConfig2(Builder builder) {
		this.builder = builder;
	}

	@Override
	public Boolean isExpired() {
		// The flag is a boxed Boolean, and the Builder has no setter for it, so it stays null and
		// the duration stays 0.
		return builder.enabled;
	}

	@Override
	public long getExpireTime() {
		return builder.duration;
	}

	public static final class Builder {

		private Boolean enabled;

		private long duration;

		/**
		 *
		 * Build a new configuration.
		 */
		public AdConfig2 build() {
			return new AdConfig2(this);
		}
	}
}
