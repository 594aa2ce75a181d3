/*
 * Caches a collection of device locations for two minutes and formats such collections into a
 * single string. get() answers with an immutable empty set whenever load() yields nothing. The
 * constructor reads the location config once and may report an info event.
 */
package com.startapp.sdk.cache.location;

import android.content.Context;
import android.location.Location;

import com.startapp.sdk.adsbase.infoevents.InfoEvent;
import com.startapp.sdk.adsbase.infoevents.InfoEventCategory;
import com.startapp.sdk.adsbase.remoteconfig.LocationConfig;
import com.startapp.sdk.adsbase.util.ConfigProvider;
import com.startapp.sdk.cache.ExpiringCache;

import java.util.Collection;
import java.util.Collections;

import quanodor.StringDecryptor;

public final class LocationCache extends ExpiringCache<Collection<Location>> {

	// FIELDS
	private final ConfigProvider<LocationConfig> configSource;

	// CONSTRUCTORS
	public LocationCache(Context context, ConfigProvider<LocationConfig> configSource) {
		super(context, 2L * 60L * 1000L); // 2 minutes
		this.configSource = configSource;
		LocationConfig cachedConfig = this.configSource.get();
		// Only the lowest bit of the config flags is tested. A null config sends nothing.
		if ((cachedConfig != null && ((cachedConfig.getFlags() & 1) == 1)))
			new InfoEvent(InfoEventCategory.GENERAL)
					.setDetails(StringDecryptor.decrypt(""))
					.setValue("null")
					.send(context);
	}

	// METHODS - my specific stuff
	@Override
	protected final Collection<Location> load() {
		return null;
	}

	@Override
	protected final Collection<Location> getFallback() {
		return Collections.emptySet();
	}

	// METHODS - static
	public static String formatLocations(Collection<Location> locations) {
		StringBuilder collectionBuilder = new StringBuilder();
		for (Location location : locations) {
			if (collectionBuilder.length() > 0)
				collectionBuilder.append(';');
			collectionBuilder.append(location.getLongitude());
			collectionBuilder.append(StringDecryptor.decrypt(""));
			collectionBuilder.append(location.getLatitude());
			collectionBuilder.append(StringDecryptor.decrypt(""));
			collectionBuilder.append(location.getAccuracy());
			collectionBuilder.append(StringDecryptor.decrypt(""));
			collectionBuilder.append(location.getProvider());
			collectionBuilder.append(StringDecryptor.decrypt(""));
			collectionBuilder.append(location.getTime());
		}
		return collectionBuilder.toString();
	}

}
