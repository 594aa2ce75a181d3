/*
 * Fetches tag lists from the network, either for a keyword search or as a default listing, and
 * hands them to a RequestCallback. search and loadTags build a JSON body on a background thread,
 * and both then go through requestTagsInternal. That method checks connectivity and the body,
 * posts the request through BytesProcessor, decodes and parses the reply into a
 * TagModel.TagSelection, and logs the outcome with EventReporter4. Successful replies arrive
 * through onPartialResult and failures through onError, and the wrappers in search and loadTags
 * post both to the UI thread. Each request overwrites the shared requestKey and startTime fields
 * that logging reads.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import bolts.Task;

import com.l.camera.lite.business.tag.TagBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.Unit;

public final class TagLoader {

    /**
     * Set at the start of every request to the url, a comma and the body. logResult reports it, so
     * it holds the most recently started request, even while an earlier one is still being logged.
     */
    private String requestKey;
    /**
     * Wall-clock start time of the latest request, in milliseconds. logResult reports the time
     * elapsed since then.
     */
    private long startTime;
    private Context context;

    public TagLoader(final Context context) {
        this.context = context;
        // Only the application context is kept, so an Activity passed in is not held by the
        // loader.
        Context applicationContext = this.context.getApplicationContext();
        this.context = applicationContext;
    }

    public final void search(final String keyword, final BaseRequest.RequestCallback<TagModel.TagSelection> callback) {
        // Building the body and starting the request both run off the main thread. If building the
        // body throws a JSONException, the background task ends there and no callback method is
        // called.
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws JSONException {
                doSearch();
                return Unit.INSTANCE;
            }

            private final void doSearch() throws JSONException {
                String url = UrlBuilder.buildUrl();
                String body = TagLoader.buildSearchParams(TagLoader.this, keyword);
                TagLoader.requestTags(TagLoader.this, url, body, new BaseRequest.RequestCallback<TagModel.TagSelection>() {
                    @Override
                    public void onSuccess(TagModel.TagSelection result) {
                        // Forwarded on the calling thread, unlike the two methods below.
                        // requestTagsInternal never calls onSuccess; results come through
                        // onPartialResult.
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onPartialResult(final TagModel.TagSelection result) {
                        // Task.call with UI_THREAD_EXECUTOR runs the caller's callback on the main
                        // thread, whatever thread delivered the result.
                        Task.call(new Callable<Object>() {
                            @Override
                            public Object call() {
                                runPartial();
                                return null;
                            }

                            private final void runPartial() {
                                callback.onPartialResult(result);
                            }
                        }, Task.UI_THREAD_EXECUTOR);
                    }

                    @Override
                    public void onError(final ResultCode code) {
                        Task.call(new Callable<Object>() {
                            @Override
                            public Object call() {
                                runError();
                                return null;
                            }

                            private final void runError() {
                                callback.onError(code);
                            }
                        }, Task.UI_THREAD_EXECUTOR);
                    }
                });
            }
        });
    }

    /**
     * Same flow as search, but with the alternate URL and a body that carries no keyword.
     */
    public final void loadTags(final BaseRequest.RequestCallback<TagModel.TagSelection> callback) {
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws JSONException {
                doLoad();
                return Unit.INSTANCE;
            }

            private final void doLoad() throws JSONException {
                String url = UrlBuilder.buildAltUrl();
                String body = TagLoader.buildBaseParams(TagLoader.this);
                TagLoader.requestTags(TagLoader.this, url, body, new BaseRequest.RequestCallback<TagModel.TagSelection>() {
                    @Override
                    public void onSuccess(TagModel.TagSelection result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onPartialResult(final TagModel.TagSelection result) {
                        Task.call(new Callable<Object>() {
                            @Override
                            public Object call() {
                                runPartial();
                                return null;
                            }

                            private final void runPartial() {
                                callback.onPartialResult(result);
                            }
                        }, Task.UI_THREAD_EXECUTOR);
                    }

                    @Override
                    public void onError(final ResultCode code) {
                        Task.call(new Callable<Object>() {
                            @Override
                            public Object call() {
                                runError();
                                return null;
                            }

                            private final void runError() {
                                callback.onError(code);
                            }
                        }, Task.UI_THREAD_EXECUTOR);
                    }
                });
            }
        });
    }

    private final void requestTagsInternal(final String url, final String body, final BaseRequest.RequestCallback<TagModel.TagSelection> callback) {
        // Both fields are set before the early returns, so the NO_NETWORK and EMPTY_PARAM log
        // entries also carry this request's key and a near-zero duration.
        startTime = System.currentTimeMillis();
        String params = body;
        requestKey = url + "," + params;
        if (!NetworkUtilsCompat.isNetworkConnected(context)) {
            dispatchResult(ResultCode.NO_NETWORK, null, callback);
            return;
        }
        // Checked after connectivity, so a request with no network and an empty body reports
        // NO_NETWORK.
        if (TextUtils.isEmpty(body)) {
            dispatchResult(ResultCode.EMPTY_PARAM, null, callback);
            return;
        }
        BytesProcessor.Companion.getInstance().processAsync(url, body, new HttpRequester.ResultListener() {
            @Override
            public final void onResult(HttpRequester.HttpResult result) {
                // A null result returns without calling the callback or logging. Because this
                // return comes before the try, the cancel in the finally block is skipped too.
                if (result == null) {
                    return;
                }
                try {
                    // Any HTTP status other than 200 is reported as HTTP_ERROR together with the
                    // raw result, so its status code and message go into the log.
                    if (result.errorCode != 200) {
                        notifyResult(TagLoader.this, ResultCode.HTTP_ERROR, result, callback);
                        return;
                    }
                    String decoded = BodyDecoder.decode(result.data);
                    if (!TextUtils.isEmpty(decoded)) {
                        JSONObject json = new JSONObject(decoded);
                        // getInt and getString throw a JSONException when their keys are missing,
                        // and the catch below reports that as EXCEPTION.
                        int code = json.getInt(StringDecryptor.decrypt(""));
                        json.getString(StringDecryptor.decrypt(""));
                        // Only the success code produces a selection. SERVER_ERROR and EMPTY_PARAM
                        // codes are passed on as themselves, and every other code becomes
                        // UNKNOWN_ERROR.
                        if (code == ResultCode.SUCCESS.getCode()) {
                            TagModel.TagSelection selection = new TagModel.TagSelection();
                            selection.setSelectedIndex(Integer.valueOf(code));
                            JSONObject dataObj = json.optJSONObject(StringDecryptor.decrypt(""));
                            // Without the data object, the selection is still delivered, just with
                            // no tags set.
                            if (dataObj != null) {
                                List<TagBean> tagList = parseTagList(dataObj);
                                selection.setTags(tagList);
                            }
                            callback.onPartialResult(selection);
                            // Success is logged with a fixed event code and no HTTP result, after
                            // the callback call.
                            reportResult(TagLoader.this, StringDecryptor.decrypt(""), null);
                        } else if (code == ResultCode.SERVER_ERROR.getCode()) {
                            notifyResult(TagLoader.this, ResultCode.SERVER_ERROR, null, callback);
                        } else if (code == ResultCode.EMPTY_PARAM.getCode()) {
                            notifyResult(TagLoader.this, ResultCode.EMPTY_PARAM, null, callback);
                        } else {
                            notifyResult(TagLoader.this, ResultCode.UNKNOWN_ERROR, null, callback);
                        }
                    } else {
                        // A body that decodes to an empty string counts as HTTP_ERROR and is
                        // logged without the result.
                        notifyResult(TagLoader.this, ResultCode.HTTP_ERROR, null, callback);
                    }
                } catch (Exception e) {
                    // The exception text replaces the result's error message, so that text is what
                    // appears in the log.
                    result.errorMessage = e.toString();
                    notifyResult(TagLoader.this, ResultCode.EXCEPTION, result, callback);
                } finally {
                    // Runs after every non-null result, whether it succeeded, failed or threw, and
                    // cancels the HttpRequester request for this URL.
                    HttpRequester.getInstance().cancel(url);
                }
            }
        }, 1);
    }

    private final List<TagBean> parseTagList(final JSONObject json) throws JSONException {
        // getJSONArray throws if the key is missing or its value is not an array. The caller's
        // catch then reports EXCEPTION.
        JSONArray items = json.getJSONArray(StringDecryptor.decrypt(""));
        List<TagBean> list = new ArrayList<>();
        if (items == null || items.length() <= 0) {
            return list;
        }
        // Walks indexes 0 through last. For three items last is 2, and the loop returns right
        // after adding index 2.
        int last = items.length() - 1;
        if (last >= 0) {
            int index = 0;
            while (true) {
                JSONObject obj = items.getJSONObject(index);
                // optInt and optString fall back to default values instead of throwing, so an
                // entry with missing fields still yields a tag.
                int id = obj.optInt(StringDecryptor.decrypt(""));
                String name = obj.optString(StringDecryptor.decrypt(""));
                list.add(new TagBean(id, name, false, 4, null));
                if (index != last) {
                    index++;
                } else {
                    return list;
                }
            }
        }
        return list;
    }

    /**
     * Every failure path ends here. It logs the numeric code first, then calls onError on the
     * current thread; the wrappers in search and loadTags move that call to the UI thread.
     */
    private final void dispatchResult(final ResultCode code, final HttpRequester.HttpResult result, final BaseRequest.RequestCallback<TagModel.TagSelection> callback) {
        logResult(String.valueOf(code.getCode()), result);
        callback.onError(code);
    }

    private final void logResult(final String eventCode, final HttpRequester.HttpResult result) {
        Context ctx = context;
        boolean isActivity = ctx instanceof Activity;
        // The status code and message are reported only when a result is passed in. The duration
        // is measured from the latest startTime.
        EventReporter4.reportTimed(requestKey, eventCode, result != null ? Integer.valueOf(result.errorCode) : null, System.currentTimeMillis() - startTime, result != null ? result.errorMessage : null);
    }

    /**
     * Puts the number 20, the keyword and a common network header object under three keys. If the
     * keyword is null, JSONObject.put removes that key instead of storing it.
     */
    private final String buildSearchBody(final String keyword) throws JSONException {
        JSONObject search = new JSONObject();
        search.put(StringDecryptor.decrypt(""), 20);
        search.put(StringDecryptor.decrypt(""), keyword);
        JSONObject header = new JSONObject();
        ConfigManager6.getProvider().getCommonNetHeader(header);
        search.put(StringDecryptor.decrypt(""), header);
        String body = search.toString();
        return body;
    }

    /**
     * Static forwarders like this one let the anonymous callbacks reach the private methods
     * through the loader passed in.
     */
    public static final String buildSearchParams(TagLoader loader, String keyword) throws JSONException {
        return loader.buildSearchBody(keyword);
    }

    /**
     * Same as buildSearchBody without the keyword, and with 50 in place of 20.
     */
    private final String buildTagBody() throws JSONException {
        JSONObject body = new JSONObject();
        body.put(StringDecryptor.decrypt(""), 50);
        JSONObject header = new JSONObject();
        ConfigManager6.getProvider().getCommonNetHeader(header);
        body.put(StringDecryptor.decrypt(""), header);
        String result = body.toString();
        return result;
    }

    public static final String buildBaseParams(TagLoader loader) throws JSONException {
        return loader.buildTagBody();
    }

    public static final void requestTags(TagLoader loader, String url, String body, BaseRequest.RequestCallback<TagModel.TagSelection> callback) {
        loader.requestTagsInternal(url, body, callback);
    }

    public static final List parseTags(TagLoader loader, JSONObject json) throws JSONException {
        return loader.parseTagList(json);
    }

    public static final void reportResult(TagLoader loader, String eventCode, HttpRequester.HttpResult result) {
        loader.logResult(eventCode, result);
    }

    public static final void notifyResult(TagLoader loader, ResultCode code, HttpRequester.HttpResult result, BaseRequest.RequestCallback<TagModel.TagSelection> callback) {
        loader.dispatchResult(code, result, callback);
    }
}
