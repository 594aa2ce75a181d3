/*
 * Routes download status and data to per-task ResourceIconAdapter listeners kept in a map keyed by
 * task id. Each public method looks up the listener for its id and forwards exactly one call; an
 * id with no listener is ignored without error. The constructor stores the caller's map itself, so
 * listeners the caller adds or removes later are seen by later dispatches.
 */
package quanodor;

import com.okdownload.DownloadInfo;

import java.util.HashMap;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ListenerDispatcher {
  private HashMap<Integer, ResourceIconAdapter> listeners;

  /**
   * Takes a boxed Integer, unlike the int-keyed methods; HashMap accepts a null key, so a null id
   * only finds a listener registered under null.
   */
  public void notifyNoData(Integer taskId) {
    HashMap<Integer, ResourceIconAdapter> listeners = this.listeners;
    if (listeners != null) {
      ResourceIconAdapter listener = listeners.get(taskId);
      if (listener != null) {
        listener.notifyNoData();
      }
    }
  }

  public void notifyLoadFailed(Integer taskId) {
    HashMap<Integer, ResourceIconAdapter> listeners = this.listeners;
    if (listeners != null) {
      ResourceIconAdapter listener = listeners.get(taskId);
      if (listener != null) {
        listener.notifyLoadFailed();
      }
    }
  }

  public void notifyNoNetwork(Integer taskId) {
    HashMap<Integer, ResourceIconAdapter> listeners = this.listeners;
    if (listeners != null) {
      ResourceIconAdapter listener = listeners.get(taskId);
      if (listener != null) {
        listener.notifyNoNetwork();
      }
    }
  }

  /**
   * The list is checked before the lookup, so a null list throws even when no listener exists for
   * the id; otherwise the whole list and the flag go to setSections.
   */
  public void updateItems(int taskId, List<DownloadRecord> recordList, boolean sRecord) {
    Intrinsics.checkParameterIsNotNull(recordList, StringDecryptor.decrypt(""));
    HashMap<Integer, ResourceIconAdapter> listeners = this.listeners;
    if (listeners != null) {
      ResourceIconAdapter listener = listeners.get(taskId);
      if (listener != null) {
        listener.setSections(recordList, sRecord);
      }
    }
  }

  /**
   * Items and flag are handed to setItems unchanged; whether they add to or replace the listener's
   * items is up to the listener.
   */
  public void appendItems(int taskId, List<? extends MaterialItem2> itemList, boolean sRecord) {
    Intrinsics.checkParameterIsNotNull(itemList, StringDecryptor.decrypt(""));
    HashMap<Integer, ResourceIconAdapter> listeners = this.listeners;
    if (listeners != null) {
      ResourceIconAdapter listener = listeners.get(taskId);
      if (listener != null) {
        listener.setItems(itemList, sRecord);
      }
    }
  }

  public void updateState(int taskId, String key, int flagException) {
    Intrinsics.checkParameterIsNotNull(key, StringDecryptor.decrypt(""));
    HashMap<Integer, ResourceIconAdapter> listeners = this.listeners;
    if (listeners != null) {
      ResourceIconAdapter listener = listeners.get(taskId);
      if (listener != null) {
        listener.updateProgress(key, flagException);
      }
    }
  }

  /**
   * Both key and download info must be non-null and are checked before the lookup, so a null
   * throws whatever the registration state.
   */
  public void onItemDownloadFailed(int taskId, String key, DownloadInfo downloadInfo) {
    Intrinsics.checkParameterIsNotNull(key, StringDecryptor.decrypt(""));
    Intrinsics.checkParameterIsNotNull(downloadInfo, StringDecryptor.decrypt(""));
    HashMap<Integer, ResourceIconAdapter> listeners = this.listeners;
    if (listeners != null) {
      ResourceIconAdapter listener = listeners.get(taskId);
      if (listener != null) {
        listener.onDownloadError(key, downloadInfo);
      }
    }
  }

  /**
   * Reports one finished download for the key, passing the second string through to
   * onDownloadFinished unchanged.
   */
  public void onItemDownloaded(int taskId, String key, String str) {
    Intrinsics.checkParameterIsNotNull(key, StringDecryptor.decrypt(""));
    Intrinsics.checkParameterIsNotNull(str, StringDecryptor.decrypt(""));
    HashMap<Integer, ResourceIconAdapter> listeners = this.listeners;
    if (listeners != null) {
      ResourceIconAdapter listener = listeners.get(taskId);
      if (listener != null) {
        listener.onDownloadFinished(key, str);
      }
    }
  }

  public ListenerDispatcher(HashMap<Integer, ResourceIconAdapter> listeners) {
    Intrinsics.checkParameterIsNotNull(listeners, StringDecryptor.decrypt(""));
    this.listeners = listeners;
  }
}
