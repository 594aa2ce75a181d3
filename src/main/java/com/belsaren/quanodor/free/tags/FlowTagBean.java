/*
 * Holds a tag's id, name and type and carries them across Android Parcels. writeToParcel writes a
 * long, a string and an int, and the Parcel constructor reads them back in that same order, so the
 * two must be changed together. A null name read back from a parcel becomes an empty string.
 * FlowTagCreator is the CREATOR that Android uses to rebuild single instances and arrays.
 */
package com.belsaren.quanodor.free.tags;

import android.os.Parcel;
import android.os.Parcelable;

import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class FlowTagBean implements Parcelable {
    /**
     * Android finds the creator through a public static field of exactly this name, so it must not
     * be renamed.
     */
    public static final FlowTagCreator CREATOR = new FlowTagCreator(null);
    private long tagId;
    private String tagName;
    private int tagType;

    public FlowTagBean(long tagId, String tagName, int tagType) {
        this.tagId = tagId;
        this.tagName = tagName;
        this.tagType = tagType;
    }

    public final long getTagId() {
        return this.tagId;
    }

    public final String getTagName() {
        return this.tagName;
    }

    public final int getTagType() {
        return this.tagType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class FlowTagCreator implements Parcelable.Creator {
        private FlowTagCreator() {
        }

        public FlowTagCreator(Object $constructor_marker) {
            this();
        }

        @Override
        public FlowTagBean createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, StringDecryptor.decrypt(""));
            return new FlowTagBean(parcel);
        }

        @Override
        public FlowTagBean[] newArray(int size) {
            return new FlowTagBean[size];
        }
    }

    public FlowTagBean(Parcel parcel) {
        // Java requires this() to come first, so the null check is done inside the first argument.
        // Arguments are evaluated left to right, so the check runs before any read and the reads
        // follow the write order.
        this(checkParcel(parcel).readLong(), stringOrEmpty(parcel.readString()), parcel.readInt());
    }

    private static Parcel checkParcel(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, StringDecryptor.decrypt(""));
        return parcel;
    }

    private static String stringOrEmpty(String string) {
        if (string == null) {
            return "";
        }
        return string;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        Intrinsics.checkParameterIsNotNull(parcel, StringDecryptor.decrypt(""));
        // Keep this order (long, string, int) in step with the reads in the Parcel constructor.
        parcel.writeLong(this.tagId);
        parcel.writeString(this.tagName);
        parcel.writeInt(this.tagType);
    }
}
