/*
 * Models an account profile and moves it between JSON, Parcels, copies and a content provider row.
 * fromJson builds a User from a JSON object and hands nested address, education and bind records
 * to their own classes. diff and save compare two Users field by field and collect only changed
 * values, either as a string map or as ContentValues. Address and Education travel as JSON strings
 * in both paths, and tags as a JSON array string. writeToParcel and the Parcel constructor must
 * list the fields in the same order.
 */
package org.n.account.core.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.melberio.core.data.DbProvider;

import quanodor.RequestUtils;
import quanodor.StringDecryptor;

public class User implements Parcelable, Cloneable {
    
    public String userId = null;
    public int gender;
    /**
     * Starts at -1, but fromJson overwrites it with 0 when the key is absent, so -1 is seen only
     * on Users that were not built from JSON.
     */
    public int vipLevel = -1;
    public int accountType = 0;
    public String nickname = null;
    public String avatarUrl = null;
    public String birthday = null;
    public String location = null;
    public String signature = null;
    public String email = null;
    public String phone = null;
    public String company;
    public String website;
    public Address address;
    public Education education;
    public List<String> tags;
    
    /**
     * Null when the JSON had no bind object; a Parcel round trip turns null into an empty map.
     */
    public Map<String, BindInfo> bindInfos;
    
    /**
     * Not read from JSON or written to the Parcel, so an unparceled User has -1 here; copy keeps
     * the current value.
     */
    public int revision = -1;
    
    public User() {
    }
    
    /**
     * The id is read with getString, so if its key is absent a JSONException reaches the caller.
     * Every other field is optional: optInt gives 0 and optString gives an empty string when the
     * key is missing.
     */
    public static User fromJson(JSONObject json) throws JSONException {
        if (null == json)
            return null;
        User user = new User();
        user.userId = json.getString(StringDecryptor.decrypt(""));
        user.gender = json.optInt(StringDecryptor.decrypt(""));
        user.vipLevel = json.optInt(StringDecryptor.decrypt(""));
        user.accountType = json.optInt(StringDecryptor.decrypt(""));
        user.nickname = json.optString(StringDecryptor.decrypt(""));
        user.avatarUrl = json.optString(StringDecryptor.decrypt(""));
        user.birthday = json.optString(StringDecryptor.decrypt(""));
        user.location = json.optString(StringDecryptor.decrypt(""));
        user.signature = json.optString(StringDecryptor.decrypt(""));
        user.email = json.optString(StringDecryptor.decrypt(""));
        user.phone = json.optString(StringDecryptor.decrypt(""));
        user.company = json.optString(StringDecryptor.decrypt(""));
        // Tags arrive as a string holding a JSON array of objects, and each object contributes one
        // string field. Elements that are not objects are skipped, and a parse failure leaves tags
        // null rather than empty.
        if (json.has(StringDecryptor.decrypt("")) && !json.isNull(StringDecryptor.decrypt(""))) {
            JSONArray array = null;
            try {
                String tags = json.optString(StringDecryptor.decrypt(""));
                if (!TextUtils.isEmpty(tags))
                    array = new JSONArray(tags);
            } catch (Exception e) {
            }
            if (null != array) {
                int N = array.length();
                user.tags = new ArrayList<String>(N);
                for (int i = 0; i < N; i++) {
                    JSONObject jsonTag = array.optJSONObject(i);
                    if (null != jsonTag)
                        user.tags.add(jsonTag.optString(StringDecryptor.decrypt("")));
                }
            }
        }
        user.website = json.optString(StringDecryptor.decrypt(""));
        // Bind records come from a nested object whose keys become the map keys; a value that is
        // not an object maps to null, because BindInfo.fromJson returns null for null input.
        if (json.has(StringDecryptor.decrypt(""))) {
            JSONObject ext = json.optJSONObject(StringDecryptor.decrypt(""));
            if (ext != null) {
                Iterator<String> keys = ext.keys();
                user.bindInfos = new HashMap<String, BindInfo>();
                while (keys.hasNext()) {
                    String key = keys.next();
                    user.bindInfos.put(key, BindInfo.fromJson(ext.optJSONObject(key)));
                }
            }
        }
        // optString returns a nested object as its JSON text, which Address.fromJson and
        // Education.fromJson parse again; an absent key gives an empty string and so a null field.
        user.address = Address.fromJson(json.optString(StringDecryptor.decrypt("")));
        user.education = Education.fromJson(json.optString(StringDecryptor.decrypt("")));
        return user;
    }
    
