/*
 * Describes one ad unit with its identifiers, store link and a list of weighted landing urls.
 * pickRandomUrl draws one of those urls in proportion to its weight. toJsonArrayString writes a
 * list of units as one JSON array text, with each unit's items nested as a string; AdSource2
 * stores that form in the cache table.
 */
package quanodor;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** One ad unit of an ad source: its id, format, bid token, store url and weighted landing urls. */
public class AdUnit {
    private long timestamp;
    private String unitId;
    private String format;
    private String bidToken;
    private String appStoreUrl;
    private String appName;
    /**
     * Filled only through addItem; the list is final, so it is added to but never replaced.
     */
    private final List<AdItem> items = new ArrayList<>();

    /** A landing url of the unit and how often it should be picked. */
    public static class AdItem {
        private String kind;
        /**
         * Relative chance of this url in pickRandomUrl; a negative value counts as zero.
         */
        private long weight;
        private String url;

        public void setKind(String kind) {
            this.kind = kind;
        }

        public String getKind() {
            return kind;
        }

        public void setWeight(long weight) {
            this.weight = weight;
        }

        public long getWeight() {
            return weight;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getFormat() {
        return format;
    }

    public void setBidToken(String bidToken) {
        this.bidToken = bidToken;
    }

    public String getBidToken() {
        return bidToken;
    }

    public void setAppStoreUrl(String appStoreUrl) {
        this.appStoreUrl = appStoreUrl;
    }

    public String getAppStoreUrl() {
        return appStoreUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public void addItem(AdItem item) {
        items.add(item);
    }

    /** A landing url picked at random by the items' weights; null without items. */
    public String pickRandomUrl() {
        // Clamped weights are summed first, so a negative weight can neither lower the total nor
        // push the pick past the right item.
        long total = 0;
        for (AdItem item : items) {
            total += Math.max(item.weight, 0);
        }
        if (items.isEmpty()) {
            return null;
        }
        // When every weight is zero or negative, each item gets the same chance instead.
        if (total <= 0) {
            return items.get(new Random().nextInt(items.size())).url;
        }
        // Scales a value in [0, 1) to the total and truncates, so pick lies between 0 and total
        // minus 1. With weights 3, 0 and 1 the total is 4; a draw of 0.8 gives 3.2, so pick is 3.
        // Subtracting 3 leaves 0, the zero weight leaves 0, and subtracting 1 gives -1, so the
        // third url is returned. A zero-weight item is never chosen this way.
        long pick = (long) (new Random().nextDouble() * total);
        for (AdItem item : items) {
            pick -= Math.max(item.weight, 0);
            if (pick < 0) {
                return item.url;
            }
        }
        return items.get(items.size() - 1).url;
    }

    /** The units as the JSON text that ConfigResponseParser.parseItemList reads back (same keys, items as a nested array text). */
    public static String toJsonArrayString(List<AdUnit> units) {
        // A null list gives null rather than the text of an empty array.
        if (units == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        try {
            for (AdUnit unit : units) {
                JSONArray extras = new JSONArray();
                for (AdItem item : unit.items) {
                    JSONObject extra = new JSONObject();
                    extra.put(StringDecryptor.decrypt(""), item.kind);
                    extra.put(StringDecryptor.decrypt(""), item.weight);
                    extra.put(StringDecryptor.decrypt(""), item.url);
                    extras.put(extra);
                }
                JSONObject json = new JSONObject();
                json.put(StringDecryptor.decrypt(""), unit.timestamp);
                json.put(StringDecryptor.decrypt(""), unit.unitId);
                json.put(StringDecryptor.decrypt(""), unit.format);
                json.put(StringDecryptor.decrypt(""), unit.bidToken);
                json.put(StringDecryptor.decrypt(""), unit.appStoreUrl);
                json.put(StringDecryptor.decrypt(""), unit.appName);
                // The items go in as the text of their own array, not as a nested JSON array, so a
                // reader has to parse this value a second time.
                json.put(StringDecryptor.decrypt(""), extras.toString());
                array.put(json);
            }
        } catch (JSONException e) {
            // One failing put discards every unit built so far, and the whole result becomes null.
            return null;
        }
        return array.toString();
    }
}
