/*
 * Turns config replies into an AdSpace that holds per-key AdPlacements, each made of priority
 * groups of AdSource2 entries. Network bodies go through parseResponse and parseProto, which
 * decode a binary message whose data field carries JSON. Local text goes through parseJson. Both
 * read the same status fields and then, only when the result is 1, call parseEntry for each
 * requested key. parseEntry builds groups from nested arrays through parseItem, which fills an
 * AdSource2 and its AdUnit list through parseItemList and parseExtras. Missing or malformed JSON
 * usually becomes null or a default value rather than an exception.
 */
package quanodor;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import defPackage.AdDisplayMode;

public class ConfigResponseParser extends ResponseHandler<AdSpace> {
    private List<String> keys;

    /**
     * The keys are kept as a list so that parseProto emits placements only for keys the caller
     * asked for.
     */
    public ConfigResponseParser(String... keys) {
        if (keys != null && keys.length != 0) {
        }
        this.keys = VarargsUtils.varargs2List(keys);
    }

    @Override
    public FetchResult<AdSpace> parseResponse(Response response) {
        byte[] bytes = null;
        try {
            // If reading the body fails, bytes stays null and is handed to parseProto anyway.
            bytes = response.body().bytes();
        } catch (IOException e) {
        }
        return parseProto(keys, bytes, StringDecryptor.decrypt(""));
    }

    public static FetchResult<AdSpace> parseProto(List<String> keys, byte[] response, String format) {
        ResponseMessage proto;
        // An empty body gives a result with null data, which AssetConfigSource treats as a
        // failure.
        if (response.length == 0) {
            return new FetchResult<AdSpace>(null);
        }
        try {
            // A decode IOException is reported the same way as an empty body: a result with no
            // space.
            proto = (ResponseMessage) new MessageDecoder(response, ResponseMessage.class).deserialize((byte) 80);
        } catch (IOException e) {
            return new FetchResult<AdSpace>(null);
        }
        // Status fields are copied before the result check, so a non-1 reply still carries its
        // code and message to the caller.
        int result = proto.result();
        AdSpace mSpaceConfig = new AdSpace();
        mSpaceConfig.setMode(result);
        mSpaceConfig.setMaxRetries(proto.code());
        mSpaceConfig.setSpaceId(proto.msg());
        mSpaceConfig.setSpaceName(proto.logId());
        if (result != 1) {
            return new FetchResult<AdSpace>(mSpaceConfig);
        }
        // The decoded message wraps a JSON document as a string. Invalid JSON returns the space
        // without placements instead of throwing.
        String data = proto.data().resultData();
        JSONObject json;

        try {
            json = new JSONObject(data);
        } catch (JSONException e) {
            return new FetchResult<AdSpace>(mSpaceConfig);
        }

        // One tag read from the top of the document is shared by every placement built below.
        String tag = json.optString(StringDecryptor.decrypt(""));
        if (keys != null && keys.size() > 0) {
            for (String key : keys) {
                // Each requested key gets an entry even when parseEntry returns null for it, such
                // as when the JSON has no object under that key.
                AdPlacement AdPlacement = parseEntry(key, json.optJSONObject(key), tag, format);
                mSpaceConfig.addPlacement(key, AdPlacement);
            }
        }
        return new FetchResult<AdSpace>(mSpaceConfig);
    }


    /**
     * Mirrors parseProto for text read from a local file. The status fields sit at the top level
     * of the JSON, and the placements sit inside a nested object.
     */
    public static FetchResult<AdSpace> parseJson(List<String> keys, String response, String format) {
        JSONObject json;
        if (TextUtils.isEmpty(response)) {
            return new FetchResult<AdSpace>(null);
        }
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            return new FetchResult<AdSpace>(null);
        }
        int result = json.optInt(StringDecryptor.decrypt(""));
        int retries = json.optInt(StringDecryptor.decrypt(""));
        String spaceId = json.optString(StringDecryptor.decrypt(""));
        String spaceName = json.optString(StringDecryptor.decrypt(""));

        AdSpace moduleConfig = new AdSpace();
        moduleConfig.setMode(result);
        moduleConfig.setMaxRetries(retries);
        moduleConfig.setSpaceId(spaceId);
        moduleConfig.setSpaceName(spaceName);
        // As with parseProto, placements are parsed only when the result equals 1.
        if (result != 1) {
            return new FetchResult<AdSpace>(moduleConfig);
        }
        JSONObject data = json.optJSONObject(StringDecryptor.decrypt(""));
        String tag = data.optString(StringDecryptor.decrypt(""));

