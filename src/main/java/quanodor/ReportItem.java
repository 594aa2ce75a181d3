/*
 * One reported event. parseJson loads it from stored JSON and decrypts the extra data with the app
 * id. toJson writes it back out with the extra data nested as an object. toSignedJson adds an
 * encrypted copy of the extra data to toJson's result, using the same cipher and app id. Items
 * with empty extra data produce no JSON, and ReportBatch skips them.
 */
package quanodor;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportItem implements JsonSerializable {
    private String eventId;
    private String eventNameValue;
    private String userId;
    private String extraJson;
    private String eventType;
    private String eventValue;

    public String getEventId() {
        return this.eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void parseJson(JSONObject json) {
        // A null argument leaves every field unchanged; missing keys become "" through optString.
        if (json != null) {
            this.userId = json.optString(StringDecryptor.decrypt(""));
            this.extraJson = json.optString(StringDecryptor.decrypt(""));
            String appId = AppIdManager.getInstance().getId();
            // The extra text is stored decrypted, so toJson can parse it and toSignedJson can
            // encrypt it again.
            this.extraJson = CryptoProvider.getInstance().getCipher(CryptoProvider.CipherType.DEFAULT).decryptString(appId, this.extraJson);
            this.eventId = json.optString(StringDecryptor.decrypt(""));
            this.eventNameValue = json.optString(StringDecryptor.decrypt(""));
            this.eventType = json.optString(StringDecryptor.decrypt(""));
            this.eventValue = json.optString(StringDecryptor.decrypt(""));
        }
    }

    public String getEventName() {
        return this.eventNameValue;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject pObj = new JSONObject();
        pObj.put(StringDecryptor.decrypt(""), this.eventId);
        pObj.put(StringDecryptor.decrypt(""), this.eventNameValue);
        pObj.put(StringDecryptor.decrypt(""), this.userId);
        pObj.put(StringDecryptor.decrypt(""), this.eventType);
        pObj.put(StringDecryptor.decrypt(""), this.eventValue);
        // Empty extra data returns null even though the other fields were already put. Non-empty
        // text that is not a JSON object throws JSONException.
        if (TextUtils.isEmpty(this.extraJson)) {
            return null;
        } else {
            pObj.put(StringDecryptor.decrypt(""), new JSONObject(this.extraJson));
            return pObj;
        }
    }

    public void setExtraJson(String datas) {
        this.extraJson = datas;
    }

    public JSONObject toSignedJson() throws JSONException {
        // Needs a non-empty extraJson: otherwise toJson returns null and the put below throws
        // NullPointerException.
        JSONObject pObj = this.toJson();
        String appId = AppIdManager.getInstance().getId();
        String encryptSign = CryptoProvider.getInstance().getCipher(CryptoProvider.CipherType.DEFAULT).encryptString(appId, this.extraJson);
        pObj.put(StringDecryptor.decrypt(""), encryptSign);
        return pObj;
    }

    public void setEventName(String eventName) {
        this.eventNameValue = eventName;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setEventValue(String eventValue) {
        this.eventValue = eventValue;
    }
}
