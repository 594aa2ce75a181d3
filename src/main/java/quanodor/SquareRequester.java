/*
 * Singleton client for paged lists, detail, report, share and action calls. Each call goes through
 * ApiRequest.request with an endpoint from ApiUrls.withBaseUrl, a Function1 that fills the request
 * JSON and a Function1 that maps the response. List and detail responses become a PagedList and a
 * ResultHolder of UserRightInterest through the private parse methods, which the local mapper
 * classes reach through static bridges. Report and share are retried up to three times on
 * ApiException, while action is sent once. Companion.getInstance creates the shared instance
 * lazily.
 */
package quanodor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.belsaren.quanodor.free.square.bean.CacheWindow;
import com.belsaren.quanodor.free.square.bean.ResultHolder;

import defPackage.UserRightInterest;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;

public final class SquareRequester {
    /**
     * Declared volatile so that the double-checked creation in Companion.getInstance hands other
     * threads a fully built object.
     */
    private static volatile SquareRequester instance;
    private static final String listKey = StringDecryptor.decrypt("");
    private static final String detailKey = StringDecryptor.decrypt("");
    private static final String reportKey = StringDecryptor.decrypt("");
    private static final String shareKey = StringDecryptor.decrypt("");
    private static final String requestKey = StringDecryptor.decrypt("");
    private static final String pageKey = StringDecryptor.decrypt("");
    private static final String countKey = StringDecryptor.decrypt("");
    private static final String detailPathKey = StringDecryptor.decrypt("");
    private static final String actionKey = StringDecryptor.decrypt("");
    public static final Companion Companion = new Companion(null);

    /**
     * Static bridge that lets ItemsMapper reach the private parseItems on a given requester.
     */
    public static final PagedList parseItems(SquareRequester receiver, Object json) {
        return receiver.parseItems(json);
    }

    public static final void setInstance(SquareRequester value) {
        instance = value;
    }

    /**
     * Static bridge that lets DetailMapper reach the private parseDetail on a given requester.
     */
    public static final ResultHolder parseDetail(SquareRequester receiver, Object json) {
        return receiver.parseDetail(json);
    }

    public static final SquareRequester getInstance() {
        return instance;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public static PagedList requestPage(SquareRequester receiver, int type, long cursor, int pageSize, String keyword, long minId, long maxId, long lastId, int mask, Object unused) throws ApiException {
        // Bit 2 resets cursor to 0, bit 4 resets pageSize to 20, bit 16 resets minId to -1 and bit
        // 32 resets maxId to -1; type, keyword and lastId always pass through. With mask 6, for
        // example, cursor becomes 0 and pageSize 20.
        return receiver.requestPage(type, (mask & 2) != 0 ? 0 : cursor, (mask & 4) != 0 ? 20 : pageSize, keyword, (mask & 16) != 0 ? -1 : minId, (mask & 32) != 0 ? -1 : maxId, lastId);
    }

    public final PagedList<UserRightInterest> requestPage(int type, long cursor, int pageSize, String keyword, long minId, long maxId, long lastId) throws ApiException {
        // A null keyword fails the Kotlin null check before any request is built.
        Intrinsics.checkParameterIsNotNull(keyword, StringDecryptor.decrypt(""));

        // Local mapper that hands each response object to parseItems on this requester.
        class ItemsMapper extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                return map(o);
            }

            public final PagedList<UserRightInterest> map(Object json) {
                Intrinsics.checkParameterIsNotNull(json, StringDecryptor.decrypt(""));
                return (PagedList) SquareRequester.parseItems(SquareRequester.this, json);
            }

            ItemsMapper() {
                super(1);
            }
        }

