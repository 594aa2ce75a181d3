/*
 * Collects the locales of enabled input-method subtypes whose mode matches a StringDecryptor
 * string, putting the current subtype first. The result is capped at ten and cached for the
 * default fifteen minutes. When no matching locale is found, load() returns null, so get() returns
 * InputLanguages.EMPTY.
 */
package com.startapp.sdk.cache.inputmethod;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.startapp.sdk.cache.ExpiringCache;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import quanodor.StringDecryptor;

public final class InputMethodCache extends ExpiringCache<InputLanguages> {

	/**
	 * Used in {@link #load()}
	 */
	private static final int MAX_LANGS = 10;

	// CONSTRUCTORS
	public InputMethodCache(Context context) {
		super(context);
	}

	// METHODS - my specific stuff
	@Override
	protected final InputLanguages load() {
		// The set stays null until the first matching locale, which lets load() tell "nothing
		// found" apart from a result.
		Set<String> subtypesLocales = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			Object inputMethodManager = context.getSystemService(InputMethodManager.class);
			if (inputMethodManager instanceof InputMethodManager) {
				InputMethodManager inputMethodManager2 =
						(InputMethodManager) inputMethodManager;

				// attempt to make it first in the list
				InputMethodSubtype inputMethodSubtype =
						inputMethodManager2.getCurrentInputMethodSubtype();
				if (inputMethodSubtype != null &&
						StringDecryptor.decrypt("").equals(inputMethodSubtype.getMode())) {
					String subtypeLocale = inputMethodSubtype.getLocale();
					if (!TextUtils.isEmpty(subtypeLocale)) {
						// LinkedHashSet keeps insertion order and drops repeats, so the current
						// subtype's locale stays first even when the loop below meets it again.
						subtypesLocales = new LinkedHashSet<>();
						if (subtypesLocales.size() < MAX_LANGS)
							subtypesLocales.add(subtypeLocale);
					}
				}

				// get the rest
				List<InputMethodInfo> inputMethodInfos =
						inputMethodManager2.getInputMethodList();
				if (inputMethodInfos != null) {
					for (InputMethodInfo inputMethodInfo : inputMethodInfos) {
						if (inputMethodInfo != null) {
							// Passing true also lists subtypes enabled implicitly, not only those
							// the user picked.
							List<InputMethodSubtype> methodSubtypes =
									inputMethodManager2
											.getEnabledInputMethodSubtypeList(
													inputMethodInfo, true);
							if (methodSubtypes != null) {
								for (InputMethodSubtype methodSubtype :
										methodSubtypes) {
									if (methodSubtype != null &&
											StringDecryptor.decrypt("").equals(methodSubtype.getMode())) {
										String subtypeLocale = methodSubtype.getLocale();
										if (!TextUtils.isEmpty(subtypeLocale)) {
											if (subtypesLocales == null)
												subtypesLocales = new LinkedHashSet<>();
											// Locales past the tenth are dropped silently. With
											// twelve distinct matches, only the first ten in
											// traversal order are kept.
											if (subtypesLocales.size() < MAX_LANGS)
												subtypesLocales.add(subtypeLocale);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return subtypesLocales != null ? new InputLanguages(subtypesLocales) : null;
	}

	@Override
	protected final InputLanguages getFallback() {
		return InputLanguages.EMPTY;
	}

}
