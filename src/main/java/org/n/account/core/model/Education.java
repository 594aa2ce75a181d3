/*
 * Holds a school and a major and moves them between a two-key JSON string, a Parcel, copies and a
 * display string. toJson and fromJson share the same keys, both produced by
 * StringDecryptor.decrypt. User diffs and stores its education through these strings. equals and
 * hashCode cover both fields null-safely.
 */
package org.n.account.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import quanodor.StringDecryptor;

public class Education implements Parcelable, Cloneable {
    
    public String school;
    public String major;
    
    public Education() {
    }
    
    public static String toJson(Education education) {
        // There is no null check here, unlike Address.toJson, so the argument must be non-null.
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecryptor.decrypt(""), education.school);
            json.put(StringDecryptor.decrypt(""), education.major);
        } catch (JSONException e) {
        }
        return json.toString();
    }
    
    public static Education fromJson(String data) {
        if (TextUtils.isEmpty(data))
            return null;
        Education education = null;
        try {
            JSONObject json = new JSONObject(data);
            // The object is created only after parsing succeeds, so malformed text returns null;
            // absent keys read as empty strings.
            education = new Education();
            education.school = json.optString(StringDecryptor.decrypt(""));
            education.major = json.optString(StringDecryptor.decrypt(""));
        } catch (JSONException e) {
        }
        return education;
    }
    
    public Education copy() {
        Education education = null;
        try {
            // A shallow clone is enough because both fields are immutable Strings; the catch
            // cannot run since the class implements Cloneable.
            education = (Education) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return education;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        
        Education education = (Education) o;
        
        // Each field is compared null-safely, so two nulls count as equal.
        if (school != null ? !school.equals(education.school) : education.school != null) return false;
        return major != null ? major.equals(education.major) : education.major == null;
    }
    
    @Override
    public int hashCode() {
        // Example: with school null and major "x" the result is 31 * 0 + "x".hashCode(), which is
        // just the hash of "x".
        int result = school != null ? school.hashCode() : 0;
        result = 31 * result + (major != null ? major.hashCode() : 0);
        return result;
    }
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The major is shown only when a school is present. A school alone gives just the school,
        // both give school, separator and major, and a major without a school gives an empty
        // string.
        if (!TextUtils.isEmpty(school)) {
            builder.append(school);
        }
        if (!TextUtils.isEmpty(school) && !TextUtils.isEmpty(major)) {
            builder.append(StringDecryptor.decrypt(""));
            builder.append(major);
        }
        return builder.toString();
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor below.
        dest.writeString(this.school);
        dest.writeString(this.major);
    }
    
    protected Education(Parcel in) {
        this.school = in.readString();
        this.major = in.readString();
    }
    
    public static final Creator<Education> CREATOR = new Creator<Education>() {
        @Override
        public Education createFromParcel(Parcel source) {
            return new Education(source);
        }
        
        @Override
        public Education[] newArray(int size) {
            return new Education[size];
        }
    };
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }
    
}
