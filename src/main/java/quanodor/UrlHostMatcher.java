/*
 * Decides whether a URL's host is on a fixed list of thirteen allowed hosts, accepting an exact
 * host match or a host that ends with an allowed host after a separator and whose prefix fits a
 * pattern. extractHost pulls the host from network URLs through java.net.URI, normalizeHost does
 * the same for list entries written as URLs, and matchesHost combines the two. Parse errors are
 * logged and become null or false rather than exceptions, and Config.DEBUG bypasses the list
 * entirely.
 */
package quanodor;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

/**
 * URL 主机名匹配器
 */
public class UrlHostMatcher {

    /**
     * 白名单主机列表
     */
    private static final String[] allowedHosts = {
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
     * 判断 URL 是否在允许列表中
     * DEBUG 模式下直接返回 true
     */
    public static boolean isAllowedUrl(String url) {

        // Returns true before the URL is even parsed, so in debug mode malformed or empty URLs are
        // accepted too.
        if (Config.DEBUG) {
            return true;
        }
        // 非 DEBUG 模式，遍历允许列表
        for (String allowedHost : allowedHosts) {
            // The URL host is extracted again for every list entry, and the first match ends the
            // loop.
            if (matchesHost(url, allowedHost)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断 URL 的主机是否匹配目标主机（支持精确匹配和子域名匹配）
     */
    public static boolean matchesHost(String url, String host) {
        // An empty or null value on either side, including the null extractHost returns for a
        // non-network URL, gives false.
        String extractedHost = extractHost(url);
        boolean isBlank = TextUtils.isEmpty(extractedHost);

        // 如果提取的主机或目标主机为空，直接返回 false
        if (isBlank || TextUtils.isEmpty(host)) {
            Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return false;
        }

        // 规范化目标主机（如果是 URL 则提取主机部分）
        String normalizedHost = normalizeHost(host);
        boolean isNormalizedBlank = TextUtils.isEmpty(normalizedHost);
        if (isNormalizedBlank) {
            String tag = StringDecryptor.decrypt("");
            String msg = StringDecryptor.decrypt("");
            Log.e(tag, msg);
            return false;
        }

        // 精确匹配：提取的主机与目标主机完全相等
        boolean isExactMatch = normalizedHost.equals(extractedHost);
        if (isExactMatch) {
            return true;
        }

        // For "a.b.example.com" against "example.com" the prefix is "a.b."; it must end with the
        // separator and match the pattern, so a bare suffix match never succeeds on its own.
        boolean endsWithHost = extractedHost.endsWith(normalizedHost);
        if (endsWithHost) {
            int prefixLength = extractedHost.length() - normalizedHost.length();
            try {
                // 提取可能的子域名部分
                String subDomain = extractedHost.substring(0, prefixLength);

                String separator = StringDecryptor.decrypt("");
                boolean endsWithSeparator = subDomain.endsWith(separator);
                if (!endsWithSeparator) {
                    return false;
                }

                // 检查子域名部分是否符合规定格式
                String pattern = StringDecryptor.decrypt("");
                return subDomain.matches(pattern);
            } catch (IndexOutOfBoundsException e) {
                Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + e.getMessage());
            } catch (Exception e) {
                Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + e.getMessage());
            }
            return false;
        }

        return false;
    }

    /**
     * 从 URL 中提取主机名
     */
    public static String extractHost(String url) {
        boolean isBlank = TextUtils.isEmpty(url);
        // 空 URL 处理
        if (isBlank) {
            String infoTag = StringDecryptor.decrypt("");
            String emptyMsg = StringDecryptor.decrypt("");
            Logger2.info(infoTag, emptyMsg);
            // Empty or null input is returned unchanged, which matchesHost then treats as blank.
            return url;
        }

        try {
            // 检查是否为网络 URL 且不以排除的前缀开头
            boolean isNetworkUrl = URLUtil.isNetworkUrl(url);
            String lowerUrl = url.toLowerCase(Locale.US);
            String excludedPrefix = StringDecryptor.decrypt("");

            // Only network URLs that do not start with the excluded prefix are parsed; the prefix
            // test uses the lower-cased copy, while the host comes from the original string, and
            // getHost may itself return null when the URI has no server-based authority.
            if (isNetworkUrl && !lowerUrl.startsWith(excludedPrefix)) {
                URI uri = new URI(url);
                return uri.getHost();
            }

            String errorTag = StringDecryptor.decrypt("");
            String invalidMsg = StringDecryptor.decrypt("");
            Logger2.error(errorTag, invalidMsg);
            return null;
        } catch (URISyntaxException e) {
            Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + e.getMessage());
            return null;
        }
    }

    /**
     * 规范化主机字符串：如果输入是 URL 则提取主机，否则返回原字符串
     */
    private static String normalizeHost(String host) {
        boolean isBlank = TextUtils.isEmpty(host);
        if (isBlank) {
            String tag = StringDecryptor.decrypt("");
            String msg = StringDecryptor.decrypt("");
            Logger2.info(tag, msg);
            return null;
        }

        boolean isNetworkUrl = URLUtil.isNetworkUrl(host);
        // List entries written as full URLs are reduced to their host, and bare host names pass
        // through unchanged.
        return isNetworkUrl ? extractHost(host) : host;
    }
}
