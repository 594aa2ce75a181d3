/*
 * Requests paged feed items and reports mission actions through ApiRequest. Each request body is
 * built in an anonymous Function1, and each response goes to a nested parser object. fetchMissions
 * sends a cursor and a page size of 20, and parseMissions turns the response into a PageResult
 * holding typed items, the next cursor and a has-more flag. reportMission sends only a mission id
 * and passes the raw response through. JSON exceptions inside these lambdas are rethrown unchecked
 * with sneakyThrow, since Function1.invoke cannot declare them.
 */
package quanodor;

import com.belsaren.quanodor.free.square.bean.BaseItem;
import com.belsaren.quanodor.free.square.bean.SquareBeanJsonKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class SquareApi {
    /**
     * Single stateless instance that the nested feed parser calls back into.
     */
    public static final SquareApi INSTANCE = new SquareApi();

    private SquareApi() {
    }

    private final static String LIST_PATH = StringDecryptor.decrypt("");
    /**
     * Any Throwable from the request, checked or not, leaves through sneakyThrow, so callers see
     * no declared exception.
     */
    public final PageResult<BaseItem> fetchMissions(final long cursor) {
        try {
            return (PageResult<BaseItem>) ApiRequest.request(ApiUrls.withBaseUrl(FETCH_PATH),
                    new Function1<JSONObject, Unit>() {
                        public void fillFeedParams(JSONObject request) {
                            try {
                                Intrinsics.checkNotNullParameter(request, StringDecryptor.decrypt(""));
                                // put params
                                request.put(StringDecryptor.decrypt(""), cursor);
                                // Fixed page size of 20 items per request.
                                request.put(StringDecryptor.decrypt(""), 20);
                            } catch (JSONException e) {
                                throw sneakyThrow(e);
                            }
                        }

                        public Unit invoke(JSONObject p1) {
                            fillFeedParams(p1);
                            return Unit.INSTANCE;
                        }
                    },
                    SquareFeedParser.INSTANCE);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    private final static String FETCH_PATH = StringDecryptor.decrypt("");
    /**
     * A response that is not a JSONObject yields an empty PageResult rather than an error. A
     * missing item array counts as length 0. Entries without a content object are skipped, so the
     * item count can be below the array length. The cursor is read with getLong, so a missing
     * cursor throws even when items parsed.
     */
    private final PageResult<BaseItem> parseMissions(Object rsp) {
        try {
            PageResult<BaseItem> pageResult = new PageResult<BaseItem>();
            if ((rsp instanceof JSONObject)) {
                JSONObject json = (JSONObject) rsp;
                JSONArray array = json.optJSONArray(StringDecryptor.decrypt(""));
                List<BaseItem> lst = new ArrayList<BaseItem>();
                IntRange range = RangesKt.until(0, null != array ? array.length() : 0);

                for (int i : range) {
                    JSONObject data = array.getJSONObject(i);
                    long id = data.optLong(StringDecryptor.decrypt(""));
                    int type = data.optInt(StringDecryptor.decrypt(""));
                    long ts = data.optLong(StringDecryptor.decrypt(""));
                    // True only when the field equals 2; an absent field defaults to 1, so 0, 1 or
                    // absent all give false.
                    boolean deprecated = (2 == data.optInt(StringDecryptor.decrypt(""), 1));
                    JSONObject content = data.optJSONObject(StringDecryptor.decrypt(""));

                    if (null != content) {
                        BaseItem item = null;
                        // Each known type code selects one parser, and 7200 and 7300 share the
                        // alert parser. Any other code, for example 9999, yields an upgrade
                        // message instead of failing.
                        switch (type) {
                            case 1100:
                                item = (BaseItem) SquareBeanJsonKt.parseFeedItem(content);
                                break;
                            case 2100:
                                item = (BaseItem) SquareBeanJsonKt.parseCard(content);
                                break;
                            case 3100:
                                item = (BaseItem) SquareBeanJsonKt.parseComment(content);
                                break;
                            case 4100:
                                item = (BaseItem) SquareBeanJsonKt.parseNotice(content);
                                break;
                            case 5200:
                                item = (BaseItem) SquareBeanJsonKt.parseTopic(content);
                                break;
                            case 5300:
                                item = (BaseItem) SquareBeanJsonKt.parseTag(content);
                                break;
                            case 5400:
                                item = (BaseItem) SquareBeanJsonKt.parseMessage(content);
                                break;
                            case 6100:
                                item = (BaseItem) SquareBeanJsonKt.parseSystemMessage(content);
                                break;
                            case 6200:
                                item = (BaseItem) SquareBeanJsonKt.parseBanner(content);
                                break;
                            case 7200:
                            case 7300:
                                item = (BaseItem) SquareBeanJsonKt.parseAlert(content);
                                break;
                            default:
                                item = (BaseItem) SquareBeanJsonKt.createUpgradeMessage();
                                break;
                        }

                        // These setters run after the parser for every kept entry, so they replace
                        // any values the parser set; the raw type code is stored as the status.
                        item.setTimeMillis(ts);
                        item.setServerId(id);
                        item.setStatus(type);
                        item.setSelected(deprecated);

                        lst.add((BaseItem) item);
                    }
                }

                pageResult.setItems((List) lst);
                pageResult.setCursor(json.getLong(StringDecryptor.decrypt("")));
                // Has-more is true only for exactly 1; an absent field reads as 0 and means no
                // more pages.
                pageResult.setHasMore((1 == json.optInt(StringDecryptor.decrypt(""))));
            }

            return pageResult;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }


    private final static String CLAIM_PATH = StringDecryptor.decrypt("");
    /**
     * The response comes back unchanged through SquareActionParser and is discarded here, so
     * success means only that ApiRequest did not throw.
     */
    public final void reportMission(final long missionId) throws ApiException {
        ApiRequest.request(ApiUrls.withBaseUrl(CLAIM_PATH), 
                new Function1<JSONObject, Unit>() {
                    public void fillActionParams(JSONObject request) {   
                        try {
                            Intrinsics.checkNotNullParameter(request, StringDecryptor.decrypt(""));
                            // put params
                            request.put(StringDecryptor.decrypt(""), missionId);
                        } catch (JSONException e) {
                            throw sneakyThrow(e);
                        }
                    }

                    public Unit invoke(JSONObject p1) {
                        fillActionParams(p1);
                        return Unit.INSTANCE;
                    }
                },
                SquareActionParser.INSTANCE);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the original exception propagates unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e) to end the
        // branch.
        throw (T) thrown;
    }

    /**
     * Adapts ApiRequest's response callback to parseMissions on the shared instance, after a
     * non-null check.
     */
    private static final class SquareFeedParser implements Function1<Object, PageResult<BaseItem>> {
        static final SquareFeedParser INSTANCE = new SquareFeedParser();

        @Override
        public PageResult<BaseItem> invoke(Object response) {
            Intrinsics.checkNotNullParameter(response, StringDecryptor.decrypt("GR0="));
            return SquareApi.INSTANCE.parseMissions(response);
        }
    }

    /**
     * Returns the response object itself after the same non-null check as the feed parser.
     */
    private static final class SquareActionParser implements Function1<Object, Object> {
        static final SquareActionParser INSTANCE = new SquareActionParser();

        @Override
        public Object invoke(Object response) {
            Intrinsics.checkNotNullParameter(response, StringDecryptor.decrypt("GR0="));
            return response;
        }
    }
}
