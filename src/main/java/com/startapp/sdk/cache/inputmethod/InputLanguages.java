/*
 * Wraps a set of input-method locales as one string, joined with a separator from StringDecryptor.
 * EMPTY, whose languages are null, is what InputMethodCache hands out when nothing could be
 * loaded.
 */
package com.startapp.sdk.cache.inputmethod;

import com.startapp.sdk.adsbase.util.AppUtils;

import java.util.Collection;

import quanodor.StringDecryptor;

public final class InputLanguages {

	// FIELDS
	private final String languages;

	// CONSTRUCTORS
	public InputLanguages(Collection<String> languages) {
		this.languages = AppUtils.joinWithSeparator(languages, StringDecryptor.decrypt("Sw=="));
	}

	// CONSTRUCTORS - private
	private InputLanguages() {
		this.languages = null;
	}

	// CONSTANTS
	protected static final InputLanguages EMPTY = new InputLanguages();

	// METHODS - getters
	public final String getLanguages() {
		return languages;
	}

}
