package com.startapp.sdk.adsbase.mraid.filter;

import android.os.Build;
import android.util.Base64;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import quanodor.StringDecryptor;

/**
 * An HTML filter that removes an existing token and inserts the cached token after each match.
 */
public class MraidHtmlFilter {
    private volatile static String cachedToken = null;

    /**
     * Filters the given HTML source code, returning it unchanged on newer platform versions.
     */
    public static String filterHtml(String html) {
        // Platform versions from HONEYCOMB on are returned unchanged
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return html;
        }
        // Extra buffer where we will write into
        StringBuffer buffer = new StringBuffer(html);
        String property = System.getProperty(StringDecryptor.decrypt(""));
        // First, remove the first existing match (if any) in the given buffer.
        Matcher matcher = findMatcher(buffer);
        if (matcher.find()) {
            buffer.delete(matcher.start(), matcher.end());
        }
        matcher = Pattern.compile(StringDecryptor.decrypt(""), Pattern.CASE_INSENSITIVE).matcher(buffer);
        int offset = 0;
        while (matcher.find(offset)) {
            // Insert the token right after the match.
            String token = property + StringDecryptor.decrypt("") + property + getCachedToken() + property + StringDecryptor.decrypt("");
            buffer.insert(matcher.end(), token);
            offset = matcher.end();
        }
        return buffer.toString();
    }

    /**
     * Obtains a matcher that will recognize already-existing tokens
     */
    private static Matcher findMatcher(StringBuffer buffer) {
        return Pattern.compile(StringDecryptor.decrypt(""), Pattern.CASE_INSENSITIVE).matcher(buffer);
    }

    /**
     * Checks whether the given HTML already contains an existing token
     */
    public static boolean containsMatch(String html) {
        return findMatcher(new StringBuffer(html)).find();
    }

    public static String getCachedToken() {
        if (cachedToken == null) {
            synchronized (MraidHtmlFilter.class) {
                if (cachedToken == null) {
                    byte[] data = Base64.decode(StringDecryptor.decrypt(""), Base64.DEFAULT);
                    cachedToken = new String(data);
                }
            }
        }
        return cachedToken;
    }
}
