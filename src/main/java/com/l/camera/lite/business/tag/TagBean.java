/*
 * Immutable tag record holding an id, a name and a checked flag, which can be passed through
 * Android Parcels. writeToParcel writes an int, a string and an int in that order, and the Parcel
 * constructor reads them back in the same order, so the two must always change together. The
 * nested Creator is what the platform calls to rebuild single instances and arrays from a parcel.
 */
package com.l.camera.lite.business.tag;

import android.os.Parcel;
import android.os.Parcelable;

import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class TagBean implements Parcelable {
  public static final Creator CREATOR = new Creator(null);

  private final int tagId;
  private final String tagName;
  private final boolean checked;

  public TagBean(Parcel parcel) {
    Intrinsics.checkParameterIsNotNull(parcel, StringDecryptor.decrypt(""));
    int tagId = parcel.readInt();
    String tagName = parcel.readString();
    this.tagId = tagId;
    // A null name read from the parcel becomes "", so a bean rebuilt from a parcel never returns a
    // null name; the three-argument constructor makes no such replacement.
    this.tagName = tagName == null ? "" : tagName;
    // Any nonzero int reads as true, and writeToParcel only ever writes 1 or 0.
    this.checked = parcel.readInt() != 0;
  }

  public TagBean(int tagId, String tagName, boolean checked) {
    this.tagId = tagId;
    this.tagName = tagName;
    this.checked = checked;
  }

  // Bit 4 of the mask means "checked" was left at its default value
  public TagBean(int tagId, String tagName, boolean checked, int mask, Object marker) {
    // With mask 4 (or 5, 6 and so on), checked is forced to false whatever was passed; with mask 0
    // the given value is kept. The marker argument is ignored.
    this(tagId, tagName, (mask & 4) != 0 ? false : checked);
  }

  @Override
  public int describeContents() {
    // Returning 0 declares that the parcel carries no special objects such as file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkParameterIsNotNull(parcel, StringDecryptor.decrypt(""));
    parcel.writeInt(tagId);
    parcel.writeString(tagName);
    parcel.writeInt(checked ? 1 : 0);
  }

  public final int getTagId() {
    return tagId;
  }

  public final String getTagName() {
    return tagName;
  }

  public final boolean isChecked() {
    return checked;
  }

  @Override
  public String toString() {
    return StringDecryptor.decrypt("") + tagId + StringDecryptor.decrypt("") + tagName +
        StringDecryptor.decrypt("") + checked + ")";
  }

  /**
   * Both Parcelable.Creator methods delegate to typed helpers; the public constructor's argument
   * is ignored and only lets CREATOR be built.
   */
  public static final class Creator implements Parcelable.Creator {

    private Creator() {
    }

    public Creator(Object marker) {
      this();
    }

    public TagBean[] newTagBeanArray(int size) {
      return new TagBean[size];
    }

    public TagBean createTagBean(Parcel parcel) {
      Intrinsics.checkParameterIsNotNull(parcel, StringDecryptor.decrypt(""));
      return new TagBean(parcel);
    }

    @Override
    public Object[] newArray(int size) {
      return newTagBeanArray(size);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
      return createTagBean(parcel);
    }
  }
}
