/*
 * Immutable topic record of id, participant count, timestamp, name and pinned flag that can travel
 * in a Parcel. writeToParcel writes the five fields in the order the Parcel constructor reads
 * them. equals and hashCode cover all five fields, so two beans with equal values are
 * interchangeable as map keys.
 */
package com.belsaren.quanodor.materialugc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class TopicBean implements Parcelable {

    /**
     * TopicBeanCompanion has only constructors, so this instance carries no behaviour.
     */
    public static final TopicBeanCompanion Companion = new TopicBeanCompanion(null);
    public static final Parcelable.Creator<TopicBean> CREATOR = new TopicBeanCreator();

    private final long topicId;
    private final long participantCount;
    private final long timestamp;
    private final String name;
    private final boolean pinned;

    public final long getTopicId() {
        return topicId;
    }

    public final long getParticipantCount() {
        return participantCount;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final String getName() {
        return name;
    }

    public final boolean isPinned() {
        return pinned;
    }

    public TopicBean(long topicId, long participantCount, long timestamp, String name, boolean pinned) {
        // name must be non-null; the Parcel constructor relies on toEmptyString to meet this.
        Intrinsics.checkNotNullParameter(name, StringDecryptor.decrypt(""));
        this.topicId = topicId;
        this.participantCount = participantCount;
        this.timestamp = timestamp;
        this.name = name;
        this.pinned = pinned;
    }

    public TopicBean(Parcel parcel) {
        // Reads in writeToParcel order. A null name becomes "", and any nonzero byte reads as
        // pinned.
        this(checkParam(parcel).readLong(), parcel.readLong(), parcel.readLong(), toEmptyString(parcel.readString()), (byte) 0 != parcel.readByte());
    }

    // Fails on a null argument before anything is read from it.
    private static <T> T checkParam(T value) {
        Intrinsics.checkNotNullParameter(value, StringDecryptor.decrypt(""));
        return value;
    }

    private static String toEmptyString(String value) {
        return value == null ? "" : value;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Every write is skipped when parcel is null, so a null parcel produces no output and no
        // exception.
        if (parcel != null) {
            parcel.writeLong(topicId);
        }
        if (parcel != null) {
            parcel.writeLong(participantCount);
        }
        if (parcel != null) {
            parcel.writeLong(timestamp);
        }
        if (parcel != null) {
            parcel.writeString(name);
        }
        if (parcel != null) {
            parcel.writeByte(pinned ? (byte) 1 : (byte) 0);
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(this == obj)) {
            if (obj instanceof TopicBean) {
                TopicBean topicBean = (TopicBean) obj;
                if (topicId == topicBean.topicId) {
                    if (participantCount == topicBean.participantCount) {
                        // Reached only after topicId and participantCount match; any difference in
                        // timestamp, name or pinned returns false.
                        if (!(timestamp == topicBean.timestamp) || !Intrinsics.areEqual(name, topicBean.name) || pinned != topicBean.pinned) {
                            return false;
                        }
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is folded in with a multiplier of 31. With every numeric field 0, an empty
        // name and pinned false, the result is 0; pinned true makes it 1.
        int hashCode = ((((Long.hashCode(topicId) * 31) + Long.hashCode(participantCount)) * 31) + Long.hashCode(timestamp)) * 31;
        String currentName = name;
        int hashCode2 = (hashCode + (currentName != null ? currentName.hashCode() : 0)) * 31;
        int pinnedHash = pinned ? 1 : 0;
        // pinnedHash is already 0 or 1 here, so this branch leaves the value unchanged.
        if (pinnedHash != 0) {
            pinnedHash = 1;
        }
        return hashCode2 + pinnedHash;
    }

    @Override
    public String toString() {
        // Includes all five fields, so two equal beans print identically.
        return StringDecryptor.decrypt("") + topicId + StringDecryptor.decrypt("") + participantCount + StringDecryptor.decrypt("") + timestamp + StringDecryptor.decrypt("") + name + StringDecryptor.decrypt("") + pinned + StringDecryptor.decrypt("");
    }

    public static final class TopicBeanCompanion {
        private TopicBeanCompanion() {
        }

        public TopicBeanCompanion(Object marker) {
            this();
        }
    }

    /**
     * The private constructor means CREATOR is the only instance; createBean rejects a null parcel
     * before reading.
     */
    public static final class TopicBeanCreator implements Parcelable.Creator<TopicBean> {
        private TopicBeanCreator() {
        }

        public TopicBean createBean(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, StringDecryptor.decrypt(""));
            return new TopicBean(parcel);
        }

        public TopicBean[] createBeanArray(int size) {
            return new TopicBean[size];
        }

        @Override // android.os.Parcelable.Creator
        public TopicBean createFromParcel(Parcel parcel) {
            return createBean(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public TopicBean[] newArray(int size) {
            return createBeanArray(size);
        }
    }
}
