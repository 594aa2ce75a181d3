package quanodor;

import android.content.Context;
import android.text.TextUtils;

/** The install channel: the one saved by ChannelUtils.saveChannel, else the one written into the apk. */
public final class ChannelStore {
    private ChannelStore() {
    }

    public static String getChannel(Context context) {
        String saved = AppCacheStore.getUniqueId();
        if (!TextUtils.isEmpty(saved)) {
            return saved;
        }
        return ChannelReader.getChannelId(context);
    }
}
