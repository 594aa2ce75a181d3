// Stand-in for a StartApp SDK internal: the base of the SDK's requests (as query text or JSON); the copy's requests
// fill it through fillParams.
package com.startapp.sdk.adsbase;

import com.startapp.common.SDKException;
import com.startapp.sdk.adsbase.util.JsonParams;
import com.startapp.sdk.adsbase.util.JsonPayload;
import com.startapp.sdk.adsbase.util.QueryParams;

public class RequestConfig {
    public void setRetry(int retry) {
    }

    protected void fillParams(JsonPayload payload) throws SDKException {
    }

    public QueryParams toQuery() throws SDKException {
        QueryParams params = new QueryParams();
        fillParams(params);
        return params;
    }

    public JsonPayload toJson() throws SDKException {
        JsonParams params = new JsonParams();
        fillParams(params);
        return params;
    }
}
