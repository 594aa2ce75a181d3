/*
 * Fetches pages of stories from a remote endpoint and stores stories in a local database through a
 * DAO. fetchStories joins a base URL from remote settings with a fixed path. StoryQueryFiller
 * writes the request parameters, and StoryResponseParser turns the reply into a PagedList through
 * parseStories. saveStories, insertStory and getAllStories pass straight to the StoryDao, which is
 * fetched again from StoryDatabase on every call. A private constructor keeps INSTANCE as the only
 * instance.
 */
package quanodor;

import android.content.Context;

import com.ellevan.bean.Story;
import com.ellevan.model.db.StoryDao;
import com.ellevan.model.db.StoryDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.RangesKt;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

public final class StoryRepository {
    private static final String KEY_TAG = StringDecryptor.decrypt("");
    public static final String BASE_PATH = StringDecryptor.decrypt("");
    private static final String KEY_LIST = StringDecryptor.decrypt("");
    private static final String KEY_SAVE = StringDecryptor.decrypt("");
    private static final String FETCH_PATH = StringDecryptor.decrypt("");
    private static final String PATH_SAVE = StringDecryptor.decrypt("");
    static final KProperty[] delegates = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(StoryRepository.class), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")))};
    public static final StoryRepository INSTANCE = new StoryRepository();
    private static final Lazy prefsDelegate = LazyKt.lazy((Function0) StoryPrefsProvider.INSTANCE);

    private StoryRepository() {
    }

    /**
     * Accessor that lets StoryResponseParser reach the private parseStories method.
     */
    public static final PagedList access$parseStories(StoryRepository storyRepository, Object obj) {
        return storyRepository.parseStories(obj);
    }

    /**
     * Inserts the separator between the base URL and the path only when the base does not already
     * end with it, so a trailing separator on the setting is not doubled.
     */
    private final String buildUrl(String str) {
        String baseUrl = RemoteSettings.getSetting05();
        return baseUrl + (StringsKt.endsWith(baseUrl, StringDecryptor.decrypt(""), false) ? "" : StringDecryptor.decrypt("")) + str;
    }

    /**
     * Asks StoryDatabase for the database on every call, using the context from DeviceIds, and
     * returns its DAO.
     */
    private final StoryDao getDao() {
        StoryDatabase.Companion companion = StoryDatabase.Companion;
        Context context = DeviceIds.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
        return companion.getDatabase(context).getStoryDao();
    }

    /**
     * Anything other than a JSONObject yields an empty PagedList with default fields. A missing
     * story array gives zero items, but a missing total makes getLong throw JSONException, which
     * rethrow$ passes on unchanged.
     */
    private final PagedList<Story> parseStories(Object obj) {
        try {
            PagedList<Story> pagedList = new PagedList<>();
            if (obj instanceof JSONObject) {
                JSONObject jSONObject = (JSONObject) obj;
                JSONArray optJSONArray = jSONObject.optJSONArray(StringDecryptor.decrypt(""));
                ArrayList arrayList = new ArrayList();
                Iterator iterator = ((Iterable) RangesKt.until(0, optJSONArray != null ? optJSONArray.length() : 0)).iterator();
                while (iterator.hasNext()) {
                    JSONObject jSONObject2 = optJSONArray.getJSONObject(((IntIterator) iterator).nextInt());
                    Intrinsics.checkExpressionValueIsNotNull(jSONObject2, StringDecryptor.decrypt(""));
                    arrayList.add(new Story(jSONObject2));
                }
                pagedList.setItems((List) arrayList);
                pagedList.setPageIndex(jSONObject.optInt(StringDecryptor.decrypt("")));
                pagedList.setTotal(jSONObject.getLong(StringDecryptor.decrypt("")));
                // The end flag counts only when the field equals 1; a missing field reads as 0, so
                // more pages are assumed.
                pagedList.setEndReached(jSONObject.optInt(StringDecryptor.decrypt("")) == 1);
            }
            return pagedList;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Bit 2 of the mask sets the second long to 0 and bit 4 sets the page size to 20; e.g. mask 6
     * applies both defaults, and the first long is always required.
     */
    public static PagedList fetchStories$default(StoryRepository storyRepository, long j, long j2, int i, int i2, Object obj) throws ApiException {
        if ((i2 & 2) != 0) {
            j2 = 0;
        }
        if ((i2 & 4) != 0) {
            i = 20;
        }
        return storyRepository.fetchStories(j, j2, i);
    }

    public final void saveStories(List<Story> list) {
        Intrinsics.checkParameterIsNotNull(list, StringDecryptor.decrypt(""));
        getDao().insertAll(list);
    }

    public final long insertStory(Story story) {
        Intrinsics.checkParameterIsNotNull(story, StringDecryptor.decrypt(""));
        return getDao().insert(story);
    }

    public final List<Story> getAllStories() {
        return getDao().getAll();
    }

    /**
     * The result of ApiRequest.request is cast to the PagedList that StoryResponseParser builds
     * from the reply.
     */
    public final PagedList<Story> fetchStories(long j, long j2, int i) throws ApiException {
        return (PagedList) ApiRequest.request(buildUrl(FETCH_PATH), (Function1) new StoryQueryFiller(j, i, j2), (Function1) StoryResponseParser.INSTANCE);
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
