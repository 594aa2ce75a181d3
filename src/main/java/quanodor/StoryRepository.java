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

public final class StoryRepository {
    private static final String KEY_TAG = StringDecryptor.decrypt("");
    public static final String BASE_PATH = StringDecryptor.decrypt("");
    private static final String KEY_LIST = StringDecryptor.decrypt("");
    private static final String KEY_SAVE = StringDecryptor.decrypt("");
    private static final String FETCH_PATH = StringDecryptor.decrypt("");
    private static final String PATH_SAVE = StringDecryptor.decrypt("");
    static final cfp[] delegates = {(cfp) cel.a(new cej(cel.a(StoryRepository.class), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")))};
    public static final StoryRepository INSTANCE = new StoryRepository();
    private static final bzi prefsDelegate = bzj.a((ccu) StoryPrefsProvider.INSTANCE);

    private StoryRepository() {
    }

    public static final PagedList access$parseStories(StoryRepository storyRepository, Object obj) {
        return storyRepository.parseStories(obj);
    }

    private final String buildUrl(String str) {
        String baseUrl = RemoteSettings.getBaseUrl();
        return baseUrl + (cgh.b(baseUrl, StringDecryptor.decrypt(""), false, 2, null) ? "" : StringDecryptor.decrypt("")) + str;
    }

    private final StoryDao getDao() {
        StoryDatabase.Companion companion = StoryDatabase.Companion;
        Context context = DeviceIds.getContext();
        cdz.a(context, StringDecryptor.decrypt(""));
        return companion.getDatabase(context).getStoryDao();
    }

    private final PagedList<Story> parseStories(Object obj) {
        try {
            PagedList<Story> pagedList = new PagedList<>();
            if (obj instanceof JSONObject) {
                JSONObject jSONObject = (JSONObject) obj;
                JSONArray optJSONArray = jSONObject.optJSONArray(StringDecryptor.decrypt(""));
                ArrayList arrayList = new ArrayList();
                Iterator iterator = ((Iterable) cfg.b(0, optJSONArray != null ? optJSONArray.length() : 0)).iterator();
                while (iterator.hasNext()) {
                    JSONObject jSONObject2 = optJSONArray.getJSONObject(((caw) iterator).b());
                    cdz.a(jSONObject2, StringDecryptor.decrypt(""));
                    arrayList.add(new Story(jSONObject2));
                }
                pagedList.setItems((List) arrayList);
                pagedList.setPageIndex(jSONObject.optInt(StringDecryptor.decrypt("")));
                pagedList.setTotal(jSONObject.getLong(StringDecryptor.decrypt("")));
                pagedList.setEndReached(jSONObject.optInt(StringDecryptor.decrypt("")) == 1);
            }
            return pagedList;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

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
        cdz.b(list, StringDecryptor.decrypt(""));
        getDao().insertAll(list);
    }

    public final long insertStory(Story story) {
        cdz.b(story, StringDecryptor.decrypt(""));
        return getDao().insert(story);
    }

    public final List<Story> getAllStories() {
        return getDao().getAll();
    }

    public final PagedList<Story> fetchStories(long j, long j2, int i) throws ApiException {
        return (PagedList) ApiRequest.request(buildUrl(FETCH_PATH), (ccv) new StoryQueryFiller(j, i, j2), (ccv) StoryResponseParser.INSTANCE);
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
