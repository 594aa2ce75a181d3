package quanodor;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * URL building utilities for the remote API.
 */
public final class ApiUrls {

    /**
     * Builds a full URL from the primary base URL and the given path.
     *
     * @param path The path to append to the base URL.
     * @return The full URL.
     */

    public static final String withBaseUrl(String path) {
      Intrinsics.checkNotNullParameter(path, StringDecryptor.decrypt(""));
      String baseUrl = RemoteSettings.getSetting05();
      return baseUrl + (StringsKt.endsWith(baseUrl, StringDecryptor.decrypt(""), false) ? "" : StringDecryptor.decrypt("")) + path;
    }


    /**
     * Builds a full URL from the alternative base URL and the given path.
     *
     * @param path The path to append to the base URL.
     * @return The full URL.
     */

    public static final String withAltBaseUrl(String path) {
      Intrinsics.checkNotNullParameter(path, StringDecryptor.decrypt(""));
      String baseUrl = RemoteSettings.getSetting06();
      return baseUrl + (StringsKt.endsWith(baseUrl, StringDecryptor.decrypt(""), false) ? "" : StringDecryptor.decrypt("")) + path;
    }
}
