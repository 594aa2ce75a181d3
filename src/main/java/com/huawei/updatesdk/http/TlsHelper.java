/*
 * Sets TLS protocol versions and cipher suites for SSLSocket instances according to the Android
 * API level. createSslContext picks a context protocol by level. configure first sets the enabled
 * protocols through enableTls and then narrows the cipher suites. applyCiphers keeps only a
 * preferred list when the socket has any of those suites enabled; otherwise it removes suites
 * matching an exclusion list. Three constant arrays feed these lists, and the third one moves from
 * the exclusion list to the preferred list below API 20.
 */
package com.huawei.updatesdk.http;

import android.os.Build;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import quanodor.StringDecryptor;

public abstract class TlsHelper {

    /**
     * Put in the preferred list on every API level.
     */
    private final static String[] strongCipherSuites = new String[]
    {
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("")
    };

    /**
     * Always in the exclusion list and never preferred.
     */
    private final static String[] fallbackCipherSuites = new String[]
    {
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
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("")
    };

    /**
     * Excluded from API 20 upward and preferred below it.
     */
    private final static String[] legacyCipherSuites = new String[]
    {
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

    public static SSLContext createSslContext() throws NoSuchAlgorithmException {
        String protocol;
        // Three tiers: API 29 and above, 16 to 28, and below 16, each with its own protocol name.
        if (Build.VERSION.SDK_INT >= 29) {
            protocol = StringDecryptor.decrypt("");
        } else if (Build.VERSION.SDK_INT >= 16) {
            protocol = StringDecryptor.decrypt("");
        } else {
            protocol = StringDecryptor.decrypt("");
        }

        // Only obtains the context; the caller still has to initialise it before use.
        return SSLContext.getInstance(protocol);
    }

    public static void enableTls(SSLSocket socket) {
        if (socket == null) {
            return;
        }
        // The conditions here and below cover disjoint ranges, so exactly one call runs: two
        // protocols from API 29, one protocol from 16 to 28 and one below 16.
        if (Build.VERSION.SDK_INT >= 29) {
            socket.setEnabledProtocols(new String[] { StringDecryptor.decrypt(""), StringDecryptor.decrypt("") });
        }
        if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 29) {
            socket.setEnabledProtocols(new String[] { StringDecryptor.decrypt("") });
        } else if (Build.VERSION.SDK_INT < 16) {
            socket.setEnabledProtocols(new String[] { StringDecryptor.decrypt("") });
        }
    }

    /**
     * Keeps the socket's enabled suites whose upper-cased name equals a list entry, in the
     * socket's own order; entries are compared as given, so they must be upper case to match. For
     * example, enabled X and Y with list [Y] leave only Y and return true, while list [Z] changes
     * nothing and returns false.
     */
    private static boolean applyPreferredCiphers(SSLSocket socket, ArrayList<String> cipherSuites) {
        if (socket == null || cipherSuites == null) {
            return false;
        }
        String[] fullList = socket.getEnabledCipherSuites();
        List<String> filteredList = new ArrayList<>();

        for (String full : fullList) {
            String upperFull = full.toUpperCase(Locale.ENGLISH);

            for (String cs : cipherSuites) {
                if (upperFull.equals(cs)) {
                    filteredList.add(full);
                    break;
                }
            }
        }
        // Setting an empty array is skipped, so this method never leaves the socket without
        // suites.
        if (!filteredList.isEmpty()) {
            socket.setEnabledCipherSuites(filteredList.toArray(new String[filteredList.size()]));
            return true;
        }

        return false;
    }
    /**
     * Configures the enabled protocols and cipher suites of a SSLSocket.
     *
     * @param socket SSLSocket to configure.
     */
    public static void configure(SSLSocket socket) {
        if (socket == null) {
            return;
        }
        // Protocols are set first, and the cipher step then filters getEnabledCipherSuites as they
        // stand after that.
        enableTls(socket);
        applyCiphers(socket);
    }

    /**
     * Drops every enabled suite whose name contains an entry, ignoring case on both sides, so one
     * entry can remove several suites; for example, an entry found inside two suite names removes
     * both.
     */
    private static void excludeCiphers(SSLSocket socket, ArrayList<String> excludeList) {
        if (socket == null || excludeList == null) {
            return;
        }
        String[] fullList = socket.getEnabledCipherSuites();
        List<String> fallbackList = new ArrayList<>();
        for (String full : fullList) {
            String upperFull = full.toUpperCase(Locale.ENGLISH);
            boolean isExcluded = false;

            for (String cs : excludeList) {
                if (upperFull.contains(cs.toUpperCase(Locale.ENGLISH))) {
                    isExcluded = true;
                    break;
                }
            }
            if (!isExcluded) {
                fallbackList.add(full);
            }
        }
        // If every suite would be dropped, the socket keeps its current list unchanged.
        if (!fallbackList.isEmpty()) {
            socket.setEnabledCipherSuites(fallbackList.toArray(new String[fallbackList.size()]));
        }
    }

    /**
     * Enables the preferred cipher suites of a SSLSocket, or else drops the excluded ones.
     *
     * @param socket SSLSocket to configure.
     */
    private static void applyCiphers(SSLSocket socket) {
        if (socket == null) {
            return;
        }
        ArrayList<String> priList = new ArrayList<>();
        ArrayList<String> exList = new ArrayList<>();

        // Both branches prefer the strong suites and exclude the fallback ones; they differ only
        // in where the legacy suites go.
        if (Build.VERSION.SDK_INT >= 20) {
            priList.addAll(Arrays.asList(strongCipherSuites));
            exList.addAll(Arrays.asList(fallbackCipherSuites));
            exList.addAll(Arrays.asList(legacyCipherSuites));
        } else {
            priList.addAll(Arrays.asList(strongCipherSuites));
            exList.addAll(Arrays.asList(fallbackCipherSuites));
            priList.addAll(Arrays.asList(legacyCipherSuites));
        }

        // The exclusion list is used only when no preferred suite is enabled; otherwise the socket
        // is left with just the preferred suites.
        if (!applyPreferredCiphers(socket, priList)) {
            excludeCiphers(socket, exList);
        }
    }
}