        String url = requestKey;
        // Types 2 and 3 get their own endpoints, while type 1 and any other value use requestKey.
        // The same type also decides in PageQueryInitializer which id bound is sent.
        switch(type) {
            case 1:
                break;
            case 2:
                url = pageKey;
                break;
            case 3:
                url = countKey;
                break;
        }
        return (PagedList) ApiRequest.request(ApiUrls.withBaseUrl(url), new PageQueryInitializer(keyword, cursor, pageSize, lastId, type, minId, maxId), new ItemsMapper());
    }

    public final ResultHolder<UserRightInterest> requestDetail() throws ApiException {

        class DetailMapper extends Lambda implements Function1 {

            public Object invoke(Object obj) {
                return map(obj);
            }

            public final ResultHolder<UserRightInterest> map(Object json) {
                Intrinsics.checkParameterIsNotNull(json, StringDecryptor.decrypt(""));
                return SquareRequester.parseDetail(SquareRequester.this, json);
            }

            DetailMapper() {
                super(1);
            }
        }

        // Detail uses the shared DefaultQueryInitializer, so every detail request carries the same
        // fixed body.
        return (ResultHolder) ApiRequest.request(ApiUrls.withBaseUrl(detailPathKey), DefaultQueryInitializer.instance, new DetailMapper());
    }

    public final void submitReport(String id) throws ApiException {
        Intrinsics.checkParameterIsNotNull(id, StringDecryptor.decrypt(""));
        String endpoint = ApiUrls.withBaseUrl(reportKey);
        int maxRetries = 3;
        // Tries up to three times and rethrows the last failure.
        while (maxRetries > 0) {
            try {
                ApiRequest.request(endpoint, new ReportQueryInitializer(id), ReportResultMapper.instance);
                break;
            } catch (ApiException e) {
                // Two ApiExceptions followed by a success make three calls and return normally.
                // Exceptions of other types are not caught and leave the loop at once.
                if (--maxRetries <= 0) {
                    throw e;
                }
            }
        }
    }

    public final void submitShare(String id) throws ApiException {
        Intrinsics.checkParameterIsNotNull(id, StringDecryptor.decrypt(""));
        String endpoint = ApiUrls.withBaseUrl(shareKey);
        int maxRetries = 3;
        // Tries up to three times and rethrows the last failure.
        while (maxRetries > 0) {
            try {
                ApiRequest.request(endpoint, new ShareQueryInitializer(id), ShareResultMapper.instance);
                break;
            } catch (ApiException e) {
                if (--maxRetries <= 0) {
                    throw e;
                }
            }
        }
    }

    public final void submitAction(String id, int position, String extra) throws ApiException {
        Intrinsics.checkParameterIsNotNull(id, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(extra, StringDecryptor.decrypt(""));
        // Sent once, with no retry; position fills the integer action field and extra the value
        // field.
        ApiRequest.request(ApiUrls.withBaseUrl(actionKey), new ActionQueryInitializer(id, position, extra), ActionResultMapper.instance);
    }

    /**
     * A response that is not a JSONObject yields an empty PagedList with its defaults. A missing
     * item array gives zero items. total is read with getLong, so a missing or non-numeric total
     * throws, while the page index and end flag default to 0 and lastId to -1.
     */
    private final PagedList<UserRightInterest> parseItems(Object json) {
        try {
            PagedList list = new PagedList();
            if (json instanceof JSONObject) {
                JSONObject obj = (JSONObject) json;
                JSONArray jsonArray = obj.optJSONArray(StringDecryptor.decrypt(""));
                List items = new ArrayList();
                // Walks indexes 0 until the length, for example 0, 1, 2 for three entries, or none
                // when the array is missing.
                Iterator iterator = ((Iterable) RangesKt.until(0, jsonArray != null ? jsonArray.length() : 0)).iterator();
                while (iterator.hasNext()) {
                    JSONObject item = jsonArray.getJSONObject(((IntIterator) iterator).nextInt());
                    Intrinsics.checkExpressionValueIsNotNull((Object) item, StringDecryptor.decrypt(""));
                    items.add(parseItem(item));
                }
                list.setItems(items);
                list.setPageIndex(obj.optInt(StringDecryptor.decrypt("")));
                list.setTotal(obj.getLong(StringDecryptor.decrypt("")));
                // Only an integer 1 marks the last page; 0, an absent field or any other value
                // means more pages follow.
                list.setEndReached(obj.optInt(StringDecryptor.decrypt("")) == 1);
                list.setLastId(obj.optLong(StringDecryptor.decrypt(""), -1));
            }
            return list;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Unlike parseItems, a missing item array is an error here and raises ApiException, which
     * escapes through sneakyThrow. The pager object's fields fill a CacheWindow from one string,
     * an int, three longs and an int, in that order.
     */
    private final ResultHolder<UserRightInterest> parseDetail(Object json) {
        try {
            ResultHolder holder = new ResultHolder();
            if (json instanceof JSONObject) {
                JSONObject obj = (JSONObject) json;
                JSONArray array = obj.optJSONArray(StringDecryptor.decrypt(""));
                if (array == null) {
                    throw new ApiException(StringDecryptor.decrypt(""));
                }
                List items = new ArrayList();
                Iterator iterator = ((Iterable) RangesKt.until(0, array.length())).iterator();
                while (iterator.hasNext()) {
                    JSONObject item = array.getJSONObject(((IntIterator) iterator).nextInt());
                    Intrinsics.checkExpressionValueIsNotNull((Object) item, StringDecryptor.decrypt(""));
                    items.add(parseItem(item));
                }
                JSONObject pagerObj = obj.optJSONObject(StringDecryptor.decrypt(""));
                holder.setItems(items);
                String optString = pagerObj.optString(StringDecryptor.decrypt(""));
                Intrinsics.checkExpressionValueIsNotNull((Object) optString, StringDecryptor.decrypt(""));
                holder.setPager(new CacheWindow(optString, pagerObj.optInt(StringDecryptor.decrypt("")), pagerObj.optLong(StringDecryptor.decrypt("")), pagerObj.optLong(StringDecryptor.decrypt("")), pagerObj.optLong(StringDecryptor.decrypt("")), pagerObj.optInt(StringDecryptor.decrypt(""))));
            }
            return holder;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Only the first five constructor arguments come from JSON: three strings, then a flag that is
     * true only for an integer 1, then an int. All the remaining arguments are fixed constants.
     */
    private final UserRightInterest parseItem(JSONObject obj) {
        String optString = obj.optString(StringDecryptor.decrypt(""));
        Intrinsics.checkExpressionValueIsNotNull((Object) optString, StringDecryptor.decrypt(""));
        String optString2 = obj.optString(StringDecryptor.decrypt(""));
        Intrinsics.checkExpressionValueIsNotNull((Object) optString2, StringDecryptor.decrypt(""));
        String optString3 = obj.optString(StringDecryptor.decrypt(""));
        int optInt = obj.optInt(StringDecryptor.decrypt(""));
        boolean flag = obj.optInt(StringDecryptor.decrypt("")) == 1;
        return new UserRightInterest(optString, optString2, optString3, flag, optInt, 0, 0, null, null, false, 0, 0, 0, null, 16352, null);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object marker) {
            this();
        }

        /**
         * The unlocked read skips synchronizing once the instance exists, and the second read
         * inside the lock stops two threads that both saw null from creating two requesters.
         */
        public final SquareRequester getInstance() {
            SquareRequester instance = SquareRequester.getInstance();
            if (instance == null) {
                synchronized (this) {
                    instance = SquareRequester.getInstance();
                    if (instance == null) {
                        instance = new SquareRequester();
                        SquareRequester.setInstance(instance);
                    }
                }
            }
            return instance;
        }
    }
}
