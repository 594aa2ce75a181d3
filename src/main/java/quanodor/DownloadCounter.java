/*
 * Process-wide holder of the current list of background pictures, read by position. Every access
 * is synchronized on the single instance, so readers never see a list that setItems is halfway
 * through replacing.
 */
package quanodor;

import java.util.ArrayList;
import java.util.List;

/** The downloadable background pictures of the collage editor: id, preview and where the download goes. */
public final class DownloadCounter {
    private static final DownloadCounter INSTANCE = new DownloadCounter();

    /** One background picture. */
    public static final class Entry {
        public final String id;
        public final String previewUrl;
        public final String savePath;

        public Entry(String id, String previewUrl, String savePath) {
            this.id = id;
            this.previewUrl = previewUrl;
            this.savePath = savePath;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    private DownloadCounter() {
    }

    public static DownloadCounter getInstance() {
        return INSTANCE;
    }

    /**
     * The entries are copied into the held list, so later changes to the caller's list don't show
     * here, and null empties it.
     */
    public synchronized void setItems(List<Entry> items) {
        entries.clear();
        if (items != null) {
            entries.addAll(items);
        }
    }

    public synchronized int getCount() {
        return entries.size();
    }

    /**
     * The position must be from 0 to getCount minus 1, otherwise an IndexOutOfBoundsException is
     * thrown. If the list may be replaced in between, check the count and read while holding the
     * instance's lock.
     */
    public synchronized String getId(int position) {
        return entries.get(position).id;
    }

    public synchronized String getPreviewUrl(int position) {
        return entries.get(position).previewUrl;
    }

    public synchronized String getSavePath(int position) {
        return entries.get(position).savePath;
    }
}
