/*
 * Builds a URL query string from parameters kept as Param objects in insertion order. put stores
 * single values and URL-encodes them only when asked, while putSet stores a set whose members are
 * always encoded. toString joins them as name=value pairs separated by '&' after a leading '?'.
 */
package com.startapp.sdk.adsbase.util;

import com.startapp.common.SDKException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import quanodor.StringDecryptor;

public final class QueryParams extends JsonPayload {

	private List<Param> params = null;

	public QueryParams() {
		params = new ArrayList<>();
	}

	@Override
	public final void put(String key, Object value, boolean required, boolean encode)
			throws SDKException {
		if (required && (value == null)) {
			throw new SDKException(StringDecryptor.decrypt("") + key + StringDecryptor.decrypt(""), null);
		}
		// Null values and values with empty text are skipped, so an optional blank adds nothing.
		if ((value == null) || value.toString().equals("")) {
			return;
		}
		try {
			Param param = new Param();
			param.setName(key);
			String s = value.toString();
			if (encode) {
				// This is the only path that honours encode; the charset name comes from a fixed
				// string.
				s = URLEncoder.encode(s, StringDecryptor.decrypt(""));
			}
			param.setValue(s);
			params.add(param);
		} catch (UnsupportedEncodingException e) {
			// An unsupported charset fails the call only for required keys; otherwise the
			// parameter is dropped.
			if (required) {
				throw new SDKException(StringDecryptor.decrypt("")
						+ value + StringDecryptor.decrypt(""), e);
			}
		}
	}

	@Override
	public final void putSet(String key, Set<String> values)
			throws SDKException {
		// Only null is skipped; an empty set still adds a Param, which toString renders as
		// nothing.
		if (values == null) {
			return;
		}
		Param param = new Param();
		param.setName(key);
		// A HashSet loses the input order and merges values that encode to the same text.
		Set<String> encodedValues = new HashSet<>();
		for (String value : values) {
			try {
				// A value that cannot be encoded is left out while the rest are kept.
				value = URLEncoder.encode(value, StringDecryptor.decrypt(""));
				encodedValues.add(value);
			} catch (UnsupportedEncodingException e) {
				// Ignore
			}
		}
		param.setValues(encodedValues);
		params.add(param);
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		if (params == null) {
			return sb.toString();
		}
		sb.append('?');
		for (Param param : params) {
			// A single value takes precedence, so a Param with both fields set emits only its
			// value.
			if (param.getValue() != null) {
				sb.append(param.getName());
				sb.append('=');
				sb.append(param.getValue());
				sb.append('&');
			} else if (param.getValues() != null){
				Set<String> values = param.getValues();
				if (values != null) {
					for (String value : values) {
						sb.append(param.getName());
						sb.append('=');
						sb.append(value);
						sb.append('&');
					}
				}
			}
		}
		// Drops the trailing '&', or the lone '?' when nothing was appended. No parameters yields
		// an empty string, and a=1 plus b={x} yields ?a=1&b=x.
		if (sb.length() != 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		// A final pass replaces every occurrence of one fixed string with another across the whole
		// result, including values already encoded.
		return sb.toString().replace(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
	}

}
