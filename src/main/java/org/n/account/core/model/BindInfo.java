/*
 * Holds one binding record, an id string and an integer status, and moves it between JSON, Parcels
 * and copies. User keeps a map of these records keyed by string and persists the whole map through
 * mapToJson.
 */
package org.n.account.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import quanodor.StringDecryptor;

public class BindInfo implements Parcelable, Cloneable {
    
    public String openId;
    
    public int bindStatus;
    
    public BindInfo() {
    }
    
    public static BindInfo fromJson(JSONObject json) {
        if (null == json)
            return null;
        BindInfo info = new BindInfo();
        // The status is read as a string and then parsed, so both a JSON number and a numeric
        // string are accepted; a missing or non-numeric value leaves bindStatus at 0.
        info.openId = json.optString(StringDecryptor.decrypt(""));
        try {
            info.bindStatus = Integer.parseInt(json.optString(StringDecryptor.decrypt("")));
        } catch (Exception e) {
        }
        return info;
    }
    
    public static JSONObject toJson(BindInfo info) {
        if (null == info)
            return null;
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecryptor.decrypt(""), info.openId);
            // Written back as an int, not a string; fromJson accepts either form.
            json.put(StringDecryptor.decrypt(""), info.bindStatus);
        } catch (JSONException ignore) {
        }
        return json;
    }
    
    public static String mapToJson(Map<String, BindInfo> map) {
        // A null or empty map gives an empty string, not an empty JSON object.
        if (map == null || map.isEmpty()) {
            return "";
        }
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, BindInfo> item : map.entrySet()) {
                // A null BindInfo value makes toJson return null, and putting null into a
                // JSONObject removes the key, so such entries are left out of the result.
                json.put(item.getKey(), toJson(item.getValue()));
            }
            return json.toString();
        } catch (JSONException e) {
            return "";
        }
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor below.
        dest.writeString(this.openId);
        dest.writeInt(this.bindStatus);
    }
    
    protected BindInfo(Parcel in) {
        this.openId = in.readString();
        this.bindStatus = in.readInt();
    }
    
    public static final Creator<BindInfo> CREATOR = new Creator<BindInfo>() {
        @Override
        public BindInfo createFromParcel(Parcel source) {
            return new BindInfo(source);
        }
        
        @Override
        public BindInfo[] newArray(int size) {
            return new BindInfo[size];
        }
    };
    
    public BindInfo copy() {
        BindInfo info = null;
        try {
            // A shallow clone is a full copy here, since the fields are one immutable String and
            // one int.
            info = (BindInfo) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return info;
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }
    
}
