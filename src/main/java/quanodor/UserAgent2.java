/*
 * Builds a user-agent string once from decoded text pieces, the Android release, locale, model and
 * build id, strips characters outside printable ASCII and caches the result. The method is
 * synchronized, so concurrent first calls build it only once.
 */
package quanodor;

import android.os.Build;

public class UserAgent2 {
	private static String cachedUserAgent;

	public static synchronized String getUserAgent() {
		if (cachedUserAgent != null) {
			return cachedUserAgent;
		}

		StringBuilder ua = new StringBuilder(StringDecryptor.decrypt(""));
		String version = Build.VERSION.RELEASE;
		// An empty release string is replaced by a decoded default.
		ua.append((version.length() > 0 ? version : StringDecryptor.decrypt("")));
		ua.append(StringDecryptor.decrypt(""));
		ua.append(LocaleUtils2.getLocale().toString());
		ua.append(StringDecryptor.decrypt(""));
		String model = Build.MODEL;
		// An empty model adds nothing, while the separators around it remain.
		if ((model.length() > 0)) {
			ua.append(model);
		}
		ua.append(StringDecryptor.decrypt(""));
		ua.append(Build.ID);
		ua.append(StringDecryptor.decrypt(""));

		// Cached after stripping, so later locale changes do not alter the returned value.
		cachedUserAgent = stripNonPrintable(ua.toString());

		return cachedUserAgent;
	}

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

}
