/*
 * Builds JSON request bodies as strings for network calls. Every builder fills a new JSONObject
 * with its own fields, attaches a nested object that ConfigManager6's provider fills with common
 * header fields, and returns root.toString(). The class keeps no state and is reached through the
 * single INSTANCE, so builders can be called in any order. With org.json, putting a null value
 * removes the key, so a null argument leaves its field out rather than writing null.
 */
package quanodor;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonRequestBuilder {

    public static final JsonRequestBuilder INSTANCE = new JsonRequestBuilder();

    private JsonRequestBuilder() {
    }

    /**
     * Each of the three Integers is added only when non-null. The current time in milliseconds and
     * a fixed 3 are always added. For example, (5, null, 7) yields two argument fields plus the
     * time, the header and the constant.
     */
    public final String buildStatusParams(Integer cmd, Integer arg1, Integer arg2) throws JSONException {
        JSONObject root = new JSONObject();
        if (cmd != null) {
            root.put(StringDecryptor.decrypt(""), cmd.intValue());
        }
        if (arg1 != null) {
            root.put(StringDecryptor.decrypt(""), arg1.intValue());
        }
        if (arg2 != null) {
            root.put(StringDecryptor.decrypt(""), arg2.intValue());
        }
        root.put(StringDecryptor.decrypt(""), System.currentTimeMillis());
        JSONObject netHeader = new JSONObject();
        // The provider must fill the empty object in place. The object is attached after filling,
        // so whatever the provider wrote ends up in the body.
        ConfigManager6.getProvider().getCommonNetHeader(netHeader);
        root.put(StringDecryptor.decrypt(""), netHeader);
        root.put(StringDecryptor.decrypt(""), 3);
        String result = root.toString();
        return result;
    }

    public final String buildBaseParams(Integer cmd) throws JSONException {
        JSONObject root = new JSONObject();
        // A null cmd is sent as 1.
        root.put(StringDecryptor.decrypt(""), cmd != null ? cmd.intValue() : 1);
        JSONObject netHeader = new JSONObject();
        ConfigManager6.getProvider().getCommonNetHeader(netHeader);
        root.put(StringDecryptor.decrypt(""), netHeader);
        String result = root.toString();
        return result;
    }

    public final String buildExtendedParams(Integer cmd, Integer type, Integer id,
                                             Integer page, Integer limit) throws JSONException {
        JSONObject root = new JSONObject();
        // A null cmd or type becomes -1, while a null id, page or limit drops out of the object.
        root.put(StringDecryptor.decrypt(""), cmd != null ? cmd.intValue() : -1);
        root.put(StringDecryptor.decrypt(""), type != null ? type.intValue() : -1);
        root.put(StringDecryptor.decrypt(""), id);
        root.put(StringDecryptor.decrypt(""), page);
        root.put(StringDecryptor.decrypt(""), limit);
        // Defaults are applied after the caller's fields, so for the listed codes they overwrite
        // any of those fields that share a key.
        if (cmd != null) {
            applyCodeDefaults(cmd.intValue(), root);
        }
        JSONObject netHeader = new JSONObject();
        ConfigManager6.getProvider().getCommonNetHeader(netHeader);
        root.put(StringDecryptor.decrypt(""), netHeader);
        String result = root.toString();
        return result;
    }

    /**
     * Same shape as buildExtendedParams but with no -1 substitution. A null cmd or type is
     * omitted, and a null cmd also skips the code defaults.
     */
    public final String buildRawParams(Integer cmd, Integer type, Integer id,
                                        Integer page, Integer limit) throws JSONException {
        JSONObject root = new JSONObject();
        root.put(StringDecryptor.decrypt(""), cmd);
        root.put(StringDecryptor.decrypt(""), type);
        root.put(StringDecryptor.decrypt(""), id);
        root.put(StringDecryptor.decrypt(""), page);
        root.put(StringDecryptor.decrypt(""), limit);
        if (cmd != null) {
            applyCodeDefaults(cmd.intValue(), root);
        }
        JSONObject netHeader = new JSONObject();
        ConfigManager6.getProvider().getCommonNetHeader(netHeader);
        root.put(StringDecryptor.decrypt(""), netHeader);
        String result = root.toString();
        return result;
    }

    /**
     * For five specific code values, puts 0 and then 1 under two keys chosen per code. Any other
     * code leaves target untouched.
     */
    private final void applyCodeDefaults(int code, JSONObject target) throws JSONException {
        switch (code) {
            case 800000:
                target.put(StringDecryptor.decrypt(""), 0);
                target.put(StringDecryptor.decrypt(""), 1);
                break;
            case 900000:
                target.put(StringDecryptor.decrypt(""), 0);
                target.put(StringDecryptor.decrypt(""), 1);
                break;
            case 1000000:
                target.put(StringDecryptor.decrypt(""), 0);
                target.put(StringDecryptor.decrypt(""), 1);
                break;
            case 1100000:
                target.put(StringDecryptor.decrypt(""), 0);
                target.put(StringDecryptor.decrypt(""), 1);
                break;
            case 1200000:
                target.put(StringDecryptor.decrypt(""), 0);
                target.put(StringDecryptor.decrypt(""), 1);
                break;
            default:
                break;
        }
    }

    /**
     * Key and value are always written. A null extra leaves its field out.
     */
    public final String buildKeyValueParams(int key, int value, String extra) throws JSONException {
        JSONObject root = new JSONObject();
        root.put(StringDecryptor.decrypt(""), key);
        root.put(StringDecryptor.decrypt(""), value);
        root.put(StringDecryptor.decrypt(""), extra);
        JSONObject netHeader = new JSONObject();
        ConfigManager6.getProvider().getCommonNetHeader(netHeader);
        root.put(StringDecryptor.decrypt(""), netHeader);
        String result = root.toString();
        return result;
    }

    /**
     * Produces a body holding only the common header object.
     */
    public final String buildHeaderOnly() throws JSONException {
        JSONObject root = new JSONObject();
        JSONObject netHeader = new JSONObject();
        ConfigManager6.getProvider().getCommonNetHeader(netHeader);
        root.put(StringDecryptor.decrypt(""), netHeader);
        String result = root.toString();
        return result;
    }

    /**
     * cmd is written after the two values but under its own key, so the call order here does not
     * change the content.
     */
    public final String buildIntParams(int cmd, int first, int second) throws JSONException {
        JSONObject root = new JSONObject();
        root.put(StringDecryptor.decrypt(""), first);
        root.put(StringDecryptor.decrypt(""), second);
        root.put(StringDecryptor.decrypt(""), cmd);
        JSONObject netHeader = new JSONObject();
        ConfigManager6.getProvider().getCommonNetHeader(netHeader);
        root.put(StringDecryptor.decrypt(""), netHeader);
        String result = root.toString();
        return result;
    }

    /**
     * A null value leaves only the header in the body.
     */
    public final String buildStringParams(String value) throws JSONException {
        JSONObject root = new JSONObject();
        root.put(StringDecryptor.decrypt(""), value);
        JSONObject netHeader = new JSONObject();
        ConfigManager6.getProvider().getCommonNetHeader(netHeader);
        root.put(StringDecryptor.decrypt(""), netHeader);
        String result = root.toString();
        return result;
    }
}
