/*
 * Process-wide holder of selected file paths, capped by a limit, which tells each registered
 * listener the new count after a change. Callers check hasRoom before adding and call warnLimit to
 * show the cap. reset empties everything and drops the singleton, so the next getInstance starts
 * fresh.
 */
package quanodor;

import android.content.Context;

import bolts.Task;

import com.belsaren.quanodor.free.lenovo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhotoSelection {
  private static PhotoSelection instance = null;
  /**
   * Stays 0 until setLimit runs, so hasRoom is false before then.
   */
  private int limit;
  private List<String> paths;
  private List<SelectionListener> listeners = null;

  private PhotoSelection() {
    this.paths = new ArrayList<>();
    listeners = new ArrayList<>();
  }

  public static PhotoSelection getInstance() {
    if (instance == null) {
      synchronized (PhotoSelection.class) {
        if (instance == null) {
          instance = new PhotoSelection();
        }
      }
    }
    return instance;
  }

  public void setLimit(final int limit) {
    this.limit = limit;
  }

  public List<String> getPaths() {
    // Returns a copy, so callers cannot change the selection through it.
    return new ArrayList<>(paths);
  }

  /**
   * Drops paths whose files no longer exist, without notifying listeners, and returns whether any
   * path was dropped.
   */
  public boolean removeMissing() {
    boolean itemRemoved = false;
    for (Iterator<String> iter = paths.iterator(); iter.hasNext(); ) {
      String path = iter.next();
      File file = new File(path);
      if (!file.exists()) {
        iter.remove();
        itemRemoved = true;
      }
    }
    return itemRemoved;
  }

  public boolean hasRoom() {
    return paths.size() < limit;
  }

  public void addPaths(List<String> addPaths) {
    // When any path in the list is absent, the whole list is appended; when all are present,
    // nothing changes and no listener is notified.
    if (!paths.containsAll(addPaths)) {
      paths.addAll(addPaths);
      notifyListeners();
    }
  }

  public void addPath(String path) {
    if (!paths.contains(path)) {
      paths.add(path);
      notifyListeners();
    }
  }

  public void addListener(SelectionListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void removePath(String path) {
    paths.remove(path);
    // Listeners are notified even when the path was not selected.
    notifyListeners();
  }

  public void warnLimit(final Context context) {
    Task.call(() -> {
        // Runs on the UI thread and formats the warning resource with the current limit.
        String warn = context.getResources().getString(R.string.ka, (Integer) limit);
        ToastUtils.showToastAsync(context, warn);
        return null;
    }, Task.UI_THREAD_EXECUTOR);
  }

  public void reset() {
    if (paths != null) {
      paths.clear();
      paths = null;
    }
    if (listeners != null) {
      listeners.clear();
      listeners = null;
    }
    instance = null;
  }

  private void notifyListeners() {
    if (listeners != null) {
      for (SelectionListener listener : listeners) {
        listener.onCountChanged(paths.size());
      }
    }
  }

  public interface SelectionListener {
    void onCountChanged(int count);
  }
}
