/*
 * Turns a JSON payload string into an NSNotification. Id, template type, style and enabled are
 * read first. Template type 3 adds layout type, colours and deep link, then returns early. Other
 * types read title, content, subtitle, deep link and action type; type 1 also reads button, image,
 * icon and action URL, and type 2 only an action URL. Any exception prints its stack trace and
 * returns null.
 */
package quanodor;

import android.text.TextUtils;

import com.peltevio.sdk.push.model.NSNotification;

import org.json.JSONObject;

public class PushMessageParser {
    public static NSNotification parseMessage(String customData) {
        NSNotification parsedConfig = new NSNotification();
        try {
            // Malformed JSON throws here and is caught below. The opt calls then return defaults
            // for missing keys: 0 for ints and an empty string for strings.
            JSONObject json = new JSONObject(customData);
            parsedConfig.setId(json.optInt(StringDecryptor.decrypt("")));
            int templateType = json.optInt(StringDecryptor.decrypt(""));
            parsedConfig.setTemplateType(templateType);
            parsedConfig.setStyle(json.optInt(StringDecryptor.decrypt("")));
            // The default of true means a payload without this key counts as enabled.
            parsedConfig.setEnabled(json.optBoolean(StringDecryptor.decrypt(""), true));
            if (templateType == 3) {
                parsedConfig.setLayoutType(json.optInt(StringDecryptor.decrypt("")));
                parsedConfig.setTitleColor(json.optString(StringDecryptor.decrypt("")));
                parsedConfig.setBackgroundColor(json.optString(StringDecryptor.decrypt("")));
                parsedConfig.setDeepLink(json.optString(StringDecryptor.decrypt("")));
                return parsedConfig;
            }

            parsedConfig.setTitle(json.optString(StringDecryptor.decrypt("")));
            parsedConfig.setContent(json.optString(StringDecryptor.decrypt("")));
            String templateId = json.optString(StringDecryptor.decrypt(""));
            // Template data is read only when a template id is present.
            if (!TextUtils.isEmpty(templateId)) {
                parsedConfig.setTemplateId(templateId);
                parsedConfig.setTemplateData(json.optString(StringDecryptor.decrypt("")));
            }
            parsedConfig.setSubtitle(json.optString(StringDecryptor.decrypt("")));
            parsedConfig.setDeepLink(json.optString(StringDecryptor.decrypt("")));

            parsedConfig.setActionType(json.optInt(StringDecryptor.decrypt("")));

            if (templateType == 1) {
                parsedConfig.setButtonText(json.optString(StringDecryptor.decrypt("")));
                parsedConfig.setImageUrl(json.optString(StringDecryptor.decrypt("")));

                // The icon URL is read only for type 1 payloads that have no template id.
                if (TextUtils.isEmpty(templateId)) {
                    parsedConfig.setIconUrl(json.optString(StringDecryptor.decrypt("")));
                }

                parsedConfig.setActionUrl(json.optString(StringDecryptor.decrypt("")));
            } else if (templateType == 2) {
                parsedConfig.setActionUrl(json.optString(StringDecryptor.decrypt("")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return parsedConfig;
    }
}
