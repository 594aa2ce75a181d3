/*
 * Limits SSL sockets to chosen protocol versions and cipher suites by Android API level. e first
 * applies d to set the protocols, then a, which keeps only suites in an allowlist (b above API 19,
 * a otherwise). When no suite matches, a falls back to c, which drops suites containing any entry
 * of a blocklist. The static factory a picks an SSLContext protocol name by the API bands 29 and
 * up, 16 to 28, and below 16. The only shared state is the constant lists, and each method
 * overwrites the socket's enabled settings in place.
 */
package com.huawei.hms.framework.network.grs.c.b;

import android.os.Build;

import com.huawei.hms.framework.common.Logger;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import quanodor.StringDecryptor;

public abstract class b {

    /**
     * Exact-name allowlist used by b at API 19 and below.
     */
    private static final String[] a = new String[] {
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),  StringDecryptor.decrypt(""),  StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),  StringDecryptor.decrypt("") };
    /**
     * Exact-name allowlist used by b above API 19. Socket suite names are upper-cased before
     * comparison and entries are not, so only upper-case entries can match.
     */
    private static final String[] b = new String[] {
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),  StringDecryptor.decrypt(""),  StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),  StringDecryptor.decrypt("") };
    /**
     * Substring blocklist used by the fallback filter c.
     */
    private static final String[] c = new String[] {
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),  StringDecryptor.decrypt(""),  StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),  StringDecryptor.decrypt(""),  StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),  StringDecryptor.decrypt(""),  StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),  StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),  StringDecryptor.decrypt("") };
    /**
     * Substring blocklists for the version-specific mode of the private filter: d at API 19 and
     * below, e above.
     */
    private static final String[] d = new String[] {
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),  StringDecryptor.decrypt(""),  StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),  StringDecryptor.decrypt(""),  StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),  StringDecryptor.decrypt(""),  StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),  StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("") };
    private static final String[] e = new String[] {
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),  StringDecryptor.decrypt(""),  StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),  StringDecryptor.decrypt(""),  StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),  StringDecryptor.decrypt(""),  StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),  StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),  StringDecryptor.decrypt("") };
    public static SSLContext a() throws NoSuchAlgorithmException {
        String protocol;
        // The checks run from the highest band down, so API 29 takes the first branch, API 20 the
        // second and API 15 the third.
        if (Build.VERSION.SDK_INT >= 29) {
            protocol = StringDecryptor.decrypt("");
        } else {
            protocol = Build.VERSION.SDK_INT >= 16 ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
        }
        // Throws NoSuchAlgorithmException if no provider supports the chosen protocol. The context
        // comes back uninitialized, so the caller must call init before using it.
        return SSLContext.getInstance(protocol);
    }

    public static void a(SSLSocket sslSocket) {
        if (sslSocket == null) {
            return;
        }
        // Fall back to removing excluded suites when no allowed suite is enabled
        if (!b(sslSocket)) {
            c(sslSocket);
        }
    }

    // Keeps only the enabled cipher suites that contain none of the excluded entries
    private static boolean a(SSLSocket sslSocket, boolean versionSpecific) {
        String[] excluded;
        if (sslSocket == null) {
            return false;
        }
        String[] enabledCipherSuites = sslSocket.getEnabledCipherSuites();
        ArrayList kept = new ArrayList();
        if (versionSpecific) {
            // true picks e above API 19 and d otherwise; false always picks c.
            excluded = Build.VERSION.SDK_INT > 19 ? e : d;
        } else {
            excluded = c;
        }
        for (String cipherSuite : enabledCipherSuites) {
            String upperCase = cipherSuite.toUpperCase(Locale.ENGLISH);
            boolean matched = false;
            int length = excluded.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                } else if (upperCase.contains(excluded[i].toUpperCase(Locale.ENGLISH))) {
                    matched = true;
                    break;
                } else {
                    i++;
                }
            }
            if (!matched) {
                kept.add(cipherSuite);
            }
        }
        // If every enabled suite is excluded, the socket keeps its current suites and false is
        // returned.
        if (!kept.isEmpty()) {
            sslSocket.setEnabledCipherSuites((String[]) kept.toArray(new String[kept.size()]));
            return true;
        }
        return false;
    }

    public static boolean b(SSLSocket sslSocket) {
        if (sslSocket == null) {
            return false;
        }
        String[] enabledCipherSuites = sslSocket.getEnabledCipherSuites();
        Logger.v(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + Arrays.asList(enabledCipherSuites));
        ArrayList kept = new ArrayList();
        List allowed = Arrays.asList(b);
        List allowedLegacy = Arrays.asList(a);
        for (String cipherSuite : enabledCipherSuites) {
            String upperCase = cipherSuite.toUpperCase(Locale.ENGLISH);
            // Unlike the blocklist filter, this is an exact match of the upper-cased name against
            // the list chosen by API level. Kept suites retain their original case and the
            // socket's order.
            boolean contains = Build.VERSION.SDK_INT > 19 ? allowed.contains(upperCase) : allowedLegacy.contains(upperCase);
            if (contains) {
                kept.add(cipherSuite);
            }
        }
        Logger.v(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
                        + kept);
        // Returning false with the socket untouched is what makes a(SSLSocket) fall back to c.
        if (!kept.isEmpty()) {
            sslSocket.setEnabledCipherSuites((String[]) kept.toArray(new String[kept.size()]));
            return true;
        }
        return false;
    }

    public static boolean c(SSLSocket sslSocket) {
        return a(sslSocket, false);
    }

    public static void d(SSLSocket sslSocket) {
        if (sslSocket == null) {
            return;
        }
        // On API 29 and up, two protocols are enabled. The next condition excludes that range, so
        // the later branches never overwrite it.
        if (Build.VERSION.SDK_INT >= 29) {
            sslSocket.setEnabledProtocols(new String[] {
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") });
        }
        if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 29) {
            sslSocket.setEnabledProtocols(new String[] {
                    StringDecryptor.decrypt("") });
        } else if (Build.VERSION.SDK_INT < 16) {
            sslSocket.setEnabledProtocols(new String[] {
                    StringDecryptor.decrypt("") });
        }
    }

    public static void e(SSLSocket sslSocket) {
        if (sslSocket == null) {
            return;
        }
        // Protocols are set before cipher suites, and the final protocols and suites are logged at
        // verbose level with the SDK version.
        d(sslSocket);
        a(sslSocket);
        Logger.v(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                Integer.valueOf(Build.VERSION.SDK_INT), Arrays.toString(sslSocket.getEnabledProtocols()),
                Arrays.toString(sslSocket.getEnabledCipherSuites()));
    }
}
