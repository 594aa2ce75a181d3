/*
 * Fetches one page of a remote feed and turns the JSON reply into a PageResult of typed list
 * items. loadFeed sends a request whose body FeedRequestBuilder fills, and FeedResponseParser
 * passes the reply back to parseItems through parseResponse. parseItems keeps the reply's cursor
 * in a static field, which the next request builder reads, so pages have to be loaded in order.
 */
package quanodor;

import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.materialugc.bean.MaterialBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeedLoader {

    private FeedLoader() {
    }

    /**
     * Shared by all callers. It starts at 0, parseItems writes it, and FeedRequestBuilder reads it
     * when it is given a non-zero cursor.
     */
    private static long cursor;
    private static final String feedPath = StringDecryptor.decrypt("");
    public static final FeedLoader INSTANCE = new FeedLoader();

    // Cursor stored from the last parsed response, sent with the next page request
    public static final long getCursor(FeedLoader loader) {
        return cursor;
    }

    /**
     * Static bridge that lets FeedResponseParser reach the private parseItems through the given
     * instance.
     */
    public static final PageResult parseResponse(FeedLoader loader, Object response) {
        return loader.parseItems(response);
    }

    /**
     * load feed
     *
     * @param cursor cursor
     */
    public final PageResult<ListItem> loadFeed(long cursor) {
        // The URL is the remote setting followed by feedPath, and ApiRequest's result is cast back
        // to PageResult.
        return (PageResult) ApiRequest.request(RemoteSettings.getSetting05() + feedPath, new FeedRequestBuilder(cursor),
                FeedResponseParser.INSTANCE);
    }

    /**
     * parse response
     *
     * @param response response
     */
    private final PageResult<ListItem> parseItems(Object response) {
        // A response that is not a JSONObject gives an empty item list with default cursor and
        // hasMore.
        PageResult<ListItem> artifactResponse = new PageResult<>();
        List<ListItem> items = new ArrayList<>();

        if (response instanceof JSONObject) {
            artifactResponse.setCursor(((JSONObject) response).optLong(StringDecryptor.decrypt(""), 0L));

            // hasMore is true only when the flag equals 1, so a missing flag (default 0) means no
            // more pages.
            artifactResponse.setHasMore(1 == ((JSONObject) response).optInt(StringDecryptor.decrypt(""), 0));
            cursor = ((JSONObject) response).optLong(StringDecryptor.decrypt(""), 0L);

            // One timestamp from the reply becomes the update time of every item.
            long currentTime = ((JSONObject) response).optLong(StringDecryptor.decrypt(""), 0L);

            JSONArray jsonArray = ((JSONObject) response).optJSONArray(StringDecryptor.decrypt(""));
            // Returns before setItems, so the result carries cursor and hasMore but no list set
            // here.
            if (jsonArray == null) {
                return artifactResponse;
            }

            for (int i = 0; i < jsonArray.length(); i++) {

                // Entries that are not objects come back null and are skipped.
                JSONObject item = jsonArray.optJSONObject(i);
                if (item != null) {
                    int viewType = item.optInt(StringDecryptor.decrypt(""));
                    // Type 2 becomes an Artifact and type 1 a MaterialBean, and any other type is
                    // dropped.
                    if (viewType == 2) {
                        Artifact bean = new Artifact(item, false);
                        bean.setUpdateTime(Long.valueOf(currentTime));
                        items.add(new ListItem(viewType, bean));
                        continue;
                    }
                    if (viewType == 1) {
                        MaterialBean bean = newMaterial(item);
                        // Materials whose download count is exactly 1100000 are left out.
                        if (bean.getDownloadCount() != 1100000) {
                            bean.setUpdateTime(currentTime);
                            items.add(new ListItem(viewType, bean));
                        }
                    }
                }
            }
        }

        artifactResponse.setItems(items);
        return artifactResponse;
    }

    /**
     * Turns the constructor's checked JSONException into an unchecked one, which ends the whole
     * parse.
     */
    private static MaterialBean newMaterial(JSONObject item) {
        try {
            return new MaterialBean(item);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
