package quanodor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Follows an ad link through its redirects to the page (or app link) it ends at. The snapshot's label is the last
 * url, count 1 when the chain ended at a link that is not http(s) (an app or store link), size the time it took.
 */
public class WebPageLoader {
    private static final int MAX_REDIRECTS = 10;

    private final Context context;
    private final WebLoadConfig config;

    public WebPageLoader(Context context, WebLoadConfig config) {
        this.context = context;
        this.config = config;
    }

    public Snapshot load() {
        if (config == null || TextUtils.isEmpty(config.url)) {
            return null;
        }
        long start = System.currentTimeMillis();
        Snapshot snapshot = new Snapshot(config.url);
        String current = config.url;
        try {
            for (int i = 0; i < MAX_REDIRECTS; i++) {
                if (!current.startsWith("http://") && !current.startsWith("https://")) {
                    snapshot.count = 1;
                    break;
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(current).openConnection();
                try {
                    connection.setInstanceFollowRedirects(false);
                    int timeout = (int) Math.min(config.timeoutMs, Integer.MAX_VALUE);
                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(timeout);
                    connection.setRequestProperty("User-Agent", UserAgentProvider.getInstance().getUserAgent(context));
                    if (!TextUtils.isEmpty(config.referrer)) {
                        connection.setRequestProperty("Referer", config.referrer);
                    }
                    int code = connection.getResponseCode();
                    String location = connection.getHeaderField("Location");
                    if (code < 300 || code >= 400 || TextUtils.isEmpty(location)) {
                        break;
                    }
                    String scheme = Uri.parse(location).getScheme();
                    if (scheme != null && !scheme.startsWith("http")) {
                        current = location;
                        snapshot.count = 1;
                        break;
                    }
                    current = new URL(new URL(current), location).toString();
                } finally {
                    connection.disconnect();
                }
            }
        } catch (Exception e) {
            // a link that can't be resolved ends where it stopped
        }
        snapshot.label = current;
        snapshot.size = System.currentTimeMillis() - start;
        return snapshot;
    }
}
