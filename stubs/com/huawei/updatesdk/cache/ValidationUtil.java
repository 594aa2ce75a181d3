// Stand-in for the update SDK's answer check: an answer is valid when it is a JSON object.
package com.huawei.updatesdk.cache;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidationUtil {
    public static boolean isValid(String answer) {
        try {
            new JSONObject(answer);
            return true;
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }
}
