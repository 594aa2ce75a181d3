package quanodor;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/** The install channel written into the apk, as the analytics requests report it. */
public class ChannelInfo {
    private final Context context;

    public ChannelInfo(Context context) {
        this.context = context;
    }

    public String getChannel() {
        return ChannelReader.getChannelId(context);
    }

    public String getChannelValue() {
        return ChannelReader.getApkChannel(context);
    }

    public boolean isEnabled() {
        return !TextUtils.isEmpty(getChannelValue());
    }

    /** The channel's extra fields, by position. */
    public void fillParams(Map<String, String> params) {
        List<String> values = ChannelReader.getChannelList(context);
        for (int i = 0; i < values.size(); i++) {
            params.put(String.valueOf(i), values.get(i));
        }
    }
}
