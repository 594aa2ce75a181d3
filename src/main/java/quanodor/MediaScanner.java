/*
 * Scans device images in the background, decides for each whether it holds a portrait, and tells
 * listeners on the UI thread. start loads the image list, merges saved portrait entries with
 * entries from this instance's previous scan, then walks the images. A saved verdict is reused
 * where one matches, and face detection runs otherwise. On completion the scanner marks itself
 * loaded, notifies listeners and writes both groups back through FaceUtils. The running, loaded
 * and cancelled flags keep scans from overlapping, turn later starts into plain notifications, and
 * stop the loop.
 */
package quanodor;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import bolts.Task;

import com.belsaren.quanodor.free.CameraApp;
import com.belsaren.quanodor.free.portrait.database.PortraitEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MediaScanner {
  private AtomicBoolean cancelled = new AtomicBoolean(false);
  private AtomicBoolean loaded= new AtomicBoolean(false);
  private AtomicBoolean running= new AtomicBoolean(false);
  private List<MediaItem2> cache;
  private List<MediaItem2> matched = Collections.synchronizedList(new ArrayList<MediaItem2>()); // 识别到人像的list
  private List<MediaItem2> scanned = Collections.synchronizedList(new ArrayList<MediaItem2>()); // 全部被扫描的图片（包括未识别到人像的图片）
  private List<ScanListener> listeners;


  public void start() {
    // A scan already in progress is left alone; after a scan has completed, start only repeats the
    // notification.
    if (running.get()) return ;
    if (loaded.get()) {
      dispatchUpdate();
      return;
    }
    running.set(true);
    // The continuation also runs on the background executor, so the per-item matching in
    // applyResults stays off the UI thread.
    Task.callInBackground(() -> loadItems()).continueWith(t -> {
        if (isCancelled()) return null;
        // 加载本地所有保存过的 entry
        List<PortraitEntity> entries = new ArrayList<PortraitEntity>(FaceUtils.getAllEntries());
        // Saved entries equal to ones built from the previous scan are replaced by them. Matched
        // items are converted with true and the rest of the scanned items with false. On the first
        // scan both lists are empty, so the saved entries are used as they are.
        if (scanned != null && !scanned.isEmpty()) {
          List<MediaItem2> unmatched = new ArrayList<MediaItem2>(scanned);
          List<PortraitEntity> scannedEntries = FaceUtils.toEntries(matched, true);
          unmatched.removeAll(matched);
          scannedEntries.addAll(FaceUtils.toEntries(unmatched, false));
          entries.removeAll(scannedEntries);
          entries.addAll(scannedEntries);
        }
        applyResults(entries, t.getResult(), new ScanCallback() {
            @Override
            public void onProgress() {
              dispatchUpdate();
            }

            @Override
            public void onFinished() {
              loaded.set(true);
              running.set(false);
              dispatchUpdate();
              syncToDatabase();
            }
        });
        return null;
    }, Task.BACKGROUND_EXECUTOR);
  }

  public List<MediaItem2> getMatched() {
    if (matched != null) {
      // Returns a copy, so callers can iterate while a scan keeps adding to matched.
      return new ArrayList<>(matched);
    }
    return Collections.emptyList();
  }

  public boolean removeByPath(String path) {
    if (TextUtils.isEmpty(path)) return false;
    for (Iterator<MediaItem2> iter = matched.iterator(); iter.hasNext(); ) {
      MediaItem2 item = iter.next();
      if (path.equals(item.path)) {
        iter.remove();
      }
    }
    return true;
  }

  public void cancel() {
    if (!cancelled.get()) {
      cancelled.set(true);
      running.set(false);
    }
  }

  public void resume() {
    if (cancelled.get()) {
      cancelled.set(false);
      // An interrupted scan never reached onFinished, so loaded is still false and the scan
      // restarts, reusing the cached image list; otherwise listeners are just told the current
      // state.
      if (loaded != null && !loaded.get() && running != null && !running.get()) {
        start();
      } else {
        dispatchUpdate();
      }
    }
  }

  public void addListener(ScanListener listener) {
    if (listeners == null) {
      listeners = new ArrayList<>();
    }
    listeners.add(listener);
  }

  private void dispatchUpdate() {
    if (isCancelled()) return;
    Task.call(() -> notifyListeners(), Task.UI_THREAD_EXECUTOR);
  }

  private Void notifyListeners() {
    if (listeners != null && loaded != null) {
      for (ScanListener listener : listeners) {
        listener.onLoadFinished(loaded.get());
      }
    }
    return null;
  }

  private void applyResults(List<PortraitEntity> entries, List<MediaItem2> items, ScanCallback callback) {
    if (isCancelled()) return;
    if (items != null && !items.isEmpty()) {
      // Both lists are emptied only when there are items to process; with none, the lists from an
      // earlier scan stay and onFinished runs at once.
      matched.clear();
      scanned.clear();
      int match = 0;
      long lastDispatch = 0;
      for (MediaItem2 item : items) {
        if (isCancelled()) break;
        // A saved entry decides the item by its enabled flag; only items with no entry go through
        // face detection.
        PortraitEntity entry = FaceUtils.findMatch(entries, item);
        if (entry != null) {
          if (entry.isEnabled()) {
            match++;
            if (matched != null) matched.add(item);
          }
        } else {
          if (matchesFilter(item)) {
            match++;
            if (matched != null) matched.add(item);
          }
        }

        scanned.add(item);
        // Progress is reported at most once per 500 ms and only after at least one new match.
        // lastDispatch starts at 0, so the first match reports at once, and match then counts
        // again from 0.
        if (match >= 1 && Math.abs(System.currentTimeMillis() - lastDispatch) >= 500) {
          lastDispatch = System.currentTimeMillis();
          callback.onProgress();
          // count new matches again until the next update
          match = 0;
        }
      }
      // When the scan is cancelled mid-loop, onFinished is skipped, which leaves loaded false so
      // that resume can scan again.
      if (!isCancelled()) callback.onFinished();
      return;
    }
    callback.onFinished();
  }

  private boolean matchesFilter(final MediaItem2 item) {
    try {
      // On a device whose model equals the decrypted string, the portrait check replaces face
      // detection; any exception counts as no match.
      if (TextUtils.equals(android.os.Build.MODEL, StringDecryptor.decrypt(""))) {
        return FaceUtils.hasPortrait(item);
      }
      return FaceUtils.detectFace(item);
    } catch (Exception e) {
    }
    return false;
  }

  // only get images
  private List loadItems() throws Exception {
    // An empty cache counts as no cache, so an empty result is scanned again next time.
    if (cache != null && !cache.isEmpty()) return cache;
    List<MediaItem2> items = scanMedia();
    cache = Collections.synchronizedList(items);
    return items;
  }

  private interface ScanCallback {
    void onProgress();
    void onFinished();
  }


  public static interface ScanListener {

    void onLoadFinished(boolean isFinish);
  }

  private List scanMedia() {
    long start = System.currentTimeMillis();
    Context context = CameraApp.getAppContext();
    // 先获取当天的图片
    List<MediaItem2> todayImages = MediaStoreUtils.getImagesInRange(context, todayStartSeconds(), System.currentTimeMillis() / 1000L);
    //再去获取Bucket为DCIM的图片
    ArrayList<MediaItem2> dcimImages = MediaStoreUtils.queryImages(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_DCIM);

    // 两个列表合并
    List<MediaItem2> images = new ArrayList<>(todayImages);
    // Removing the DCIM images before appending them avoids duplicates: today's images outside
    // DCIM come first, then every DCIM image.
    images.removeAll(dcimImages);
    images.addAll(dcimImages);
    return images;
  }

  private void syncToDatabase() {
    if (matched != null && scanned != null) {
      ArrayList<MediaItem2> others = new ArrayList<>(scanned);
      ArrayList<MediaItem2> matchedItems = new ArrayList<>(matched);
      others.removeAll(matchedItems);
      // On the main thread the save moves to a background task; on other threads it runs inline.
      // The copies are taken first, so what is saved does not follow later changes to the scan
      // lists.
      if (Looper.myLooper() == Looper.getMainLooper()) {
        Task.callInBackground(() -> {
            FaceUtils.saveEntries(matchedItems, others);
            FaceUtils.setSavedCount(matchedItems.size());
            return null;
        });
      } else {
        FaceUtils.saveEntries(matchedItems, others);
        FaceUtils.setSavedCount(matchedItems.size());
      }
    }
  }

  private boolean isCancelled() {
    return cancelled == null || cancelled.get();
  }

  private long todayStartSeconds() {
    // Local midnight of the current day in epoch seconds, the same unit as the upper bound in
    // scanMedia; at 14:30 it returns the value for 00:00 of that day.
    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    return calendar.getTimeInMillis() / 1000;
  }

}
