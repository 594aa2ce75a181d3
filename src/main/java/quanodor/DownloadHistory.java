package quanodor;

import android.content.Context;

/** The materials downloaded to be shared: each joins the recent ones, with the file it was saved to. */
public final class DownloadHistory {
    public static final DownloadHistory INSTANCE = new DownloadHistory();

    private DownloadHistory() {
    }

    public void add(Context context, String path, MaterialItem2 item) {
        if (item.getLocalPath() == null) {
            item.setLocalPath(path);
        }
        MaterialRecorder.INSTANCE.record(item);
    }
}
