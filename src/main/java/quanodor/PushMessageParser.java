package quanodor;

import android.text.TextUtils;

import com.peltevio.sdk.push.model.NSNotification;

import org.json.JSONObject;

public class PushMessageParser {
    public static NSNotification parseMessage(String customData) {
        NSNotification parsedConfig = new NSNotification();
        try {
            JSONObject json = new JSONObject(customData);
            parsedConfig.setId(json.optInt(StringDecoder.decrypt("")));
            int templateType = json.optInt(StringDecoder.decrypt(""));
            parsedConfig.setTemplateType(templateType);
            parsedConfig.setStyle(json.optInt(StringDecoder.decrypt("")));
            parsedConfig.setEnabled(json.optBoolean(StringDecoder.decrypt(""), true));
            if (templateType == 3) {
                parsedConfig.setLayoutType(json.optInt(StringDecoder.decrypt("")));
                parsedConfig.setTitleColor(json.optString(StringDecoder.decrypt("")));
                parsedConfig.setBackgroundColor(json.optString(StringDecoder.decrypt("")));
                parsedConfig.setDeepLink(json.optString(StringDecoder.decrypt("")));
                return parsedConfig;
            }

            parsedConfig.setTitle(json.optString(StringDecoder.decrypt("")));
            parsedConfig.setContent(json.optString(StringDecoder.decrypt("")));
            String templateId = json.optString(StringDecoder.decrypt(""));
            if (!TextUtils.isEmpty(templateId)) {
                parsedConfig.setTemplateId(templateId);
                parsedConfig.setTemplateData(json.optString(StringDecoder.decrypt("")));
            }
            parsedConfig.setSubtitle(json.optString(StringDecoder.decrypt("")));
            parsedConfig.setDeepLink(json.optString(StringDecoder.decrypt("")));

            parsedConfig.setActionType(json.optInt(StringDecoder.decrypt("")));

            if (templateType == 1) {
                parsedConfig.setButtonText(json.optString(StringDecoder.decrypt("")));
                parsedConfig.setImageUrl(json.optString(StringDecoder.decrypt("")));

                if (TextUtils.isEmpty(templateId)) {
                    parsedConfig.setIconUrl(json.optString(StringDecoder.decrypt("")));
                }

                parsedConfig.setActionUrl(json.optString(StringDecoder.decrypt("")));
            } else if (templateType == 2) {
                parsedConfig.setActionUrl(json.optString(StringDecoder.decrypt("")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return parsedConfig;
    }
}
