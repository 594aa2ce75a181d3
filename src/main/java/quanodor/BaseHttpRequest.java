/*
 * Turns a BaseApiRequest into a GET with no body: the URL path comes straight from getUrlPath(),
 * and each entry of getHeaders() is set on the OkHttp request.
 */
package quanodor;

import java.util.Map;

import okhttp3.Request;

/** A plain GET request to getUrlPath(), with the headers that getHeaders() gives. */
public abstract class BaseHttpRequest extends BaseApiRequest {
    protected abstract Map<String, String> getHeaders();

    @Override
    protected final String resolveUrlPath() {
        return getUrlPath();
    }

    @Override
    public void attachBody(Request.Builder request) {
        request.get();
    }

    @Override
    public void attachRequest(Request.Builder request) {
        Map<String, String> headers = getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header() replaces any earlier value under the same name, and a null map adds no
                // headers.
                request.header(header.getKey(), header.getValue());
            }
        }
    }
}
