/*
 * Decides whether a URL may be used by checking its host against a fixed list of expected domains
 * held in a. The public a(url) accepts every URL when bp.a is set. Otherwise it tries each entry
 * with the private a(url, domain). That method gets the host from b(url) and compares s.a of the
 * full host to the entry. It then compares s.a of the host's last two segments, and in that case
 * also checks the leftover subdomain.
 */
package com.huawei.hms.mlkit.o;

import com.huawei.hms.mlkit.crypto.bp;

import android.text.TextUtils;
import android.webkit.URLUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

import quanodor.StringDecryptor;

public final class p {
    /**
     * Expected domains, filled once at class load and compared against s.a of a host or of its
     * base domain.
     */
    private static final String[] a;

    static {
        a = new String[]{StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
        };
    }

    /**
     * Returns true when s.a(host) equals expectedDomain. It also returns true when s.a(baseDomain)
     * equals it and the leftover subdomain passes both the suffix and the pattern check. An empty
     * host or empty expectedDomain gives false.
     */
    private static boolean a(String url, String expectedDomain) {
        String host = b(url);
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(expectedDomain)) {
            // Base domain is built from the last two parts of the host
            String baseDomain;
            if (TextUtils.isEmpty(host)) {
                as.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                baseDomain = host;
            } else {
                String[] domainSegments = host.split(StringDecryptor.decrypt(""));
                // A host with fewer than two segments has no base domain, so the check below
                // rejects the URL.
                if (domainSegments.length < 2) {
                    baseDomain = "";
                } else {
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(domainSegments[domainSegments.length - 2]);
                    // The loop runs exactly once, so for segments s0, s1, s2 the buffer holds s1,
                    // the separator, then s2.
                    for (int i = 1; i < 2; ++i) {
                        buffer.append(StringDecryptor.decrypt(""));
                        buffer.append(domainSegments[domainSegments.length - 2 + i]);
                    }
                    baseDomain = buffer.toString();
                }
            }
            if (TextUtils.isEmpty(baseDomain)) {
                as.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return false;
            }
            s.a();
            if (expectedDomain.equals(s.a(host))) {
                return true;
            }
            s.a();
            if (expectedDomain.equals(s.a(baseDomain))) {
                try {
                    // Cuts the base domain off the end, leaving the subdomain prefix, which must
                    // end with the given suffix and match the pattern.
                    String subdomain = host.substring(0, host.length() - baseDomain.length());
                    if (!subdomain.endsWith(StringDecryptor.decrypt(""))) {
                        return false;
                    }
                    return subdomain.matches(StringDecryptor.decrypt(""));
                } catch (IndexOutOfBoundsException ex) {
                    as.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + ex.getMessage());
                    return false;
                } catch (Exception ex2) {
                    as.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + ex2.getMessage());
                    return false;
                }
            }
            return false;
        }
        as.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        return false;
    }

    /**
     * Returns true as soon as one expected domain matches; with bp.a set, no URL is examined at
     * all.
     */
    public static boolean a(String url) {
        if (bp.a) {
            return true;
        }
        for (String domain : a) {
            if (a(url, domain)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the URI host only for network URLs that do not start with the excluded prefix. Empty
     * input is returned unchanged and failures return null, and either makes a(url, domain) return
     * false.
     */
    private static String b(String url) {
        if (TextUtils.isEmpty(url)) {
            as.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return url;
        }
        try {
            if (!URLUtil.isNetworkUrl(url) || url.toLowerCase(Locale.US).startsWith(StringDecryptor.decrypt(""))) {
                as.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return null;
            }
            return new URI(url).getHost();
        } catch (URISyntaxException ex) {
            as.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + ex.getMessage());
            return null;
        }
    }
}
