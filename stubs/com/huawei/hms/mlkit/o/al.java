// Stand-in for a HiAnalytics SDK internal of the ML kit copy: a part of a report that writes itself as JSON.
package com.huawei.hms.mlkit.o;

import org.json.JSONException;
import org.json.JSONObject;

public interface al {
    JSONObject a() throws JSONException;
}
