package quanodor;

import android.content.Context;

/** What a download resolver gives for a download: the notification to show for it. */
public final class DownloadResolution {
    private DownloadResolution() {
    }

    public static class Result extends AppNotification.Builder {
        public Result(Context context, String channelId) {
            super(context, channelId);
        }
    }
}
