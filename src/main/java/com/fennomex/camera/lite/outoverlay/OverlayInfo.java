/*
 * Carries the texts, links and enabled flag of one overlay notification as a Parcelable, so it can
 * travel in Intents and Bundles. writeToParcel writes six strings and then the flag as an int, and
 * OverlayInfoCreator reads them back in the same order, so the two must always change together.
 * equals and hashCode both cover all seven fields and treat two nulls as equal.
 */
package com.fennomex.camera.lite.outoverlay;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

/**
 * Parcelable data of a single overlay notification.
 */
public final class OverlayInfo
implements Parcelable {

    /**
     * Stores every argument as given. Any string may be null, because the creator passes
     * Parcel.readString results straight through.
     */
    public OverlayInfo(String title,
                       String message,
                       String imageUrl,
                       String targetUrl,
                       String iconUrl,
                       String bigImageUrl,
                       boolean enabled) {
        this.title = title;
        this.message = message;
        this.imageUrl = imageUrl;
        this.targetUrl = targetUrl;
        this.iconUrl = iconUrl;
        this.bigImageUrl = bigImageUrl;
        this.enabled = enabled;
    }

    /**
     * Creator to rebuild the object from a Parcel.
     */
    public static final class OverlayInfoCreator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, StringDecryptor.decrypt(""));
            // The reads must follow writeToParcel's order exactly: title, message, imageUrl,
            // targetUrl, iconUrl, bigImageUrl, then the int flag, where any nonzero value means
            // enabled. Swapping two reads would silently swap those fields.
            return new OverlayInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0);
        }

        @Override
        public final Object[] newArray(int size) {
            // Slots start null and are filled by the framework when it unparcels typed arrays.
            return new OverlayInfo[size];
        }
    }

    /**
     * The Parcelable contract needs a public static field named CREATOR, which the framework looks
     * up by that name.
     */
    public static final Parcelable.Creator CREATOR = new OverlayInfoCreator();

    private final String title;
    private final String message;
    private final String imageUrl;
    private final String targetUrl;
    /**
     * Unlike the other fields, iconUrl and bigImageUrl are not final, but no setter is shown.
     * bigImageUrl has no getter and is read only by equals, hashCode, toString and writeToParcel.
     */
    private String iconUrl;
    private String bigImageUrl;
    private final boolean enabled;
    public final String getTitle() {
        return title;
    }
    public final String getMessage() {
        return message;
    }
    public final String getImageUrl() {
        return imageUrl;
    }
    public final String getTargetUrl() {
        return targetUrl;
    }
    public final String getIconUrl() {
        return iconUrl;
    }
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * No file descriptors - always returns 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Value-based equality comparison.
     */
    @Override
    public boolean equals(Object other) {
        // The same instance is equal at once. Otherwise the other object must be an OverlayInfo
        // with every field matching, and Intrinsics.areEqual counts two nulls as equal.
        if (this !=
                other) {
            if (!(other instanceof OverlayInfo))
                return false;

            OverlayInfo otherInfo = (OverlayInfo) other;
            if (!Intrinsics.areEqual(title, otherInfo.title) ||
                    !Intrinsics.areEqual(message, otherInfo.message) ||
                    !Intrinsics.areEqual(imageUrl, otherInfo.imageUrl) ||
                    !Intrinsics.areEqual(targetUrl, otherInfo.targetUrl) ||
                    !Intrinsics.areEqual(iconUrl, otherInfo.iconUrl) ||
                    !Intrinsics.areEqual(bigImageUrl, otherInfo.bigImageUrl) ||
                    enabled != otherInfo.enabled) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the strings in declaration order with multiplier 31, where a null counts as 0.
        // Example: if all six strings are null and enabled is true, the result stays 0 through the
        // loop and ends as 0*31+1 = 1.
        String[] strFields = {title, message, imageUrl, targetUrl, iconUrl, bigImageUrl};
        int result = 0;
        for (String s : strFields) {
            result = result * 31 + (s != null ? s.hashCode() : 0);
        }
        result = result * 31 + (enabled ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Puts each field value between separator strings from StringDecryptor; null fields print
        // as "null".
        return StringDecryptor.decrypt("") + title + StringDecryptor.decrypt("") + message + StringDecryptor.decrypt("") + imageUrl + StringDecryptor.decrypt("") + targetUrl + StringDecryptor.decrypt("") + iconUrl + StringDecryptor.decrypt("") + bigImageUrl + StringDecryptor.decrypt("") + enabled + StringDecryptor.decrypt("");
    }

    /**
     * Serialize this object into a Parcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, StringDecryptor.decrypt(""));
        parcel.writeString(title);
        parcel.writeString(message);
        parcel.writeString(imageUrl);
        parcel.writeString(targetUrl);
        parcel.writeString(iconUrl);
        parcel.writeString(bigImageUrl);
        // Writes the boolean as 1 or 0, and createFromParcel turns any nonzero int back into true.
        parcel.writeInt(enabled ? 1 : 0);
    }
}
