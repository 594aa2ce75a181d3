// Stand-in for an AppLovin SDK internal (VAST ad copy): splits a list text into its parts.
package com.applovin.impl.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ad {
    public static List<String> a(String text) {
        return a(text, ",");
    }

    public static List<String> a(String text, String separator) {
        if (text == null || text.isEmpty()) {
            return Collections.emptyList();
        }
        List<String> parts = new ArrayList<>();
        for (String part : text.split(java.util.regex.Pattern.quote(separator))) {
            String trimmed = part.trim();
            if (!trimmed.isEmpty()) {
                parts.add(trimmed);
            }
        }
        return parts;
    }
}
