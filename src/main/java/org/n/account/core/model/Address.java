/*
 * Holds a postal address as five string fields and moves it between a flat JSON string, an Android
 * Parcel and copies. toJson and fromJson use the same five keys, each produced by
 * StringDecryptor.decrypt, so a string written by one can be read back by the other. User both
 * diffs and stores its address through these strings. equals and hashCode cover all five fields
 * null-safely, so two addresses are equal exactly when every field matches.
 */
package org.n.account.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import quanodor.StringDecryptor;

public class Address implements Parcelable, Cloneable {
    
    public String province;
    public String city;
    public String district;
    public String street;
    public String detail;
    
    public Address() {
    }
    
    public static String toJson(Address address) {
        // A null address yields an empty string rather than an empty JSON object, and fromJson
        // maps that empty string back to null.
        if (address == null)
            return "";
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecryptor.decrypt(""), address.province);
            json.put(StringDecryptor.decrypt(""), address.city);
            json.put(StringDecryptor.decrypt(""), address.district);
            json.put(StringDecryptor.decrypt(""), address.street);
            json.put(StringDecryptor.decrypt(""), address.detail);
        } catch (JSONException e) {
        }
        return json.toString();
    }
    
    public static Address fromJson(String data) {
        // Null or empty input returns null without any parsing.
        if (TextUtils.isEmpty(data))
            return null;
        Address address = null;
        try {
            JSONObject json = new JSONObject(data);
            // The object is created only after the text parses, so malformed JSON returns null;
            // keys that are missing become empty strings through optString, not null.
            address = new Address();
            address.province = json.optString(StringDecryptor.decrypt(""));
            address.city = json.optString(StringDecryptor.decrypt(""));
            address.district = json.optString(StringDecryptor.decrypt(""));
            address.street = json.optString(StringDecryptor.decrypt(""));
            address.detail = json.optString(StringDecryptor.decrypt(""));
        } catch (JSONException e) {
        }
        return address;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        
        Address address = (Address) o;
        
        // Each check compares one field null-safely: two nulls match, while a null and a non-null
        // value do not.
        if (province != null ? !province.equals(address.province) : address.province != null) return false;
        if (city != null ? !city.equals(address.city) : address.city != null) return false;
        if (district != null ? !district.equals(address.district) : address.district != null) return false;
        if (street != null ? !street.equals(address.street) : address.street != null) return false;
        return detail != null ? detail.equals(address.detail) : address.detail == null;
    }
    
    @Override
    public int hashCode() {
        // Uses the same fields as equals, combined as a base-31 polynomial with null counted as 0,
        // so an address whose fields are all null hashes to 0.
        int result = province != null ? province.hashCode() : 0;
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (district != null ? district.hashCode() : 0);
        result = 31 * result + (street != null ? street.hashCode() : 0);
        result = 31 * result + (detail != null ? detail.hashCode() : 0);
        return result;
    }
    
    public Address copy() {
        Address address = null;
        try {
            // Object.clone makes a shallow field copy, which is a full copy here because every
            // field is an immutable String; the class implements Cloneable, so the catch cannot
            // run in practice.
            address = (Address) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return address;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.street);
        dest.writeString(this.detail);
    }
    
    protected Address(Parcel in) {
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.street = in.readString();
        this.detail = in.readString();
    }
    
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }
        
        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy, so clone and copy always give the same result.
        return copy();
    }
    
}
