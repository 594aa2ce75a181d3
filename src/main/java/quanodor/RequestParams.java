/*
 * Builds the device-parameter header value: app id, app key, a fixed 1, locale, manufacturer,
 * model, SDK level and a fixed 228 are URL-encoded as key=value pairs each ending in a semicolon,
 * then every character outside printable ASCII is removed.
 */
package quanodor;

import android.os.Build;

import com.peltevio.sdk.push.PushStarter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RequestParams {
	public static String buildEncodedParams() {

		Map<String, String> params = new HashMap<String, String>();

		params.put(StringDecryptor.decrypt(""),
				String.valueOf(PushStarter.getConfig().getAppId()));
		params.put(StringDecryptor.decrypt(""), DeviceIds.getAppKey());
		params.put(StringDecryptor.decrypt(""), String.valueOf(1));

		// The locale entry is added only when a locale is available.
		if (LocaleUtils2.getLocale() != null) {
			params.put(StringDecryptor.decrypt(""),
					LocaleUtils2.getLocale().toString());
		}

		params.put(StringDecryptor.decrypt(""), Build.MANUFACTURER);
		params.put(StringDecryptor.decrypt(""), Build.MODEL);

		params.put(StringDecryptor.decrypt(""), String.valueOf(Build.VERSION.SDK_INT));
		params.put(StringDecryptor.decrypt(""), String.valueOf(228));
		String param = encodeMap(params, StringDecryptor.decrypt(""));

		return param != null ? stripNonPrintable(param) : null;
	}

	/**
	 * Keeps characters from space (0x20) to tilde (0x7e); e.g. "a\tb" becomes "ab".
	 */
	private static String stripNonPrintable(String userAgent) {
		StringBuilder sb = new StringBuilder();
		int len = userAgent.length();
		for (int i = 0; i < len; ++i) {
			char c = userAgent.charAt(i);
			if (c >= '\u0020' && c <= '\u007e') {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Entries with null values are skipped, and pairs follow HashMap iteration order, so their
	 * order is not fixed; e.g. a map {k=v} gives "k=v;".
	 */
	private static String encodeMap(Map<String, String> params, String enc) {
		StringBuilder buf = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getValue() == null) {
					continue;
				}
				buf.append(URLEncoder.encode(entry.getKey(), enc));
				buf.append('=');
				buf.append(URLEncoder.encode(entry.getValue(), enc));
				buf.append(';');
			}
			return buf.toString();
		} catch (UnsupportedEncodingException e) {
			// An unknown encoding name becomes an unchecked exception whose message includes the
			// name.
			throw new RuntimeException(StringDecryptor.decrypt("") + enc, e);
		}
	}

}
