/*
 * Singleton repository that issues the material and topic network calls. Each public method builds
 * a full URL from a remote base setting, pairs a request builder with a response parser, and
 * passes both to NetRequests.postJsonAsync together with the caller's callback. Topic lists are
 * cached in a text file, with the write time kept in Preferences, and loadTopics answers from that
 * copy on the UI thread while it is fresh. The pageNumber field is shared state: the feed parser
 * overwrites it from each page response, and the single-argument submit parser lowers it.
 */
package quanodor;

import android.text.TextUtils;

import bolts.Task;

import com.belsaren.quanodor.materialugc.bean.MaterialBean;
import com.belsaren.quanodor.materialugc.bean.MaterialPage;
import com.belsaren.quanodor.materialugc.bean.TopicBean;

import defPackage.AccountManager2;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MaterialRepository implements UgcItemSubmitter<MaterialBean>, UgcBeanSubmitter<MaterialBean> {
    private static final String hotTopicsUrl = StringDecryptor.decrypt("");
    private static final String topicsCacheKey = StringDecryptor.decrypt("");
    private static final String materialsFeedUrl = StringDecryptor.decrypt("");
    private static final String unlikeUrl = StringDecryptor.decrypt("");
    private static final String likeUrl = StringDecryptor.decrypt("");
    private static final String reportUrl = StringDecryptor.decrypt("");
    private static final String materialDetailUrl = StringDecryptor.decrypt("");
    private static final String materialListUrl = StringDecryptor.decrypt("");
    private static final String topicsUrl = StringDecryptor.decrypt("");
    public static final Companion Companion = new Companion();
    /**
     * One shared instance, reached through Companion.getInstance or getSharedInstance; since
     * pageNumber lives on it, every caller sees the same counter.
     */
    private static final MaterialRepository instance = new MaterialRepository();
    /**
     * Holds the page number from the latest feed response and is lowered by one on each
     * single-argument submit result while it is positive; it starts at 0.
     */
    private int pageNumber;

    public static final class Companion {
        private Companion() {
        }

        public final MaterialRepository getInstance() {
            return MaterialRepository.instance;
        }
    }

    /**
     * Flattens a three-level JSON tree of roots, groups and items into one list. Each TopicBean
     * carries the ids of its root and group plus its own id, name and flag. For example, one root
     * with two groups of three items each gives six beans that share the root id.
     */
    private final List<TopicBean> parseTopics(JSONArray array) throws JSONException {
        ArrayList<TopicBean> topics = new ArrayList<>();
        int length = array.length();
        for (int i = 0; i < length; i++) {
            // Each root element must be a JSONObject that has the id field; a cast or JSON error
            // here aborts the whole parse, while a missing groups or items array only contributes
            // nothing.
            JSONObject rootObject = (JSONObject) array.get(i);
            long rootId = rootObject.getLong(StringDecryptor.decrypt(""));
            JSONArray groups = rootObject.optJSONArray(StringDecryptor.decrypt(""));
            if (groups != null) {
                int groupCount = groups.length();
                for (int j = 0; j < groupCount; j++) {
                    JSONObject groupObject = groups.getJSONObject(j);
                    if (groupObject != null) {
                        long groupId = groupObject.getLong(StringDecryptor.decrypt(""));
                        JSONArray items = groupObject.optJSONArray(StringDecryptor.decrypt(""));
                        if (items != null) {
                            int itemCount = items.length();
                            for (int k = 0; k < itemCount; k++) {
                                JSONObject topicObject = items.getJSONObject(k);
                                if (topicObject != null) {
                                    long topicId = topicObject.getLong(StringDecryptor.decrypt(""));
                                    String topicName = topicObject.optString(StringDecryptor.decrypt(""));
                                    // The flag is true only when the field is exactly 1; an absent
                                    // field or any other value gives false.
                                    boolean flag = 1 == topicObject.optInt(StringDecryptor.decrypt(""), 0);
                                    Object companion = TopicBean.Companion;
                                    topics.add(new TopicBean(rootId, groupId, topicId, topicName, flag));
                                }
                            }
                        }
                    }
                }
            }
        }
        return topics;
    }

    /**
     * Returns 0 when the topics are answered from the cache, and otherwise returns whatever
     * postJsonAsync returns for the network request.
     */
    public final long loadTopics(final NetRequests.ResultCallback<List<TopicBean>> callback) {
        try {
            boolean cacheValid = true;
            long topicsCacheTime = Preferences.Companion.getInstance().getTopicsCacheTime();
            long topicsCacheTimeout = Preferences.Companion.getInstance().getTopicsCacheTimeout();
            long currentTimeMillis = System.currentTimeMillis();
            // The cache counts as stale when the clock reads at or before the stored time, so a
            // clock set back invalidates it, or when its age reaches the timeout. The timeout is
            // in minutes: a value of 30 means 30 * 60 * 1000 = 1,800,000 ms.
            if (currentTimeMillis <= topicsCacheTime || currentTimeMillis - topicsCacheTime >= topicsCacheTimeout * 60 * 1000) {
                cacheValid = false;
            }
            if (cacheValid) {
                String cached = FileUtils3.readTextFile(DeviceIds.getApplication(), topicsCacheKey, 10485760L);
                // A null read means there is no usable cached copy, and control falls through to
                // the network request.
                if (cached != null) {
                    List<TopicBean> cachedTopics = parseTopics(new JSONArray(cached));
                    // An empty parsed cache is treated like a miss and refetched. A cache that
                    // fails to parse is not: its JSONException goes to the catch below and is
                    // thrown out of loadTopics instead of falling back to the network.
                    if (!cachedTopics.isEmpty()) {
                        // The cached list is delivered through a Bolts task on the UI thread
                        // executor, so the callback runs on the main thread and not inside this
                        // call.
                        Task.call(new TopicsCallback(callback, cachedTopics), Task.UI_THREAD_EXECUTOR);
                        return 0L;
                    }
                }
            }
            return NetRequests.postJsonAsync(buildUrl(topicsUrl), EmptyParamBuilder.INSTANCE, new NetRequests.ResponseParser<List<TopicBean>>() {
                @Override
                public List<TopicBean> parse(Object data) throws JSONException {
                    return parseTopicsResponse(data);
                }

                // The array is parsed first, and only then written to the cache file with a fresh
                // timestamp, so a response that fails to parse leaves the old cache and time
                // untouched.
                public List<TopicBean> parseTopicsResponse(Object data) throws JSONException {
                    if (data instanceof JSONArray) {
                        List<TopicBean> topics = MaterialRepository.this.parseTopics((JSONArray) data);
                        FileUtils3.writeTextFile(DeviceIds.getApplication(), data.toString(), StringDecryptor.decrypt(""));
                        Preferences.Companion.getInstance().setTopicsCacheTime(System.currentTimeMillis());
                        return topics;
                    }
                    // Any non-array response is rejected, and nothing is cached.
                    throw new JSONException(StringDecryptor.decrypt(""));
                }
            }, callback);
        } catch (JSONException e) {
            // The checked JSONException escapes unwrapped through rethrow; the RuntimeException
            // return type only lets this line be written as a throw statement.
            throw MaterialRepository.<RuntimeException>rethrow(e);
        }
    }

    /**
     * Requests one feed page for userId and parses it into a PageResult with the items, the next
     * timestamp, the total count, the end flag and the page number.
     */
    public final long loadMaterialPage(long timestamp, long position, int pageSize, final String userId, NetRequests.ResultCallback<NetRequests.PageResult<MaterialBean>> callback) {
        return NetRequests.postJsonAsync(buildUrl(materialsFeedUrl), new FeedParamBuilder(timestamp, pageSize, userId, position), new NetRequests.ResponseParser<NetRequests.PageResult<MaterialBean>>() {
            @Override
            public NetRequests.PageResult<MaterialBean> parse(Object data) throws JSONException {
                return parsePage(data);
            }

            public final NetRequests.PageResult<MaterialBean> parsePage(Object data) throws JSONException {
                if (data instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) data;
                    // The page number is stored on the shared instance before the remaining fields
                    // are read, so a failure later in this parse still leaves the new value
                    // behind.
                    MaterialRepository.this.pageNumber = jsonObject.getInt(StringDecryptor.decrypt(""));
                    // The page number and next timestamp are required, because getInt and getLong
                    // throw when they are absent; the total count defaults to 0 and the end flag
                    // to false.
                    long nextTime = jsonObject.getLong(StringDecryptor.decrypt(""));
                    long totalCount = jsonObject.optLong(StringDecryptor.decrypt(""));
                    boolean isEnd = jsonObject.optInt(StringDecryptor.decrypt(""), 0) != 0;
                    JSONArray itemsArray = jsonObject.optJSONArray(StringDecryptor.decrypt(""));
                    List<MaterialBean> items = new ArrayList<>();
                    if (itemsArray != null) {
                        int length = itemsArray.length();
                        for (int i = 0; i < length; i++) {
                            // Every item must be a JSON object: one bad entry throws and fails the
                            // whole page.
                            JSONObject itemObject = itemsArray.getJSONObject(i);
                            MaterialBean materialBean = new MaterialBean(itemObject);
                            // Every item in a page gets the same favorite value, true when the
                            // feed was requested for the signed-in user and false otherwise.
                            materialBean.setFavorite(TextUtils.equals(userId, AccountManager2.INSTANCE.getUserId()));
                            items.add(materialBean);
                        }
                    }
                    return new NetRequests.PageResult<>(items, nextTime, totalCount, isEnd, MaterialRepository.this.pageNumber);
                }
                throw new JSONException(StringDecryptor.decrypt(""));
            }
        }, callback);
    }

    /**
     * Returns the shared counter, which is 0 until a feed page has been parsed.
     */
    public final int getPageNumber() {
        return this.pageNumber;
    }

    @Override
    public long submit(MaterialBean bean, boolean flag, NetRequests.ResultCallback<Boolean> callback) {
        return NetRequests.postJsonAsync(buildUrl(likeUrl), new BeanFlagParamBuilder(bean, flag), new BooleanResultParser(), callback);
    }

    @Override
    public long submit(MaterialBean bean, NetRequests.ResultCallback<Boolean> callback) {
        // The parser ignores the response body and always yields true; as a side effect it lowers
        // the shared pageNumber, so 3 becomes 2 while 0 stays 0.
        return NetRequests.postJsonAsync(buildUrl(unlikeUrl), new BeanIdParamBuilder(bean), new NetRequests.ResponseParser<Boolean>() {
            @Override
            public Boolean parse(Object data) {
                return parseResult(data);
            }

            public final boolean parseResult(Object data) {
                if (MaterialRepository.this.pageNumber > 0) {
                    MaterialRepository.this.pageNumber = MaterialRepository.this.pageNumber - 1;
                }
                return true;
            }
        }, callback);
    }

    /**
     * Sends the material id, category and detail; the callback receives true for any parsed
     * response, because AlwaysTrueParser ignores the body.
     */
    public long reportMaterial(MaterialBean bean, String category, String detail, NetRequests.ResultCallback<Boolean> callback) {
        return NetRequests.postJsonAsync(buildUrl(reportUrl), new ReportParamBuilder(bean, category, detail), AlwaysTrueParser.INSTANCE, callback);
    }

    /**
     * Unlike the other request methods, this one and fetchMaterials drop the value returned by
     * postJsonAsync and return nothing.
     */
    public final void fetchMaterial(String id, NetRequests.ResultCallback<MaterialBean> callback) {
        NetRequests.postJsonAsync(buildUrl(materialDetailUrl), new StringParamBuilder(id), MaterialBeanParser.INSTANCE, callback);
    }

    public final void fetchMaterials(String tab, String keyword, boolean hot, NetRequests.ResultCallback<MaterialPage> callback) {
        NetRequests.postJsonAsync(buildUrl(materialListUrl), new FetchParamBuilder(tab, keyword, hot), MaterialListsParser.INSTANCE, callback);
    }

    /**
     * Joins the remote base setting and a path. A separator string is inserted only when the base
     * does not already end with a fixed suffix, compared case-sensitively because ignoreCase is
     * false.
     */
    private final String buildUrl(String url) {
        String baseUrl = RemoteSettings.getSetting05();
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);
        sb.append(StringsKt.endsWith(baseUrl, StringDecryptor.decrypt(""), false) ? "" : StringDecryptor.decrypt(""));
        sb.append(url);
        return sb.toString();
    }

    /**
     * Static accessor that returns the same instance as Companion.getInstance().
     */
    public static final MaterialRepository getSharedInstance() {
        return Companion.getInstance();
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
