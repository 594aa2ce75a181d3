/*
 * Turns an MRAID command URL into a map of its action and parameters, or returns null when the URL
 * is not acceptable. parseUrl drops a fixed 8-character prefix, takes the text before the first
 * '?' as the action and splits the query into key=value pairs. It then checks the action against a
 * fixed list and checks that the keys that action requires are present. A url shorter than 8
 * characters makes substring throw instead of returning null.
 */
package com.startapp.sdk.adsbase.mraid.filter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import quanodor.StringDecryptor;

public class MraidUrlParser {

    private static final String TAG = MraidUrlParser.class.getSimpleName();

    /**
     * Parses the url and checks its validity according to MRAID rules
     *
     * @param url The url to parse
     * @return Parsed url or null if not valid
     */
    public static Map<String, String> parseUrl(String url) {
        // Strip the 8-character prefix in front of the action
        url = url.substring(8);
        Map<String, String> params = new HashMap<>();
        String action = url;
        // Only the first '?' splits action from query, so any later '?' stays inside a parameter
        // value. Without a '?', the whole remainder is the action and params stays empty.
        int queryIndex = url.indexOf('?');
        if (queryIndex != -1) {
            action = url.substring(0, queryIndex);
            for (String param : url.substring(queryIndex + 1).split(StringDecryptor.decrypt(""))) {
                // Only the first '=' separates key from value, so the piece "a=b=c" stores key "a"
                // with value "b=c".
                int equalsIndex = param.indexOf('=');
                if (equalsIndex == -1) {
                    // One piece without '=' rejects the whole URL, even when the action is valid.
                    return null;
                }
                // A repeated key keeps the value from its last occurrence.
                params.put(param.substring(0, equalsIndex), param.substring(equalsIndex + 1));
            }
        }
        List<String> validActions = Arrays.asList(StringDecryptor.decrypt("") , StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if (!validActions.contains(action)) {
            return null;
        }
        // Actions without required parameters are valid as they are
        boolean isValid = true;
        // These branches only test that the required keys exist, so an empty value such as "key="
        // still passes.
        if (action.equals(StringDecryptor.decrypt(""))) {
            isValid = params.containsKey(StringDecryptor.decrypt(""));
        } else if (action.equals(StringDecryptor.decrypt("")) ||
                action.equals(StringDecryptor.decrypt("")) ||
                action.equals(StringDecryptor.decrypt(""))) {
            isValid = params.containsKey(StringDecryptor.decrypt(""));
        } else if (action.equals(StringDecryptor.decrypt(""))) {
            isValid = params.containsKey(StringDecryptor.decrypt("")) &&
                    params.containsKey(StringDecryptor.decrypt(""));
        } else if (action.equals(StringDecryptor.decrypt(""))) {
            isValid = params.containsKey(StringDecryptor.decrypt(""))
                    && params.containsKey(StringDecryptor.decrypt(""))
                    && params.containsKey(StringDecryptor.decrypt(""))
                    && params.containsKey(StringDecryptor.decrypt(""))
                    && params.containsKey(StringDecryptor.decrypt(""))
                    && params.containsKey(StringDecryptor.decrypt(""));
        } else if (action.equals(StringDecryptor.decrypt(""))) {
            isValid = params.containsKey(StringDecryptor.decrypt(""));
        }

        if (isValid) {
            Map<String, String> returnValues = new HashMap<>();
            // The action is stored first and the parameters after it, so a query parameter with
            // the same key as the action entry would replace the action.
            returnValues.put(StringDecryptor.decrypt(""), action);
            returnValues.putAll(params);
            return returnValues;
        }

        return null;
    }

}
