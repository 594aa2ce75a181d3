/*
 * Holds the request a parser is bound to and notifies subclasses of its tag. It also offers a
 * close helper that ignores failures.
 */
package quanodor;

import okhttp3.Response;

public abstract class ResponseHandler<T> implements ResponseCallback2<T> {
    private ApiRequest2 request;

    @Override
    public final void bindRequest(ApiRequest2 request) {
        this.request = request;
        // The request is stored before onTag runs, so a subclass can already call getRequest
        // inside onTag.
        onTag(request.getTag());
    }

    public final ApiRequest2 getRequest() {
        return request;
    }

    protected void onTag(String tag) { }

    /**
     * Any exception from close is swallowed so callers can close without their own try block.
     */
    protected void closeResponse(Response response) {
        try {
            response.close();
        } catch (Exception ignored) { }
    }
}
