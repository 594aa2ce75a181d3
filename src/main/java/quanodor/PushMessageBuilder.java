/*
 * Builds a PushMessage from a map of string fields, parsing the numeric ones, and returns null
 * when the message is invalid or its time to live is zero or less.
 */
package quanodor;

import com.peltevio.sdk.push.model.PushMessage;

import java.util.Map;

public class PushMessageBuilder {
    public static PushMessage buildMessage(Map<String,String> dataRaw, long timeOverride) {
        // A missing or non-numeric value makes parseLong or parseInt throw NumberFormatException
        // to the caller; a missing payload throws NullPointerException at replace.
        long released = Long.parseLong(dataRaw.get(StringDecryptor.decrypt("")));
        // A timeOverride of 0 means the release time is also the send time; for example, released
        // 1700 and override 0 give sendTime 1700.
        long timeSent = timeOverride == 0 ? released : timeOverride;
        PushMessage data = new PushMessage();

        data.messageId = dataRaw.get(StringDecryptor.decrypt(""));
        data.type = Integer.parseInt(dataRaw.get(StringDecryptor.decrypt("")));
        data.payload = dataRaw.get(StringDecryptor.decrypt(""))
                .replace(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("")
                );
        data.releaseTime = released;
        data.expireTime = Long.parseLong(dataRaw.get(StringDecryptor.decrypt("")));
        data.priority = Integer.parseInt(dataRaw.get(StringDecryptor.decrypt("")));
        data.sendTime = timeSent;
        data.extra = dataRaw.get(StringDecryptor.decrypt(""));

        if (PushMessage.isInvalid(data)) {
            return null;
        }

        if (data.getTimeToLive() <= 0) {
            return null;
        }
        return data;
    }
}
