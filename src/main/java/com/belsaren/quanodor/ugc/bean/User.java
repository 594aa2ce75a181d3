/*
 * Carries a user's name, avatar URL, profile URL and numeric type, built empty, from a JSON object
 * or from a Parcel. The Parcel constructor and writeToParcel must agree on field order, and
 * CREATOR links them for Android's Parcelable mechanism.
 */
package com.belsaren.quanodor.ugc.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

import quanodor.StringDecryptor;

public class User implements Parcelable {

    public String userName;

    public String avatarUrl;

    public String profileUrl;

    public int userType = 2;

    public User(){

    }

    /**
     * Reads three strings and then the int, exactly as writeToParcel writes them; reordering
     * either side shifts every later field.
     */
    public User(Parcel parcel) {
        userName = parcel.readString();
        avatarUrl = parcel.readString();
        profileUrl = parcel.readString();
        userType = parcel.readInt();
    }

    public User(JSONObject jo) {
        userName = jo.optString(StringDecryptor.decrypt(""));
        avatarUrl = jo.optString(StringDecryptor.decrypt(""));
        profileUrl = jo.optString(StringDecryptor.decrypt(""));
        // optString yields an empty string for a missing key, and optInt falls back to 2, the same
        // value the field starts with.
        userType = jo.optInt(StringDecryptor.decrypt(""), 2);
    }

    public boolean hasValidName() {
        // A name passes only if it is non-empty and differs from the single decoded string it is
        // compared against.
        return !TextUtils.isEmpty(userName) && !TextUtils.equals(StringDecryptor.decrypt(""), userName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(avatarUrl);
        dest.writeString(profileUrl);
        dest.writeInt(userType);
    }

    public final static Creator<User> CREATOR = new Creator<User>() {

        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public String toString() {
        return super.toString();
    }
}
