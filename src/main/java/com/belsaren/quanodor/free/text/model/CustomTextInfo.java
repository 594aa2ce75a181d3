/*
 * An immutable value holding a non-null text with three more fields (fontSize, bold, color) that
 * can be parcelled, copied and compared. The Parcel constructor reads a string, an int, an int
 * taken as a boolean and an int, in exactly the order writeToParcel writes them. equals and
 * hashCode both use all four fields, so equal instances hash alike. toString shows only the text
 * in brackets.
 */
package com.belsaren.quanodor.free.text.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class CustomTextInfo implements Parcelable {
    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<CustomTextInfo> CREATOR = new Parcelable.Creator<CustomTextInfo>() {
        @Override
        public CustomTextInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, StringDecryptor.decrypt(""));
            return new CustomTextInfo(parcel);
        }

        @Override
        public CustomTextInfo[] newArray(int size) {
            return new CustomTextInfo[size];
        }
    };
    private final int color;
    private final boolean bold;
    private final String text;
    private final int fontSize;

    public CustomTextInfo(String text2, int fontSize2, boolean bold2, int color2) {
        // The text must be non-null, because hashCode calls text.hashCode() directly.
        Intrinsics.checkParameterIsNotNull(text2, StringDecryptor.decrypt(""));
        this.text = text2;
        this.fontSize = fontSize2;
        this.bold = bold2;
        this.color = color2;
    }

    public final String getText() {
        return this.text;
    }

    public final int getColor() {
        return this.fontSize;
    }

    public final boolean isBackgroundVisible() {
        return this.bold;
    }

    public final int getFontIndex() {
        return this.color;
    }

    /**
     * The fields are immutable, so the copy is a distinct object that equals the original.
     */
    public final CustomTextInfo copy() {
        return new CustomTextInfo(this.text, this.fontSize, this.bold, this.color);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CustomTextInfo(Parcel parcel) {
        // checkParcel runs first among the left-to-right arguments, so the Parcel is checked
        // before any read. A stored bold value counts as true only when it is exactly 1.
        this(checkText(checkParcel(parcel).readString()), parcel.readInt(), 1 == parcel.readInt(), parcel.readInt());
    }

    private static Parcel checkParcel(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, StringDecryptor.decrypt(""));
        return parcel;
    }

    private static String checkText(String text2) {
        // A null string read from the parcel fails here rather than later, inside hashCode.
        Intrinsics.checkExpressionValueIsNotNull((Object) text2, StringDecryptor.decrypt(""));
        return text2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        Intrinsics.checkParameterIsNotNull(parcel, StringDecryptor.decrypt(""));
        parcel.writeString(this.text);
        parcel.writeInt(this.fontSize);
        // The boolean is stored as 1 or 0 to match the 1 == check used on reading.
        parcel.writeInt(this.bold ? 1 : 0);
        parcel.writeInt(this.color);
    }

    @Override
    public String toString() {
        return '[' + this.text + ']';
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object $constructor_marker) {
            this();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof CustomTextInfo) {
            CharSequence charSequence = this.text;
            CustomTextInfo customTextInfo = (CustomTextInfo) other;
            // TextUtils.equals compares the texts by content, and the other three fields must
            // match exactly.
            if (TextUtils.equals(charSequence, customTextInfo.text) && this.fontSize == customTextInfo.fontSize && this.bold == customTextInfo.bold && this.color == customTextInfo.color) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The fields are combined with the usual factor of 31, and int overflow wraps silently.
        // For text "a" (hash 97), fontSize 12, bold false (1237) and color 0, the steps are
        // 97*31+12=3019, then 3019*31+1237=94826, then 94826*31+0=2939606.
        return (((((this.text.hashCode() * 31) + this.fontSize) * 31) + Boolean.hashCode(this.bold)) * 31) + this.color;
    }
}
