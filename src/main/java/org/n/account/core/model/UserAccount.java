/*
 * Holds one account record as public fields and writes it through the app's ContentResolver to the
 * account URI that DbProvider supplies. save inserts the record and takes the new row id from the
 * returned URI. updateStatus, updateProfile and updateExtra then target that row by rowId, so they
 * need rowId set first, normally by save. Before inserting, save reads the stored account through
 * AccountDbHelper and moves it from status 4 to 0. updateCurrent instead writes changed fields
 * onto whichever account AccountDbHelper returns, not onto this object's row.
 */
package org.n.account.core.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import org.melberio.core.data.DbProvider;
import org.melberio.core.data.SettingsStore;

import quanodor.AccountDbHelper;
import quanodor.StringDecryptor;

public class UserAccount {
    /**
     * -1 marks a record not yet stored. The update methods that use this object's row refuse to
     * run while it is negative, and save sets it from the insert result.
     */
    public long rowId = -1L;

    public String name = null;
    public String openId = null;
    public int accountType = -1;

    public String nickName = null;
    public String phone = null;
    public String email = null;
    public int status = 0;

    public int loginType = 2;

    public String region = null;
    public String country = null;
    public long expireTime = -1;
    public String language = null;
    public String bio = null;
    public String appPackage = null;

    public String extra;

    private final static String sessionKey = StringDecryptor.decrypt("");

    /**
     * Inserts every listed field as a new row. On success it sets DbProvider.initialized, stores
     * name through SettingsStore.saveDefault and records the row id. It returns false when the
     * insert throws, yields null, or gives a URI with fewer than two path segments.
     */
    public boolean save(Context context, boolean notify) {
        UserAccount old = AccountDbHelper.queryAccount(context);
        if (old != null) {
            // A stored account in status 4 is reset to status 0 before the new one is inserted
            if (old.status == 4) {
                old.updateStatus(context, 0, 4);
            }
        }
        ContentValues cv = new ContentValues();
        cv.put(StringDecryptor.decrypt(""), name);
        cv.put(StringDecryptor.decrypt(""), openId);
        cv.put(StringDecryptor.decrypt(""), accountType);
        cv.put(StringDecryptor.decrypt(""), nickName);
        cv.put(StringDecryptor.decrypt(""), phone);
        cv.put(StringDecryptor.decrypt(""), bio);
        cv.put(StringDecryptor.decrypt(""), email);
        cv.put(StringDecryptor.decrypt(""), status);
        cv.put(StringDecryptor.decrypt(""), loginType);
        cv.put(StringDecryptor.decrypt(""), region);
        cv.put(StringDecryptor.decrypt(""), country);
        cv.put(StringDecryptor.decrypt(""), expireTime);
        cv.put(StringDecryptor.decrypt(""), language);
        // A null or empty appPackage falls back to the calling context's package name, so this
        // insert never stores an empty package value.
        cv.put(StringDecryptor.decrypt(""), TextUtils.isEmpty(appPackage) ? context.getPackageName() : appPackage);
        cv.put(StringDecryptor.decrypt(""), extra);

        Uri u = null;
        try {
            ContentResolver cr = context.getContentResolver();
            // Any exception from the provider is swallowed here, leaving u null so that save
            // reports false.
            u = cr.insert(DbProvider.getAccountUri(context), cv);
        } catch (Exception e) {
        }

        if (u != null) {
            DbProvider.initialized = true;
            SettingsStore.saveDefault(context, name);

            List<String> segs = u.getPathSegments();
            if (segs != null && segs.size() >= 2) {
                // If the provider returns a URI whose path segments are, say, [x, 42], rowId
                // becomes 42. A non-numeric second segment makes parseLong throw out of save.
                rowId = Long.parseLong(segs.get(1));
                return true;
            }
        }

        return false;
    }

