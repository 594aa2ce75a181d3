/*
 * Holds one volatile UriHandler, and all URL checks, launches and URI conversions go through it. A
 * handler must be set with setInstance or Companion.init before check, load or getUri is called,
 * because each reads the field and calls the handler with no null guard. The static check and load
 * methods just forward to the shared companion.
 */
package quanodor;

import android.content.Context;
import android.net.Uri;

public final class MediaCache {

	public static final Companion companion = new Companion(null);
	/**
	 * Both fields refer to the same companion object.
	 */
	public static final Companion Companion = companion;


	public static UriHandler getInstance() {
		return instance;
	}

	public static void setInstance(UriHandler uriHandler) {
		instance = uriHandler;
	}

	public static void load(String url, Context context, String subDir) {
		companion.load(url, context, subDir);
	}

	public static boolean check(String url) {
		return companion.check(url);
	}

	public static final String keyAlpha = StringDecryptor.decrypt("");
	public static final String keyBeta = StringDecryptor.decrypt("");
	public static final String keyGamma = StringDecryptor.decrypt("");

	/**
	 * The field is volatile, so a handler set on one thread is seen by readers on other threads.
	 * Only Companion.init is synchronized; setInstance and the readers are not.
	 */
	private static volatile UriHandler instance = null;

	public static final class Companion {


		private Companion() {
		}

		public Companion(Object defaultConstructorMarker) {
			this();
		}

		public final synchronized void init(UriHandler handler) {
			MediaCache.setInstance(handler);
		}

		public final boolean check(String url) {
			UriHandler uriHandler = MediaCache.getInstance();

			return uriHandler.canHandle(url);
		}

		// Default-argument bridge: bit 4 of the mask means subDir was left out.
		public static void load$default(Companion companion, String url, Context context, String subDir, int mask, Object marker) {
			// With mask 4 or 6 (bit 4 set), subDir becomes null. With mask 0 or 3, the given
			// subDir is passed through.
			companion.load(url, context, (mask & 4) != 0 ? null : subDir);
		}

		public final void load(String url, Context context, String subDir) {
			UriHandler uriHandler = MediaCache.getInstance();

			// subDir may be null here when the call arrives through load$default.
			uriHandler.launch(context, url, -1, subDir);

		}

		public final Uri getUri(String filePath) {
			UriHandler uriHandler = MediaCache.getInstance();

			return uriHandler.toUri(filePath);
		}
	}
}
