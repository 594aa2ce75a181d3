/*
 * A Converter whose decode reads cookies from the response headers and stores them in
 * SessionStore2 as the session headers. encode does nothing with the request, and both directions
 * return null.
 */
package quanodor;

import android.content.Context;

import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ResponseHeaderInterceptor implements Converter {
    Context appContext;
    public ResponseHeaderInterceptor(Context context){
        // Keeps the application context, so an Activity passed in is not retained.
        appContext = context.getApplicationContext();
    }

    @Override
    public Object encode(Object object) throws Exception {
        final Request request = (Request) object;
        return interceptRequest(request);
    }

    public Request interceptRequest(Request request){
        return null;
    }

    @Override
    public Object decode(Object object) throws Exception {
        final Response response = (Response) object;
        return interceptResponse(response);
    }

    public Response interceptResponse(Response response){
        // A non-null map replaces the stored headers whole. A null map leaves the previous headers
        // in place.
        Map<String, String> parms = UrlParamUtils.parseCookies(response.headers());
        if (parms != null){
            SessionStore2.getInstance().setHeaders(parms);
        }

        return null;
    }

}
