// Stand-in for the GRS SDK's query parameters: the app's name and the service, registration and issue countries.
package com.huawei.hms.framework.network.grs;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public class GrsBaseInfo {
    private String appName;
    private String serCountry;
    private String regCountry;
    private String issueCountry;

    public String getAppName() {
        return appName;
    }

    public String getSerCountry() {
        return serCountry;
    }

    public String getRegCountry() {
        return regCountry;
    }

    public String getIssueCountry() {
        return issueCountry;
    }

    /** The key a query's answer is cached under: app name and countries. */
    public String getGrsParasKey(boolean withAppName, boolean withCountries, Context context) {
        StringBuilder key = new StringBuilder(withAppName && appName != null ? appName : context.getPackageName());
        if (withCountries) {
            key.append('|').append(serCountry).append('|').append(regCountry).append('|').append(issueCountry);
        }
        return key.toString();
    }

    /** The query's URL parameters (app name and countries that are set). */
    public String getGrsReqParamJoint(boolean withCountries, boolean withAppName, String name, Context context) {
        Uri.Builder query = new Uri.Builder();
        String app = TextUtils.isEmpty(name) ? appName : name;
        if (!TextUtils.isEmpty(app)) {
            query.appendQueryParameter("appName", app);
        }
        if (!TextUtils.isEmpty(serCountry)) {
            query.appendQueryParameter("serCountry", serCountry);
        }
        if (!TextUtils.isEmpty(regCountry)) {
            query.appendQueryParameter("regCountry", regCountry);
        }
        if (!TextUtils.isEmpty(issueCountry)) {
            query.appendQueryParameter("issueCountry", issueCountry);
        }
        String joint = query.build().getEncodedQuery();
        return joint == null ? "" : joint;
    }
}