        if (keys != null && keys.size() > 0) {
            for (String key : keys) {
                AdPlacement AdPlacement = parseEntry(key, data.optJSONObject(key), tag, format);
                moduleConfig.addPlacement(key, AdPlacement);
            }
        }
        return new FetchResult<AdSpace>(moduleConfig);
    }

    /**
     * Returns null for an empty key or a missing object. A placement whose config fails checks is
     * still returned, with loader holding the error.
     */
    private static AdPlacement parseEntry(String key, JSONObject json, String tag, String format) {
        if (TextUtils.isEmpty(key) || json == null) {
            return null;
        }

        // The same timestamp is used for the placement and all of its sources, so they share one
        // load time.
        long now = System.currentTimeMillis();
        AdPlacement result = new AdPlacement(key);
        result.setLoadTime(now);
        result.setPlacementKey(tag);
        result.setType(format);

        // The duration is given in seconds and stored in milliseconds: 300 becomes 300000. A
        // missing field gives 0.
        long duration = json.optLong(StringDecryptor.decrypt(""));
        result.setCacheDuration(duration * 1000);
        // An error mode other than the expected constant stops parsing. The placement then carries
        // only that error and its message, with no groups.
        String errMode = json.optString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if (!StringDecryptor.decrypt("").equals(errMode)) {

            String msg = json.optString(StringDecryptor.decrypt(""));

            result.loader = new ServiceException(errMode, msg);
            return result;
        }
        String groupTag = json.optString(StringDecryptor.decrypt(""));
        String remark = json.optString(StringDecryptor.decrypt(""));

        // Empty values are replaced by decoded defaults before they are stored on the placement
        // and passed to every source.
        groupTag = TextUtils.isEmpty(groupTag) ? StringDecryptor.decrypt("") : groupTag;
        remark = TextUtils.isEmpty(remark) ? StringDecryptor.decrypt("") : remark;

        result.setSubTag(remark);
        result.setTag(groupTag);

        JSONArray groupArray = json.optJSONArray(StringDecryptor.decrypt(""));

        // A missing or empty group array is recorded as an error on loader rather than returned as
        // null.
        if (groupArray == null || groupArray.length() == 0) {
            result.loader = new ServiceException(StringDecryptor.decrypt(""));
            return result;
        }

        int groupCount = groupArray.length();
        for (int index = 0; index < groupCount; index++) {
            JSONArray objectArray = groupArray.optJSONArray(index);
            if (objectArray == null || objectArray.length() == 0) {
                continue;
            }

            // Priority comes from the outer array position, so skipped empty groups leave gaps:
            // [[a],[],[b]] gives priorities 1 and 3.
            int priority = index + 1;

            int itemCount = objectArray.length();
            List<AdSource2> units = new ArrayList<AdSource2>();
            for (int item = 0; item < itemCount; item++) {
                JSONObject object = objectArray.optJSONObject(item);
                // Each item's 1-based position within its group is passed on. parseItem can return
                // null, and that null is still added to the group.
                AdSource2 adStrategy = parseItem(object, now, priority, item + 1, groupTag, remark);
                units.add(adStrategy);
            }
            result.addUnitGroup(units);
        }
        return result;
    }

    /**
     * Returns null when the object is missing or has no report id or media id. Otherwise it copies
     * all fields into a new AdSource2.
     */
    private static AdSource2 parseItem(JSONObject json, long now, int priority, int index, String groupTag, String remark) {
        if (json == null) {
            return null;
        }

        String reportId = json.optString(StringDecryptor.decrypt(""));
        if (TextUtils.isEmpty(reportId)) {
            return null;
        }
        AdSource2 result = new AdSource2();
        String adType = json.optString(StringDecryptor.decrypt(""));
        String mediaId = json.optString(StringDecryptor.decrypt(""));
        if (TextUtils.isEmpty(mediaId)) {
            return null;
        }

        // For one ad type the package name is a decoded constant instead of a JSON field. The next
        // check drops an item whose name is still empty for that type.
        String packageName = StringDecryptor.decrypt("").equals(adType) ? StringDecryptor.decrypt("") : json.optString(StringDecryptor.decrypt(""));

        if (TextUtils.isEmpty(packageName) && StringDecryptor.decrypt("").equals(adType)) {
            return null;
        }

        // Only this ad type gets a cache start time.
        if (StringDecryptor.decrypt("").equals(adType)) {
            result.setCacheStartTime(System.currentTimeMillis());
        }
        JSONArray imp = json.optJSONArray(StringDecryptor.decrypt(""));
        JSONArray click = json.optJSONArray(StringDecryptor.decrypt(""));
        JSONArray dl = json.optJSONArray(StringDecryptor.decrypt(""));
        String name = json.optString(StringDecryptor.decrypt(""));
        String icon = json.optString(StringDecryptor.decrypt(""));
        String desc = json.optString(StringDecryptor.decrypt(""));
        String url = json.optString(StringDecryptor.decrypt(""));
        String movie = json.optString(StringDecryptor.decrypt(""));
        String brand = json.optString(StringDecryptor.decrypt(""));
        String maxCount = json.optString(StringDecryptor.decrypt(""));
        String sort = json.optString(StringDecryptor.decrypt(""));

        // Count fields arrive as strings. Text that cannot be parsed falls back to a sort order of
        // 1 and a count of 0.
        int sortIndex = 1;
        try {
            sortIndex = Integer.parseInt(sort);
        } catch (Exception e) {
        }
        int iMaxCount = 0;
        try {
            iMaxCount = Integer.parseInt(maxCount);
        } catch (Exception e) {
        }
        // The media id may itself be a JSON object. If it is not, the trace id keeps the
        // AdDisplayMode default.
        String trace = AdDisplayMode.Defaults.DEFAULT_VALUE;
        try {
            JSONObject object = new JSONObject(mediaId);
            trace = object.optString(StringDecryptor.decrypt(""));
        } catch (JSONException e) {
        }
        JSONArray extra = json.optJSONArray(StringDecryptor.decrypt(""));
        long timeOut = json.optLong(StringDecryptor.decrypt(""));
        // The timeout is given in seconds like the placement duration: 30 becomes 30000 ms.
        result.setCacheDuration(timeOut * 1000);
        result.setAdType(adType);
        result.setAppId(mediaId);
        result.setPackageName(packageName);
        result.parseResponse(packageName, mediaId);
        result.setImpressionUrls(VarargsUtils.jsonArray2list(imp));
        result.setClickUrls(VarargsUtils.jsonArray2list(click));
        result.setDeeplinkUrls(VarargsUtils.jsonArray2list(dl));
        result.setSourceName(name);
        result.setCoverUrl(icon);
        result.setDescription(desc);
        result.setLandingUrl(url);
        // The report id checked above is stored through setCtaText.
        result.setCtaText(reportId);
        result.setBrandName(brand);
        result.setVideoUrl(movie);
        result.setTraceId(trace);
        result.setUnits(parseItemList(extra));
        result.setLoadTime(now);
        result.setPriority(priority);
        // setMaxCount receives the item's position in its group, and setRetryCount receives the
        // parsed count.
        result.setMaxCount(index);
        result.setRetryCount(iMaxCount);
        result.setSortOrder(sortIndex);
        result.setRemark(remark);
        result.setExtra(groupTag);
        return result;
    }


    /**
     * Returns null, not an empty list, when the array is missing or empty. Otherwise it builds one
     * AdUnit per element in order.
     */
    public static List<AdUnit> parseItemList(JSONArray array) {
        if (array == null || array.length() == 0) {
            return null;
        }
        List<AdUnit> units = new ArrayList<AdUnit>();

        int arrayCount = array.length();
        for (int index = 0; index < arrayCount; index++) {
            JSONObject json = array.optJSONObject(index);
            AdUnit adUnit = new AdUnit();

            long timestamp = json.optLong(StringDecryptor.decrypt(""));
            String unitId = json.optString(StringDecryptor.decrypt(""));
            String format = json.optString(StringDecryptor.decrypt(""));
            String token = json.optString(StringDecryptor.decrypt(""));
            String apk = json.optString(StringDecryptor.decrypt(""));
            String appName = json.optString(StringDecryptor.decrypt(""));

            // Extras are parsed before the plain fields are set, and parseExtras does nothing when
            // the element has no extras.
            parseExtras(adUnit, json);

            adUnit.setTimestamp(timestamp);
            adUnit.setUnitId(unitId);
            adUnit.setFormat(format);
            adUnit.setBidToken(token);
            adUnit.setAppStoreUrl(apk);
            adUnit.setAppName(appName);
            units.add(adUnit);
        }
        return units;
    }

    /**
     * Reads a string field that itself holds a JSON array, then adds one AdItem for each object
     * element.
     */
    private static void parseExtras(AdUnit adUnit, JSONObject json) {

        if (adUnit == null || json == null) {
            return;
        }

        String extraData = json.optString(StringDecryptor.decrypt(""));

        if (TextUtils.isEmpty(extraData)) {
            return;
        }

        JSONArray extraInfo = null;
        try {
            // A malformed array is treated the same as an absent one, so no items are added.
            extraInfo = new JSONArray(extraData);
        } catch (JSONException e) {
        }
        if (extraInfo == null || extraInfo.length() == 0) {
            return;
        }
        int extraCount = extraInfo.length();
        for (int i = 0; i < extraCount; i++) {
            // Elements that are not objects are skipped without stopping the loop.
            JSONObject extraObj = extraInfo.optJSONObject(i);
            if (extraObj != null) {
                AdUnit.AdItem adImmersData = new AdUnit.AdItem();
                adImmersData.setKind(extraObj.optString(StringDecryptor.decrypt("")));
                adImmersData.setWeight(extraObj.optLong(StringDecryptor.decrypt("")));
                adImmersData.setUrl(extraObj.optString(StringDecryptor.decrypt("")));
                adUnit.addItem(adImmersData);
            }
        }


    }


}
