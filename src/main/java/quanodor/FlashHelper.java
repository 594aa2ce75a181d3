/*
 * Queues file paths for the media scanner and reports each scanned path to the listener. send adds
 * the path, then scans at once if the connection is up. Otherwise it connects, and
 * onMediaScannerConnected scans the queue.
 */
package quanodor;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** Adds saved pictures to the media store (media scanner) and tells the listener once each is in. */
public class FlashHelper implements MediaScannerConnection.MediaScannerConnectionClient {

    public interface Listener {
        void onPathSaved(String path);
    }

    private final MediaScannerConnection connection;
    private final Listener listener;
    /**
     * Paths waiting for the scanner. The caller's thread and the scanner callback both use this
     * list, so every access holds its lock.
     */
    private final List<String> pending = new ArrayList<>();

    public FlashHelper(Context context, Listener listener) {
        this.connection = new MediaScannerConnection(context.getApplicationContext(), this);
        this.listener = listener;
    }

    public void send(String path) {
        synchronized (pending) {
            pending.add(path);
        }
        if (connection.isConnected()) {
            scanPending();
        } else {
            connection.connect();
        }
    }

    public void onPhotoSaved(String path) {
        send(path);
    }

    /**
     * Disconnecting leaves unscanned paths in the queue. A later send reconnects and scans them
     * along with its own path.
     */
    public void release() {
        if (connection.isConnected()) {
            connection.disconnect();
        }
    }

    @Override
    public void onMediaScannerConnected() {
        scanPending();
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (listener != null) {
            listener.onPathSaved(path);
        }
    }

    private void scanPending() {
        List<String> paths;
        synchronized (pending) {
            // Copying and clearing under the lock hands each queued path to exactly one scan. The
            // scans themselves run outside the lock.
            paths = new ArrayList<>(pending);
            pending.clear();
        }
        for (String path : paths) {
            connection.scanFile(path, null);
        }
    }
}
