// Stand-in for an AppLovin SDK internal (VAST ad copy): string helpers and the load-failure notice.
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinAdLoadListener;

import org.json.JSONObject;

import java.net.URLEncoder;

public class gh {
    public static boolean isValidString(String text) {
        return text != null && !text.isEmpty();
    }

    /** URL-encoded text. */
    public static String c(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** Whether the text is a whole number. */
    public static boolean d(String text) {
        return text != null && text.matches("-?\\d+");
    }

    /** The text as a whole number, 0 if it is none. */
    public static int e(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The length of a JSON object's text (0 when there is none). */
    public static int a(JSONObject object) {
        return object == null ? 0 : object.toString().length();
    }

    public static void a(AppLovinAdLoadListener listener, p zone, int errorCode, AppLovinSdkImpl sdk) {
        if (listener != null) {
            listener.failedToReceiveAd(errorCode);
        }
    }
}
