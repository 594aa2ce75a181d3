/*
 * Describes one material entry of a mission. It is built from a JSON object or a Parcel and
 * written back to a Parcel by writeToParcel. Mission creates these while parsing its materials
 * array, and it builds them again from the stored JSON text when it is restored from a Parcel.
 */
package com.belsaren.quanodor.free.square.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import quanodor.StringDecryptor;

public class Material implements Parcelable {
    public long id;
    public long sortOrder;
    public String title;
    public String path;
    public String coverUrl;
    public String kind;

    /**
     * id and path are read with getLong and getString, so a missing key makes this throw
     * JSONException; the other fields fall back to 0 or "" when their key is absent.
     */
    public Material(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getLong(StringDecryptor.decrypt("GQ0="));
        this.sortOrder = jsonObject.optLong(StringDecryptor.decrypt("BR0="));
        this.title = jsonObject.optString(StringDecryptor.decrypt("FAw="));
        this.path = jsonObject.getString(StringDecryptor.decrypt("BAc="));
        this.coverUrl = jsonObject.optString(StringDecryptor.decrypt("GA0="));
        this.kind = jsonObject.optString(StringDecryptor.decrypt("BBEX"));
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later value.
     */
    public Material(Parcel in) {
        this.id = in.readLong();
        this.sortOrder = in.readLong();
        this.title = in.readString();
        this.path = in.readString();
        this.coverUrl = in.readString();
        this.kind = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR so Android can rebuild a Material, and arrays of
     * them, from a Parcel.
     */
    public static final Creator<Material> CREATOR = new Creator<Material>() {
        @Override
        public Material createFromParcel(Parcel in) {
            return new Material(in);
        }

        @Override
        public Material[] newArray(int size) {
            return new Material[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.sortOrder);
        dest.writeString(this.title);
        dest.writeString(this.path);
        dest.writeString(this.coverUrl);
        dest.writeString(this.kind);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
