/*
 * Keeps the gallery's lists of media items, albums and image paths, refreshed from the media store
 * on a private HandlerThread. load posts the query to that thread, then posts a dispatch to the
 * main thread, so listeners run on the main thread after the fields are replaced. Listeners are
 * keyed strings in a map guarded by the instance lock. init must be called to start watching the
 * media store, which hands changes to the reminder scheduler on the same worker looper.
 */
package quanodor;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.MediaStore;

import com.belsaren.quanodor.free.CameraApp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The gallery's media data: loads photos, albums and image paths from the media store on its own
 * thread and tells the registered listeners on the main thread which data is ready.
 */
public final class DataManager {

    /** What was loaded or happened; type loads every kind of data. */
    public enum DataEvent {
        /**
         * type is the catch-all event: loadData refreshes every list for it.
         */
        LOADED, MEDIA, IMAGES, ALBUMS, EDIT_OPENED, type
    }

    public interface DataListener {
        void onDataEvent(DataEvent event);
    }

    private static DataManager instance;
    private final Map<String, DataListener> listeners = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Handler workHandler;
    private final HandlerThread thread;
    /**
     * Each list is swapped whole from the worker thread; volatile makes the new reference visible
     * to getters on other threads.
     */
    private volatile List<MediaItem2> items = new ArrayList<>();
    private volatile List<MediaItem2> mediaItems = new ArrayList<>();
    private volatile List<PhotoItem> albums = new ArrayList<>();
    private volatile List<String> imagePaths = new ArrayList<>();

    private DataManager() {
        // The worker thread is started here, so the Looper is ready before workHandler is created
        // from it.
        thread = new HandlerThread(StringDecryptor.decrypt(""));
        thread.start();
        workHandler = new Handler(thread.getLooper());
    }

    public static void init() {
        getInstance().watchMedia();
    }

    /** New pictures in the media store start the new-photo reminder on this thread, where it reschedules itself. */
    private void watchMedia() {
        CameraApp.getAppContext().getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, new ContentObserver(workHandler) {
                    @Override
                    public void onChange(boolean selfChange) {
                        // Runs on the worker thread because the observer was built with
                        // workHandler.
                        ReminderScheduler.getInstance().onStart(getLooper());
                    }
                });
    }

    /**
     * Synchronized lazy creation, so only one worker thread is ever started.
     */
    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    public Looper getLooper() {
        return thread.getLooper();
    }

    public synchronized void register(String key, DataListener listener) {
        // A second register with the same key replaces the earlier listener; the LinkedHashMap
        // keeps dispatch in first-registration order.
        listeners.put(key, listener);
    }

    public void addListener(String key, DataListener listener) {
        register(key, listener);
    }

    public synchronized void unregister(String key) {
        listeners.remove(key);
    }

    public void removeListener(String key) {
        unregister(key);
    }

    /** Loads the data of the event (bucket id for IMAGES, 0 for all) and then tells the listeners. */
    public void load(final DataEvent event, final long id) {
        workHandler.post(() -> {
            Context context = AppContext.getAppContext();
            if (context != null) {
                loadData(context, event, id);
            }
            // The dispatch is posted even when there is no context and nothing was loaded, so
            // listeners always hear the event.
            mainHandler.post(() -> dispatch(event));
        });
    }

    public void requestData(DataEvent event, long id) {
        load(event, id);
    }

    public void post(DataEvent event, long id) {
        load(event, id);
    }

    public void postEvent(DataEvent event, long id) {
        load(event, id);
    }

    private void loadData(Context context, DataEvent event, long id) {
        // LOADED and MEDIA run the same query but fill separate lists.
        boolean all = event == DataEvent.type;
        if (all || event == DataEvent.LOADED) {
            items = MediaStoreUtils.queryImages(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "");
        }
        if (all || event == DataEvent.MEDIA) {
            mediaItems = MediaStoreUtils.queryImages(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "");
        }
        if (all || event == DataEvent.ALBUMS) {
            albums = MediaStoreUtils.getAlbums(context);
        }
        if (all || event == DataEvent.IMAGES) {
            // A positive id restricts the paths to that bucket; 0 or a negative id loads paths
            // from all buckets.
            List<String> paths = id > 0 ? MediaStoreUtils.getImagePathsInBucket(context, id)
                    : MediaStoreUtils.getImagePaths(context, false);
            // A null result becomes an empty list, so getImagePaths never returns null.
            imagePaths = paths != null ? paths : new ArrayList<>();
        }
    }

    private void dispatch(DataEvent event) {
        List<DataListener> targets;
        synchronized (this) {
            // Copies the listeners under the lock and calls them outside it, so a listener can
            // unregister itself during the callback.
            targets = new ArrayList<>(listeners.values());
        }
        for (DataListener listener : targets) {
            listener.onDataEvent(event);
        }
    }

    public List<MediaItem2> getItems() {
        return items;
    }

    public List<MediaItem2> getMediaItems() {
        return mediaItems;
    }

    public List<PhotoItem> getAlbums() {
        return albums;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public MediaItem2 getItemByPath(String path) {
        // Searches items first, then mediaItems, and returns the first path match; otherwise it
        // queries the media store on the caller's thread.
        List<MediaItem2> known = new ArrayList<>(items);
        known.addAll(mediaItems);
        for (MediaItem2 item : known) {
            if (item.getPath() != null && item.getPath().equals(path)) {
                return item;
            }
        }
        Context context = AppContext.getAppContext();
        return context == null ? null : MediaStoreUtils.getImageByPath(context, path);
    }
}
