/*
 * Receives the HTTP reply for a JsonRequest. A null result reports NO_RESPONSE to the request's
 * callback, and status 200 hands the result and the query to JsonRequest.deliver for parsing. A
 * result with any other status reaches neither path.
 */
package quanodor;

final class JsonResponseHandler implements HttpRequester.ResultListener {
    final String cachePath;
    final Counter.Ref bodyRef;
    final JsonRequest request;
    final JsonRequest.QueryArgs args;

    JsonResponseHandler(String cachePath, Counter.Ref ref, JsonRequest request, JsonRequest.QueryArgs args) {
        this.cachePath = cachePath;
        this.bodyRef = ref;
        this.request = request;
        this.args = args;
    }

    @Override
    public final void onResult(HttpRequester.HttpResult result) {
        if (result == null) {
            request.getCallback().onError(ResultCode.NO_RESPONSE);
        } else if (result.status == 200) {
            JsonRequest.deliver(request, result, args.getQuery());
        }
    }
}
