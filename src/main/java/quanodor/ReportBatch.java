/*
 * Builds the upload envelope for a batch of ReportItems. The device info goes into the outer
 * object as plain JSON. The event section and item array go into an inner object, which is
 * serialized, deflated and encrypted with the key given to the constructor. toJson logs and
 * returns null when there are no items, when device info, event data or the payload serializer is
 * missing, or when encoding or encryption fails. All setters must run before toJson for a non-null
 * result.
 */
package quanodor;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportBatch implements JsonSerializable {
    private BaseDeviceInfo deviceInfo;
    private BaseEventData eventData;
    private String extraJsonText = "";
    private String encryptionKey;
    private List<ReportItem> items;
    private JsonSerializable payloadSerializer;

    public ReportBatch(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public void setExtraJsonText(String logText) {
        // A null argument is ignored, so the text keeps its previous value, which starts as an
        // empty string.
        if (logText != null) {
            this.extraJsonText = logText;
        }

    }

    public void setItems(List<ReportItem> items) {
        this.items = items;
    }

    public void setDeviceInfo(BaseDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setEventData(BaseEventData eventData) {
        this.eventData = eventData;
    }

    /**
     * Accepts an IdentityRecord but stores it as a JsonSerializable; its toJson supplies the base
     * event object that the event data and extra text are added to.
     */
    public void setPayloadSerializer(IdentityRecord serializer) {
        this.payloadSerializer = serializer;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        String reason;
        // Items are checked first: null or empty items return null before the other three fields
        // are looked at.
        if (this.items != null && this.items.size() != 0) {
            if (this.deviceInfo != null && this.eventData != null && this.payloadSerializer != null) {
                JSONObject result = new JSONObject();
                result.put(StringDecryptor.decrypt(""), this.deviceInfo.toJson());
                JSONObject data = new JSONObject();
                JSONObject event = this.payloadSerializer.toJson();
                event.put(StringDecryptor.decrypt(""), this.eventData.toJson());

                try {
                    // Text that parses as a JSON object is nested as an object. Anything else,
                    // such as an array or plain words, is stored as the raw string under the same
                    // key.
                    JSONObject extra = new JSONObject(this.extraJsonText);
                    event.put(StringDecryptor.decrypt(""), extra);
                } catch (JSONException ex) {
                    event.put(StringDecryptor.decrypt(""), this.extraJsonText);
                }

                data.put(StringDecryptor.decrypt(""), event);
                JSONArray itemsJson = new JSONArray();

                // Items whose toJson returns null are skipped with a warning. Three items that all
                // return null still produce an empty array, and the batch goes on to be encrypted.
                for (ReportItem item : this.items) {
                    JSONObject js = item.toJson();
                    if (js != null) {
                        itemsJson.put(js);
                        continue;
                    }
                    reason = StringDecryptor.decrypt("");
                    Logger2.warn(reason, StringDecryptor.decrypt(""));
                }

                data.put(StringDecryptor.decrypt(""), itemsJson);

                try {
                    String jsonText = data.toString();
                    // The text is encoded in a fixed charset and deflated before encryption. If
                    // that charset is unsupported, toJson logs and returns null.
                    byte[] bytes = IoUtils2.deflate(jsonText.getBytes(StringDecryptor.decrypt("")));
                    String encrypted = CryptoProvider.getInstance().getCipher(CryptoProvider.CipherType.DEFAULT).encryptBytes(this.encryptionKey, bytes);
                    // An empty or null cipher result discards the whole batch rather than putting
                    // an unencrypted payload into the result.
                    if (TextUtils.isEmpty(encrypted)) {
                        reason = StringDecryptor.decrypt("");
                        Logger2.warn(reason, StringDecryptor.decrypt(""));
                        return null;
                    } else {
                        result.put(StringDecryptor.decrypt(""), encrypted);
                        return result;
                    }
                } catch (UnsupportedEncodingException ex) {
                    reason = StringDecryptor.decrypt("");
                    Logger2.warn(reason, StringDecryptor.decrypt(""));
                    return null;
                }
            } else {
                reason = StringDecryptor.decrypt("");
                Logger2.warn(reason, StringDecryptor.decrypt(""));
                return null;
            }
        } else {
            reason = StringDecryptor.decrypt("");
            Logger2.warn(reason, StringDecryptor.decrypt(""));
            return null;
        }
    }
}
