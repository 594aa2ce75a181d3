/*
 * Value holder pairing an int id and a MaterialItem2 with a mutable progress count. equals and
 * hashCode use all three fields, so after setProgress a task hashes differently and may not be
 * found in a hash-based set or map it was stored in earlier.
 */
package quanodor;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadTask {
  private int id;

  private MaterialItem2 item;

  private int progress;

  public final int getId() {
    return this.id;
  }

  public final MaterialItem2 getItem() {
    return this.item;
  }

  public final void setProgress(int progress) {
    this.progress = progress;
  }

  public final int getProgress() {
    return this.progress;
  }

  public DownloadTask(int id, MaterialItem2 item, int progress) {
    // A null item is rejected here, so every constructed task carries an item.
    Intrinsics.checkParameterIsNotNull(item, StringDecryptor.decrypt(""));
    this.id = id;
    this.item = item;
    this.progress = progress;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof DownloadTask) {
        DownloadTask task = (DownloadTask) other;
        if (this.id == task.id && Intrinsics.areEqual(this.item, task.item) && this.progress == task.progress) {
          return true;
        }
      }
      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // Builds (id*31 + itemHash)*31 + progress; for id 2, item hash 5 and progress 7 this is (62 +
    // 5)*31 + 7 = 2084.
    int result = Integer.hashCode(this.id) * 31;
    MaterialItem2 item = this.item;
    result = (result + (item != null ? item.hashCode() : 0)) * 31;
    int progressHash = Integer.hashCode(this.progress);
    return result + progressHash;
  }

  @Override
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(StringDecryptor.decrypt(""));
    stringBuilder.append(this.id);
    stringBuilder.append(StringDecryptor.decrypt(""));
    stringBuilder.append(this.item);
    stringBuilder.append(StringDecryptor.decrypt(""));
    stringBuilder.append(this.progress);
    stringBuilder.append(StringDecryptor.decrypt(""));
    return stringBuilder.toString();
  }
}
