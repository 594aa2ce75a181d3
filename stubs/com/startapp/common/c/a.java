// Stand-in for a StartApp SDK internal: the cookie store (static a()) and an OM session context (b()..g()).
package com.startapp.common.c;

import android.webkit.WebView;

import com.startapp.sdk.ads.banner.bannerstandard.b;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.List;

import quanodor.SessionType;

public class a {
    private static CookieManager cookieManager;

    private final Partner partner;
    private final WebView webView;
    private final List<b> scripts;
    private final String script;
    private final String referenceData;

    public a(Partner partner, WebView webView, List<b> scripts, String script, String referenceData) {
        this.partner = partner;
        this.webView = webView;
        this.scripts = scripts;
        this.script = script;
        this.referenceData = referenceData;
    }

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

    public Partner b() {
        return partner;
    }

    public List<b> c() {
        return scripts;
    }

    public WebView d() {
        return webView;
    }

    public String e() {
        return referenceData;
    }

    public String f() {
        return script;
    }

    /** An HTML ad's session watches the ad's own web view; a native ad's session loads its scripts. */
    public SessionType g() {
        return webView != null ? SessionType.HTML : SessionType.NATIVE;
    }

    /** Who integrates the measurement: a() name, b() version. */
    public static final class Partner {
        private final String name;
        private final String version;

        public Partner(String name, String version) {
            this.name = name;
            this.version = version;
        }

        public String a() {
            return name;
        }

        public String b() {
            return version;
        }
    }
}