    /**
     * Only target statuses 0 and 4 are accepted, and nothing runs for an unsaved record. A
     * non-negative old_status is appended to the selection after rowId, narrowing the update to a
     * row that also matches that value. A negative old_status updates by rowId alone. Only the
     * stored row changes; this object's status field is left as it was.
     */
    public boolean updateStatus(Context context, int status, int old_status) {
        if (rowId < 0) {
            return false;
        }

        if (status != 0 && status != 4) {
            return false;
        }

        ContentValues cv = new ContentValues();
        cv.put(StringDecryptor.decrypt(""), status);
        if (old_status >= 0) {
            ContentResolver cr = context.getContentResolver();
            cr.update(
                    DbProvider.getAccountUri(context),
                    cv,
                    StringDecryptor.decrypt("") + rowId + StringDecryptor.decrypt("")
                            + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + old_status,
                    null);
            return false;
        } else {
            ContentResolver cr = context.getContentResolver();
            cr.update(
                    DbProvider.getAccountUri(context),
                    cv,
                    StringDecryptor.decrypt("") + rowId,
                    null);
        }
        return false;
    }

    /**
     * Compares user.avatarUrl with nickName and user.birthday with phone, and writes only the
     * values that differ to this object's row. With no difference no update is issued. It returns
     * true only when the provider reports at least one changed row, and it leaves this object's
     * fields unchanged.
     */
    public boolean updateProfile(Context context, User user) {
        if (user == null) {
            return false;
        }

        ContentValues cv = new ContentValues();
        if (!TextUtils.equals(nickName, user.avatarUrl)) {
            cv.put(StringDecryptor.decrypt(""), user.avatarUrl);
        }
        if (!TextUtils.equals(phone, user.birthday)) {
            cv.put(StringDecryptor.decrypt(""), user.birthday);
        }
        int r = 0;
        if (cv.size() > 0) {
            ContentResolver cr = context.getContentResolver();
            r = cr.update(DbProvider.getAccountUri(context), cv, StringDecryptor.decrypt("") + this.rowId, null);
        }
        return r > 0;
    }

    /**
     * Uses the rowId of the account AccountDbHelper returns, not this object's rowId, so it works
     * on an instance that was never saved. It returns false when there is no stored account, that
     * account has a negative rowId, neither nickName nor phone differs, or no row was updated.
     */
    public boolean updateCurrent(Context context) {
        UserAccount current = AccountDbHelper.queryAccount(context);
        if (current == null) {
            return false;
        }

        if (current.rowId < 0) {
            return false;
        }

        ContentValues cv = new ContentValues();
        if (!TextUtils.equals(nickName, current.nickName)) {
            cv.put(StringDecryptor.decrypt(""), this.nickName);
        }
        if (!TextUtils.equals(phone, current.phone)) {
            cv.put(StringDecryptor.decrypt(""), this.phone);
        }
        int r = 0;
        if (cv.size() > 0) {
            ContentResolver cr = context.getContentResolver();
            r = cr.update(DbProvider.getAccountUri(context), cv, StringDecryptor.decrypt("") + current.rowId, null);
        }
        return r > 0;
    }

    /**
     * A null or empty extra is never written, so this cannot clear the stored value; in that case
     * it returns false without calling the provider.
     */
    public boolean updateExtra(Context context) {
        if (rowId < 0) {
            return false;
        }

        ContentValues cv = new ContentValues();
        if (!TextUtils.isEmpty(extra)) {
            cv.put(StringDecryptor.decrypt(""), extra);
        }
        int r = 0;
        if (cv.size() > 0) {
            ContentResolver cr = context.getContentResolver();
            r = cr.update(DbProvider.getAccountUri(context), cv, StringDecryptor.decrypt("") + this.rowId, null);
        }
        return r > 0;
    }

    /**
     * Type 11 is the only accountType value counted as bound.
     */
    public boolean isBound() {
        return this.accountType == 11;
    }

    /**
     * Builds a readable dump of most fields. openId, bio, appPackage and extra are not included.
     */
    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + rowId +
                StringDecryptor.decrypt("") + name + '\'' +
                StringDecryptor.decrypt("") + accountType +
                StringDecryptor.decrypt("") + nickName + '\'' +
                StringDecryptor.decrypt("") + phone + '\'' +
                StringDecryptor.decrypt("") + email + '\'' +
                StringDecryptor.decrypt("") + status +
                StringDecryptor.decrypt("") + loginType +
                StringDecryptor.decrypt("") + region + '\'' +
                StringDecryptor.decrypt("") + country + '\'' +
                StringDecryptor.decrypt("") + expireTime +
                StringDecryptor.decrypt("") + language + '\'' +
                StringDecryptor.decrypt("") +
                '}';
    }

}
