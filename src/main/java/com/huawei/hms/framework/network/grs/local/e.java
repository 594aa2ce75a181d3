/*
 * Picks the country code that applies to a service string. The string is split into region tokens,
 * and the first token that is in set a and whose matching value from GrsBaseInfo (getSerCountry,
 * getRegCountry or getIssueCountry) is non-empty decides the result. Two special service strings
 * skip this lookup.
 */
package com.huawei.hms.framework.network.grs.local;

import android.text.TextUtils;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import quanodor.StringDecryptor;

/**
 * country code checking
 *
 */
public class e {
    private static final String b = e.class.getSimpleName();
    /**
     * An immutable set of the three region names that b accepts; any other token is ignored.
     */
    public static final Set<String> a = Collections.unmodifiableSet(new HashSet<String>(16) {
        {
            add(StringDecryptor.decrypt(""));
            add(StringDecryptor.decrypt(""));
            add(StringDecryptor.decrypt(""));
        }
    });

    /**
     * Returns null for an empty service and a fixed value for either of two special service
     * strings without reading grsBaseInfo; otherwise it returns whatever b resolves.
     */
    public static String a(String targetService, GrsBaseInfo grsBaseInfo) {
        if (TextUtils.isEmpty(targetService)) {
            Logger.w(b, StringDecryptor.decrypt(""));
            return null;
        }
        if (!StringDecryptor.decrypt("").equals(targetService) && !StringDecryptor.decrypt("").equals(targetService)) {
            return b(targetService, grsBaseInfo);
        } else {
            Logger.v(b, StringDecryptor.decrypt(""));
            return StringDecryptor.decrypt("");
        }
    }

    private static String b(String targetService, GrsBaseInfo grsBaseInfo) {
        String serCountry = grsBaseInfo.getSerCountry();
        String regCountry = grsBaseInfo.getRegCountry();
        String issueCountry = grsBaseInfo.getIssueCountry();

        // Tokens are checked in the order written, so a recognised token whose country is empty
        // falls through to the next token.
        String[] regions = targetService.split(StringDecryptor.decrypt(""));
        for (String region : regions) {
            if (a.contains(region.trim())) {
                if (StringDecryptor.decrypt("").equals(region.trim()) && !TextUtils.isEmpty(serCountry)) {
                    return serCountry;
                } else if (StringDecryptor.decrypt("").equals(region.trim()) && !TextUtils.isEmpty(regCountry)) {
                    return regCountry;
                } else if (StringDecryptor.decrypt("").equals(region.trim())
                        && !TextUtils.isEmpty(issueCountry)) {
                    return issueCountry;
                }
            }
        }
        // When no token is usable the result is an empty string, unlike the null returned for an
        // empty service.
        return "";
    }
}
