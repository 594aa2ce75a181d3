/*
 * Builds a DeviceInfo made of one primary locale plus up to eleven other device locales, cached
 * for the default fifteen minutes. Candidates come in a fixed order: the configuration locales,
 * then the display locale, then the default locale. The first non-null candidate becomes primary,
 * and a locale built from a StringDecryptor string is the last resort. The primary is then removed
 * from the others.
 */
package com.startapp.sdk.cache.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.startapp.sdk.cache.ExpiringCache;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import quanodor.StringDecryptor;

public final class LocaleCache extends ExpiringCache<DeviceInfo> {

	/**
	 * Used in {@link #load()}
	 */
	private static final int MAX_LOCALES = 11;

	// CONSTRUCTORS
	public LocaleCache(Context context) {
		super(context);
	}

	// METHODS - my specific stuff
	@Override
	protected final DeviceInfo load() {
		Locale systemLocale = null;
		Set<Locale> deviceLocales = new LinkedHashSet<>();

		// configuration locales first; the first one becomes the primary locale
		Resources resources = context.getResources();
		if (resources != null) {
			Configuration configuration = resources.getConfiguration();
			if (configuration != null) {
				boolean first = true;
				// Before API 24 the deprecated single configuration locale is the primary
				// candidate, and it is not added to the set.
				systemLocale = configuration.locale;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					LocaleList localeList = configuration.getLocales();
					if (localeList != null && localeList.size() > 0) {
						int localeCount = localeList.size();
						for (int index = 0; index < localeCount; index++) {
							Locale locale = localeList.get(index);
							if (locale != null) {
								// The cap counts the primary too, so at most ten others remain
								// when the primary was added and is removed later.
								if (deviceLocales.size() < MAX_LOCALES)
									deviceLocales.add(locale);
								if (first) {
									systemLocale = locale;
									first = false;
								}
							}
						}
					}
				}
			}
		}

		// then the display locale, then the default locale
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// The display-category default exists only from API 24.
			Locale systemLanguage = Locale.getDefault(Locale.Category.DISPLAY);
			if (systemLanguage != null) {
				if (systemLocale == null) systemLocale = systemLanguage;
				if (deviceLocales.size() < MAX_LOCALES)
					deviceLocales.add(systemLanguage);
			}
		}
		Locale defaultLocale = Locale.getDefault();
		if (defaultLocale != null) {
			if (systemLocale == null) systemLocale = defaultLocale;
			if (deviceLocales.size() < MAX_LOCALES)
				deviceLocales.add(defaultLocale);
		}
		if (systemLocale == null) systemLocale = new Locale(StringDecryptor.decrypt("FQc="));

		// the primary locale is not repeated among the others
		deviceLocales.remove(systemLocale);

		return new DeviceInfo(systemLocale, deviceLocales);
	}

	@Override
	protected final DeviceInfo getFallback() {
		return DeviceInfo.EMPTY;
	}

}
