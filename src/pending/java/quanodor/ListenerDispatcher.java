package quanodor;

import com.okdownload.DownloadInfo;

import java.util.HashMap;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ListenerDispatcher {
  private HashMap<Integer, DownloadListener> listeners;

  public void pauseTask(Integer taskId) {
    HashMap<Integer, DownloadListener> listeners = this.listeners;
    if (listeners != null) {
      DownloadListener listener = listeners.get(taskId);
      if (listener != null) {
        listener.onPause();
      }
    }
  }

  public void startTask(Integer taskId) {
    HashMap<Integer, DownloadListener> listeners = this.listeners;
    if (listeners != null) {
      DownloadListener listener = listeners.get(taskId);
      if (listener != null) {
        listener.onStart();
      }
    }
  }

  public void cancelTask(Integer taskId) {
    HashMap<Integer, DownloadListener> listeners = this.listeners;
    if (listeners != null) {
      DownloadListener listener = listeners.get(taskId);
      if (listener != null) {
        listener.onCancel();
      }
    }
  }

  public void updateItems(int taskId, List<DownloadRecord> recordList, boolean sRecord) {
    Intrinsics.checkParameterIsNotNull(recordList, StringDecryptor.decrypt(""));
    HashMap<Integer, DownloadListener> listeners = this.listeners;
    if (listeners != null) {
      DownloadListener listener = listeners.get(taskId);
      if (listener != null) {
        listener.onItemsUpdated(recordList, sRecord);
      }
    }
  }

  public void appendItems(int taskId, List<? extends MaterialItem2> itemList, boolean sRecord) {
    Intrinsics.checkParameterIsNotNull(itemList, StringDecryptor.decrypt(""));
    HashMap<Integer, DownloadListener> listeners = this.listeners;
    if (listeners != null) {
      DownloadListener listener = listeners.get(taskId);
      if (listener != null) {
        listener.onItemsAppended(itemList, sRecord);
      }
    }
  }

  public void updateState(int taskId, String key, int flagException) {
    Intrinsics.checkParameterIsNotNull(key, StringDecryptor.decrypt(""));
    HashMap<Integer, DownloadListener> listeners = this.listeners;
    if (listeners != null) {
      DownloadListener listener = listeners.get(taskId);
      if (listener != null) {
        listener.onStateUpdated(key, flagException);
      }
    }
  }

  public void updateTask(int taskId, String key, DownloadInfo downloadInfo) {
    Intrinsics.checkParameterIsNotNull(key, StringDecryptor.decrypt(""));
    Intrinsics.checkParameterIsNotNull(downloadInfo, StringDecryptor.decrypt(""));
    HashMap<Integer, DownloadListener> listeners = this.listeners;
    if (listeners != null) {
      DownloadListener listener = listeners.get(taskId);
      if (listener != null) {
        listener.onTaskUpdated(key, downloadInfo);
      }
    }
  }

  public void updateField(int taskId, String key, String str) {
    Intrinsics.checkParameterIsNotNull(key, StringDecryptor.decrypt(""));
    Intrinsics.checkParameterIsNotNull(str, StringDecryptor.decrypt(""));
    HashMap<Integer, DownloadListener> listeners = this.listeners;
    if (listeners != null) {
      DownloadListener listener = listeners.get(taskId);
      if (listener != null) {
        listener.onFieldUpdated(key, str);
      }
    }
  }

  public ListenerDispatcher(HashMap<Integer, DownloadListener> listeners) {
    Intrinsics.checkParameterIsNotNull(listeners, StringDecryptor.decrypt(""));
    this.listeners = listeners;
  }
}
