package quanodor;

import com.peltevio.sdk.push.model.PushMessage;

import java.util.Map;

public class PushMessageBuilder {
    public static PushMessage buildMessage(Map<String,String> dataRaw, long timeOverride) {
        long released = Long.parseLong(dataRaw.get(StringDecoder.decrypt("")));
        long timeSent = timeOverride == 0 ? released : timeOverride;
        PushMessage data = new PushMessage();

        data.messageId = dataRaw.get(StringDecoder.decrypt(""));
        data.type = Integer.parseInt(dataRaw.get(StringDecoder.decrypt("")));
        data.payload = dataRaw.get(StringDecoder.decrypt(""))
                .replace(
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt("")
                );
        data.releaseTime = released;
        data.expireTime = Long.parseLong(dataRaw.get(StringDecoder.decrypt("")));
        data.priority = Integer.parseInt(dataRaw.get(StringDecoder.decrypt("")));
        data.sendTime = timeSent;
        data.extra = dataRaw.get(StringDecoder.decrypt(""));

        if (PushMessage.isInvalid(data)) {
            return null;
        }

        if (data.getTimeToLive() <= 0) {
            return null;
        }
        return data;
    }
}
