/*
 * Configuration passed to AdLoaderFactory2 when a banner is built; it exposes the Builder's
 * enabled flag and duration through the ExpirableItem methods.
 */
package defPackage;

import quanodor.ExpirableItem;

public class BannerConfig implements ExpirableItem {

	private Builder builder;

	BannerConfig(Builder builder) {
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
		public BannerConfig build() {
			return new BannerConfig(this);
		}
	}
}