    /**
     * Returns the values in the given user that differ from this one, keyed by field names from
     * StringDecryptor. String fields use TextUtils.equals, which treats two nulls as equal; a
     * change to null is included with a null value. userId, gender, vipLevel and bindInfos are
     * never compared, and the argument must be non-null.
     */
    public Map<String, String> diff(User user) {
        Map<String, String> updateMap = new HashMap<String, String>();
        if (accountType != user.accountType)
            updateMap.put(StringDecryptor.decrypt(""), String.valueOf(user.accountType));
        if (!TextUtils.equals(nickname, user.nickname))
            updateMap.put(StringDecryptor.decrypt(""), user.nickname);
        if (!TextUtils.equals(avatarUrl, user.avatarUrl))
            updateMap.put(StringDecryptor.decrypt(""), user.avatarUrl);
        if (!TextUtils.equals(birthday, user.birthday))
            updateMap.put(StringDecryptor.decrypt(""), user.birthday);
        if (!TextUtils.equals(location, user.location))
            updateMap.put(StringDecryptor.decrypt(""), user.location);
        if (!TextUtils.equals(signature, user.signature))
            updateMap.put(StringDecryptor.decrypt(""), user.signature);
        if (!TextUtils.equals(email, user.email))
            updateMap.put(StringDecryptor.decrypt(""), user.email);
        if (!TextUtils.equals(phone, user.phone))
            updateMap.put(StringDecryptor.decrypt(""), user.phone);
        if (!TextUtils.equals(company, user.company))
            updateMap.put(StringDecryptor.decrypt(""), user.company);
        // Tags, education and address are reported only when the new value is non-null (and, for
        // tags, non-empty) and this User's value is null or differs. Clearing them is never
        // reported. Example: current tags [a] and new tags [] produce no entry.
        if ((tags == null
                || (tags != null && !tags.equals(user.tags)))
                && (user.tags != null && !user.tags.isEmpty())) {
            // Encoded as a JSON array of the tag strings.
            updateMap.put(StringDecryptor.decrypt(""), new JSONArray(user.tags)
                    .toString());
        }
        if ((education == null
                || (education != null && !education.equals(user.education)))
                && (user.education != null)) {
            updateMap.put(StringDecryptor.decrypt(""), Education.toJson(user.education));
        }
        if ((address == null
                || (address != null && !address.equals(user.address)))
                && (user.address != null)) {
            updateMap.put(StringDecryptor.decrypt(""), Address.toJson(user.address));
        }
        if (!TextUtils.equals(website, user.website))
            updateMap.put(StringDecryptor.decrypt(""), user.website);
        return updateMap;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * A null bindInfos is written as count 0; otherwise each entry is written as its key followed
     * by its parcelable value. address, education and tags may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeInt(this.gender);
        dest.writeInt(this.vipLevel);
        dest.writeInt(this.accountType);
        dest.writeString(this.nickname);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.birthday);
        dest.writeString(this.location);
        dest.writeString(this.signature);
        dest.writeString(this.email);
        dest.writeString(this.phone);
        dest.writeString(this.company);
        dest.writeString(this.website);
        if (this.bindInfos == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(this.bindInfos.size());
            for (Map.Entry<String, BindInfo> entry : this.bindInfos.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeParcelable(entry.getValue(), flags);
            }
        }
        dest.writeParcelable(this.address, flags);
        dest.writeParcelable(this.education, flags);
        dest.writeStringList(this.tags);
    }
    
    protected User(Parcel in) {
        this.userId = in.readString();
        this.gender = in.readInt();
        this.vipLevel = in.readInt();
        this.accountType = in.readInt();
        this.nickname = in.readString();
        this.avatarUrl = in.readString();
        this.birthday = in.readString();
        this.location = in.readString();
        this.signature = in.readString();
        this.email = in.readString();
        this.phone = in.readString();
        this.company = in.readString();
        this.website = in.readString();
        // The count written above sizes the map; because a zero count still creates a map, a null
        // bindInfos comes back as an empty map.
        final int N = in.readInt();
        this.bindInfos = new HashMap<String, BindInfo>(N);
        for (int i = 0; i < N; i++) {
            String key = in.readString();
            // Each class's own loader is passed so the nested Parcelable can be rebuilt through
            // its CREATOR.
            BindInfo info = in.readParcelable(BindInfo.class.getClassLoader());
            this.bindInfos.put(key, info);
        }
        this.address = in.readParcelable(Address.class.getClassLoader());
        this.education = in.readParcelable(Education.class.getClassLoader());
        this.tags = in.createStringArrayList();
    }
    
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }
        
        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
    
    /**
     * Object.clone copies every field shallowly. address, education, tags and the bind map are
     * then replaced with new objects or containers, so changing them on the copy leaves this User
     * untouched. The BindInfo objects themselves stay shared between the two maps.
     */
    public User copy() {
        User user = null;
        try {
            user = (User) super.clone();
            user.address = this.address == null ? null : this.address
                    .copy();
            user.education = this.education == null ? null : this.education
                    .copy();
            if (tags != null) {
                // Right after clone, user.tags still refers to this.tags, so this puts the same
                // elements into a new list.
                user.tags = new ArrayList<String>(user.tags);
            }
            if (bindInfos != null) {
                user.bindInfos = new HashMap<String, BindInfo>();
                Set<Map.Entry<String, BindInfo>> entrys = bindInfos.entrySet();
                for (Map.Entry<String, BindInfo> entry : entrys) {
                    user.bindInfos.put(entry.getKey(), entry.getValue());
                }
                
            }
        } catch (CloneNotSupportedException e) {
        }
        return user;
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }
    
    /**
     * Inserts this user into the provider, or writes the fields of the given
     * user that differ from this one.
     */
    public boolean save(Context context, User old, boolean isInsert) {
        // Only the update path queries the provider, for a row selected by userId; the cursor is
        // closed quietly in finally, even if reading it throws.
        if (!isInsert) {
            Uri uri = DbProvider.getSecondaryUri(context);
            Cursor cursor = context.getContentResolver().query(uri, null,
                    StringDecryptor.decrypt("") + "?", new String[]{userId}, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        isInsert = false;
                    }
                } catch (Exception e) {
                } finally {
                    RequestUtils.closeQuietly(cursor);
                }
            }
        }
        
        // An update needs the other user to compare against; without one, nothing is written and
        // false is returned.
        if ((old == null) && !isInsert) {
            return false;
        }
        
        final ContentValues values = new ContentValues();
        // Only an insert writes the identifying columns, the fixed value 4 and the bind map as
        // JSON.
        if (isInsert) {
            values.put(StringDecryptor.decrypt(""), this.nickname);
            values.put(StringDecryptor.decrypt(""), this.userId);
            values.put(StringDecryptor.decrypt(""), 4);
            if (this.bindInfos != null) {
                values.put(StringDecryptor.decrypt(""),
                        BindInfo.mapToJson(this.bindInfos));
            }
        }
        
        // For each plain field, an insert writes this User's value, and an update writes old's
        // value only when it differs from this one, so the update carries only the changes.
        if (isInsert) {
            values.put(StringDecryptor.decrypt(""), this.avatarUrl);
        } else {
            if (!TextUtils.equals(this.avatarUrl, old.avatarUrl)) {
                values.put(StringDecryptor.decrypt(""), old.avatarUrl);
            }
        }
        if (isInsert) {
            values.put(StringDecryptor.decrypt(""), this.birthday);
        } else {
            if (!TextUtils.equals(this.birthday, old.birthday)) {
                values.put(StringDecryptor.decrypt(""), old.birthday);
            }
        }
        if (isInsert) {
            values.put(StringDecryptor.decrypt(""), this.location);
        } else {
            if (!TextUtils.equals(this.location, old.location)) {
                values.put(StringDecryptor.decrypt(""), old.location);
            }
        }
        if (isInsert) {
            values.put(StringDecryptor.decrypt(""), this.signature);
        } else {
            if (!TextUtils.equals(this.signature, old.signature)) {
                values.put(StringDecryptor.decrypt(""), old.signature);
            }
        }
        if (isInsert) {
            values.put(StringDecryptor.decrypt(""), this.email);
        } else {
            if (!TextUtils.equals(this.email, old.email)) {
                values.put(StringDecryptor.decrypt(""), old.email);
            }
        }
        if (isInsert) {
            values.put(StringDecryptor.decrypt(""), this.website);
        } else {
            if (!TextUtils.equals(this.website, old.website)) {
                values.put(StringDecryptor.decrypt(""), old.website);
            }
        }
        if (isInsert) {
            values.put(StringDecryptor.decrypt(""), this.company);
        } else {
            if (!TextUtils.equals(this.company, old.company)) {
                values.put(StringDecryptor.decrypt(""), old.company);
            }
        }
        if (isInsert) {
            values.put(StringDecryptor.decrypt(""), this.phone);
        } else {
            if (!TextUtils.equals(this.phone, old.phone)) {
                values.put(StringDecryptor.decrypt(""), old.phone);
            }
        }
        if (isInsert) {
            values.put(StringDecryptor.decrypt(""), this.nickname);
        } else {
            if (!TextUtils.equals(this.nickname, old.nickname)) {
                values.put(StringDecryptor.decrypt(""), old.nickname);
            }
        }
        if (isInsert) {
            values.put(StringDecryptor.decrypt(""), this.accountType);
        } else {
            if (this.accountType != old.accountType) {
                values.put(StringDecryptor.decrypt(""), old.accountType);
            }
        }
        
        // Tags, education and address follow the same rule as diff. An update writes old's value
        // only when it is non-null (tags also non-empty) and differs; an insert writes this User's
        // value only when it is present.
        if (isInsert) {
            if ((tags != null && !tags.isEmpty())) {
                JSONArray tagsJson = new JSONArray(tags);
                values.put(StringDecryptor.decrypt(""), tagsJson.toString());
            }
        } else {
            if ((tags == null
                    || (tags != null && !tags.equals(old.tags)))
                    && (old.tags != null && !old.tags.isEmpty())) {
                JSONArray tagsJson = new JSONArray(old.tags);
                values.put(StringDecryptor.decrypt(""), tagsJson.toString());
            }
        }
        
        if (isInsert) {
            if (this.education != null) {
                values.put(StringDecryptor.decrypt(""),
                        Education.toJson(education));
            }
        } else {
            if ((this.education == null
                    || (this.education != null && !this.education
                    .equals(old.education)))
                    && (old.education != null)) {
                values.put(StringDecryptor.decrypt(""),
                        Education.toJson(old.education));
            }
        }
        
        if (isInsert) {
            if (this.address != null) {
                values.put(StringDecryptor.decrypt(""), Address.toJson(address));
            }
        } else {
            if ((this.address == null
                    || (this.address != null && !this.address
                    .equals(old.address)))
                    && (old.address != null)) {
                values.put(StringDecryptor.decrypt(""),
                        Address.toJson(old.address));
            }
        }
        // If nothing differs, the provider is not called and the method returns false.
        int affectRows = 0;
        if (values.size() > 0) {
            if (isInsert) {
                Uri uri = context.getContentResolver().insert(
                        DbProvider.getSecondaryUri(context),
                        values);
                if (uri != null) {
                    List<String> segments = uri.getPathSegments();
                    // An insert counts as successful only when the returned row URI has at least
                    // two path segments; a null URI gives false.
                    if (segments != null && segments.size() >= 2) {
                        return true;
                    }
                }
                return false;
            } else {
                // The update targets rows matching userId, and success means at least one row
                // changed.
                affectRows = context.getContentResolver().update(
                        DbProvider.getSecondaryUri(context), values,
                        StringDecryptor.decrypt("") + "?", new String[]{userId});
            }
        }
        
        return (affectRows > 0) ? true : false;
    }
    
}
