/*
 * Sends a key-value request built from QueryArgs and turns the JSON reply into a partial result
 * for the stored callback. fetch checks connectivity and the built body, then hands the body and a
 * cache path to BytesProcessor with a JsonResponseHandler, which calls deliver and so
 * parseResponse. parseResponse decodes the bytes, requires status 1 and a data object, and asks
 * the ResponseParser for items. The items are reported wrapped in ResultData and ParsedPayload
 * keyed by the query. An empty body, another status or no items are reported as ResultCode errors.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class JsonRequest extends BaseRequest {
    private final Context context;

    /**
     * The cast means any RequestParams other than QueryArgs fails here with a ClassCastException.
     */
    @Override
    public void run(BaseRequest.RequestParams params) {
        fetch((QueryArgs) params);
    }


    public JsonRequest(Context context) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        this.context = context;
    }

    public void fetch(final QueryArgs args) {
        // Connectivity is checked before args, so even null args get NO_NETWORK when offline. When
        // online, null args return with no callback.
        if (!NetworkUtils.isNetworkConnected(context)) {
            getCallback().onError(ResultCode.NO_NETWORK);
        } else {
            if (args == null) {
                return;
            }
            // The body is kept in a Counter.Ref so the same holder can be handed to
            // JsonResponseHandler.
            final Counter.Ref bodyRef = new Counter.Ref<>();
            bodyRef.element = null;
            try {
                // Any exception while building leaves the body null, and the emptiness check below
                // turns that into INVALID_REQUEST.
                bodyRef.element = JsonRequestBuilder.INSTANCE.buildKeyValueParams(args.getType(), args.getCount(), args.getQuery());
            } catch (Exception e) {
            }
            if (TextUtils.isEmpty((CharSequence) bodyRef.element)) {
                getCallback().onError(ResultCode.INVALID_REQUEST);
            } else {
                final String cachePath = PathProvider.getCachePath();
                if (bodyRef.element != null) {
                    // The handler gets the cache path, the body holder, this request and args, so
                    // the reply is parsed with this request's callback and data source.
                    BytesProcessor.Companion.getInstance().processAsync(cachePath, (String) bodyRef.element, (HttpRequester.ResultListener) new JsonResponseHandler(cachePath, bodyRef, this, args), 1);
                }


            }
        }
    }

    /**
     * Reached through deliver with the query as key. A null data array leaves jsonString null,
     * which is reported as INVALID_RESPONSE, the same as an empty body.
     */
    private final void parseResponse(HttpRequester.HttpResult result, String key) {
        try {
            String jsonString = null;
            try {
                // lets the compiler accept the encoding failure handler below
                if (false) {
                    throw new UnsupportedEncodingException();
                }
                byte[] data = result.data;
                if (data != null) {
                    byte[] bytes = result.data;
                    Intrinsics.checkExpressionValueIsNotNull(bytes, StringDecryptor.decrypt(""));
                    Charset charset = Charset.forName(StringDecryptor.decrypt(""));
                    Intrinsics.checkExpressionValueIsNotNull(charset, StringDecryptor.decrypt(""));
                    jsonString = new String(bytes, charset);
                }
            } catch (UnsupportedEncodingException unsupportedEncodingException) {
                getCallback().onError(ResultCode.INVALID_RESPONSE);
                return;
            }


            List items = null;
            if (TextUtils.isEmpty((CharSequence) jsonString)) {
                getCallback().onError(ResultCode.INVALID_RESPONSE);
            } else {
                JSONObject jsonObject = new JSONObject(jsonString);

                // getInt throws a JSONException when the status field is missing, and the catch
                // below rethrows it unchecked. The getString result is discarded, so that call
                // only requires the field to be present.
                int statusCode = jsonObject.getInt(StringDecryptor.decrypt(""));
                jsonObject.getString(StringDecryptor.decrypt(""));
                // Only status 1 goes on; any other status gives INVALID_RESPONSE. A status 1 reply
                // with no data object produces no callback.
                if (statusCode == 1) {
                    JSONObject dataObject = jsonObject.optJSONObject(StringDecryptor.decrypt(""));
                    if (dataObject != null) {

                        // These values are read with optInt, so missing fields become 0 in
                        // ResultData.
                        int resultCode = dataObject.optInt(StringDecryptor.decrypt(""));
                        int page = dataObject.optInt(StringDecryptor.decrypt(""));
                        int pageSize = dataObject.optInt(StringDecryptor.decrypt(""));
                        ResponseParser dataSource = this.getDataSource();
                        if (dataSource != null) {
                            // The parser receives the whole reply object, not dataObject, with
                            // true as its second argument. Without a data source, items stays null
                            // and NO_DATA follows.
                            items = dataSource.parse(jsonObject, true);
                        }

                        if (items != null && !items.isEmpty()) {
                            // The items go into a single ParsedPayload keyed by the query, inside
                            // a one-element list.
                            getCallback().onPartialResult(new ResultData(resultCode, page, pageSize, CollectionsKt.listOf(new ParsedPayload(key, items))));
                        } else {
                            getCallback().onError(ResultCode.NO_DATA);
                        }
                    }
                } else {
                    getCallback().onError(ResultCode.INVALID_RESPONSE);
                }
            }
        } catch (JSONException jsonException) {
            // sneakyThrow lets the checked JSONException leave a method that declares none, and
            // the throw statement tells the compiler this path ends here.
            throw sneakyThrow(jsonException);
        }

    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Static bridge that lets JsonResponseHandler reach the private parseResponse.
     */
    public static final void deliver(JsonRequest request, HttpRequester.HttpResult result, String query) {
        request.parseResponse(result, query);
    }

    /**
     * Pairs an id, which parseResponse sets to the query string, with the parsed items.
     */
    public static final class ParsedPayload {
        private final String id;
        private final List<?> items;


        public ParsedPayload(String id, List<?> items) {
            Intrinsics.checkParameterIsNotNull(items, StringDecryptor.decrypt(""));
            this.id = id;
            this.items = items;
        }

        public final String getId() {
            return id;
        }

        public final List<?> getItems() {
            return items;
        }
    }

    /**
     * Carries the code, page and page size read from the reply's data object, plus the payload
     * list.
     */
    public static final class ResultData implements RequestResult {
        private final int code;
        private final int page;
        private final int pageSize;
        private final List<?> items;

        public ResultData(int statusCode, int page, int pageSize, List<?> packages) {
            Intrinsics.checkParameterIsNotNull(packages, StringDecryptor.decrypt(""));
            this.code = statusCode;
            this.page = page;
            this.pageSize = pageSize;
            this.items = packages;
        }

        public final int getCode() {
            return code;
        }

        public final int getPage() {
            return page;
        }

        public final int getPageSize() {
            return pageSize;
        }

        public final List<?> getItems() {
            return items;
        }

    }

    /**
     * Input for fetch: type, count and query feed buildKeyValueParams, and the query also becomes
     * the key of the parsed payload.
     */
    public static final class QueryArgs implements RequestParams {
        private final int type;
        private final int count;
        private final String query;

        public QueryArgs(int type, int count, String query) {
            Intrinsics.checkParameterIsNotNull(query, StringDecryptor.decrypt(""));
            this.type = type;
            this.count = count;
            this.query = query;
        }

        public final int getType() {
            return type;
        }

        public final int getCount() {
            return count;
        }

        public final String getQuery() {
            return query;
        }

    }
}
