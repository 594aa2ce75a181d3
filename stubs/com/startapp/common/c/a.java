// Stand-in for a StartApp SDK internal: the SDK's cookie store (a() the shared CookieManager, a(connection, url) sends
// its cookies); b()..g() are what part 07's AdSession2 reads (no values here).
package com.startapp.common.c;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.List;

public class a {
    private static CookieManager cookieManager;

    public static synchronized CookieManager a() {
        if (cookieManager == null) {
            cookieManager = new CookieManager();
        }
        return cookieManager;
    }

    public static void a(HttpURLConnection connection, String url) {
        try {
            List<HttpCookie> cookies = a().getCookieStore().get(URI.create(url));
            StringBuilder header = new StringBuilder();
            for (HttpCookie cookie : cookies) {
                if (header.length() > 0) {
                    header.append("; ");
                }
                header.append(cookie.toString());
            }
            if (header.length() > 0) {
                connection.setRequestProperty("Cookie", header.toString());
            }
        } catch (RuntimeException ignored) {
        }
    }

    public static Object b() {
        return null;
    }
    public static Object c() {
        return null;
    }
    public static Object d() {
        return null;
    }
    public static Object e() {
        return null;
    }
    public static Object f() {
        return null;
    }
    public static Object g() {
        return null;
    }
}
