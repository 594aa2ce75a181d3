/*
 * Reads, parses, clears and deletes the stored user account, which sits behind a content provider
 * reached through DbProvider.getAccountUri. queryAccount reads the first matching row and turns it
 * into a UserAccount through parseAccount. hasAccount caches whether such a row exists in the
 * shared static DbProvider.initialized, and clearAccount and deleteAllData set that back to null
 * so the next check queries again. parseAccountJson builds a UserAccount from a server JSON reply
 * plus response headers. updateAccount and fetchUnboundAccount start with a local query and then
 * hand off to AccountRequester, passing each callback event on to the caller's callback when one
 * is given.
 */
package quanodor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;
import org.melberio.core.data.DataChangeReceiver;
import org.melberio.core.data.DbProvider;
import org.melberio.core.data.SettingsStore;
import org.n.account.core.model.UserAccount;
import org.n.account.core.model.UserRepository;

/**
 * Account Database Helper.
 */
public class AccountDbHelper {

    static final String ACCOUNT_TAG = StringDecryptor.decrypt("");

    /**
     * Returns null in three cases: the resolver gives no cursor, the cursor has no rows, or
     * parseAccount throws, since the exception is caught and dropped. Only the first row is read,
     * even when the selection matches more than one.
     */
    public static UserAccount queryAccount(final Context context) {
        Cursor cursor = context.getContentResolver().query(DbProvider.getAccountUri(context), null, StringDecryptor.decrypt(""),
                null, null);
        UserAccount account = null;
        if (null != cursor) {
            try {
                if (cursor.moveToFirst()) {
                    account = parseAccount(cursor);
                }
            } catch (Exception e) {
            } finally {
                // Runs in finally, so the cursor is closed whether parsing succeeds or throws.
                RequestUtils.closeQuietly(cursor);
            }
        }
        return account;
    }

    /**
     * DbProvider.initialized has three states: null means unknown, and true or false is the result
     * of the last query. The provider is queried only while the value is null, so a true or false
     * result is reused until clearAccount or deleteAllData resets it. A query that throws leaves
     * it null, so this call returns false and the next call tries again.
     */
    public static boolean hasAccount(Context context) {
        if (DbProvider.initialized == null) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(DbProvider.getAccountUri(context), null, StringDecryptor.decrypt(""),
                        null, null);
                if (null != cursor && cursor.moveToFirst()) {
                    DbProvider.initialized = true;
                } else {
                    DbProvider.initialized = false;
                }
            } catch (Exception e) {
                DbProvider.initialized = null;
            } finally {
                RequestUtils.closeQuietly(cursor);
            }
        }
        // Reads the Boolean this way so that a null value gives false instead of throwing when it
        // is unboxed.
        return DbProvider.initialized != null && DbProvider.initialized;
    }

    /**
     * The nested user object and the account id are read with getJSONObject and getString, which
     * throw when the key is absent; the catch then turns that into a null return. The other fields
     * are optional. optString gives an empty string, not null, for a missing key, so loginId and
     * nickname end up as "" when absent, while phone and iconUrl stay null unless has() finds
     * their keys. The SessionStore2 flag at the end is set only when every earlier step succeeded.
     */
    public static UserAccount parseAccountJson(Context context, JSONObject res, final Map<String, String> headers,
                                               int type) {
        try {
            UserAccount account = new UserAccount();
            String nickname = null;
            String loginId = null;
            String email = null;
            String iconUrl = null;
            String accountId = null;
            String phone = null;

            JSONObject userInfoObj = res.getJSONObject(StringDecryptor.decrypt(""));
            accountId = userInfoObj.getString(StringDecryptor.decrypt(""));
            loginId = userInfoObj.optString(StringDecryptor.decrypt(""));
            // Email is read only for types 2 and 3. For any other type the account's email stays
            // null.
            if (type == 2 || type == 3) {
                email = userInfoObj.optString(StringDecryptor.decrypt(""));
            }
            nickname = userInfoObj.optString(StringDecryptor.decrypt(""));
            userInfoObj.optInt(StringDecryptor.decrypt(""));
            if (type == 2) {
                TextUtils.isEmpty(userInfoObj.optString(StringDecryptor.decrypt("")));
            } else {
                userInfoObj.optString(StringDecryptor.decrypt(""));
            }
            if (userInfoObj.has(StringDecryptor.decrypt(""))) {
                phone = userInfoObj.getString(StringDecryptor.decrypt(""));
            }
            if (userInfoObj.has(StringDecryptor.decrypt(""))) {
                iconUrl = userInfoObj.getString(StringDecryptor.decrypt(""));
            }
            if (userInfoObj.has(StringDecryptor.decrypt(""))) {
                Integer.parseInt(userInfoObj.getString(StringDecryptor.decrypt("")));
            }

            // name takes the required id from the JSON, and openId takes the optional login id.
            account.name = accountId;
            account.openId = loginId;
            account.nickName = nickname;
            account.phone = phone;
            // The optional icon value goes into bio. parseAccount reads bio back from its own
            // column.
            account.bio = iconUrl;
            if (null != headers) {
                account.region = headers.get(StringDecryptor.decrypt(""));
                // Long.parseLong throws on null, so the header is checked first and expireTime
                // keeps its default when the header is missing. A header that is present but not
                // numeric still throws, and the method then returns null.
                if (headers.get(StringDecryptor.decrypt("")) != null)
                    account.expireTime = Long.parseLong(headers.get(StringDecryptor.decrypt("")));
                account.extra = headers.get(StringDecryptor.decrypt(""));
            }
            account.accountType = type;
            // Accounts built from a server reply always get status 4 and loginType 1, whatever
            // their type.
            account.status = 4;
            account.loginType = 1;
            account.email = email;
            // optInt falls back to 0 when the key is missing or not numeric, so the flag is
            // enabled only for an exact value of 1.
            boolean reset = (userInfoObj.optInt(StringDecryptor.decrypt(""), 0) == 1);
            SessionStore2.getInstance().setEnabled(reset);


            return account;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the cursor's current row, so the caller must already have moved the cursor onto a row,
     * as queryAccount does with moveToFirst. Every column must be in the projection; queryAccount
     * passes a null projection, which returns all columns.
     */
    public static UserAccount parseAccount(Cursor cursor) {
        UserAccount account = new UserAccount();
        account.name = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
        account.openId = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
        account.accountType = cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt("")));
        account.nickName = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
        account.phone = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
        account.bio = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
        account.email = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
        account.status = cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt("")));
        account.loginType = cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt("")));
        account.region = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
        account.rowId = cursor.getLong(cursor.getColumnIndex(StringDecryptor.decrypt("")));
        account.country = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
        account.language = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
        account.expireTime = cursor.getLong(cursor.getColumnIndex(StringDecryptor.decrypt("")));
        account.appPackage = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
        account.extra = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
        return account;
    }

    /**
     * Logs the user out without deleting the row. It resets the cache, marks the user logged out,
     * clears the session store and the default setting, and then writes 0 into one column of the
     * matching rows. If any step throws, the later steps in the try are skipped and the error is
     * swallowed.
     */
    public static void clearAccount(Context context) {
        try {
            DbProvider.initialized = null;
            UserRepository.markLoggedOut(context);
            SessionStore2.getInstance().clear();
            SettingsStore.saveDefault(context, "");
            ContentValues values = new ContentValues();
            values.put(StringDecryptor.decrypt(""), 0);
            context.getApplicationContext().getContentResolver().update(DbProvider.getAccountUri(context), values,
                    StringDecryptor.decrypt(""), null);
        } catch (Exception e) {

        }
        // Sits outside the try, so listeners hear about the change even when clearing failed
        // partway.
        DataChangeReceiver.sendBroadcast(context, StringDecryptor.decrypt(""));
    }

    /**
     * A null context does nothing. Unlike clearAccount, this method deletes every account row (the
     * selection is null) and clears the UserRepository users as well. Any exception stops the
     * remaining deletions without being reported.
     */
    public static void deleteAllData(Context context) {
        if (context == null) return;
        try {
            DbProvider.initialized = null;
            SessionStore2.getInstance().clear();
            SettingsStore.saveDefault(context, "");
            UserRepository.clearUsers(context);
            context.getApplicationContext().getContentResolver().delete(DbProvider.getAccountUri(context),
                    null, null);
            // Sent inside the try, so the broadcast happens only if the earlier steps succeeded.
            // It also goes out before the extra tables below are deleted.
            DataChangeReceiver.sendBroadcast(context, StringDecryptor.decrypt(""));
            // The provider paths under the package authority are deleted only when this database
            // file exists, so an install without that file skips them.
            if (context.getDatabasePath(StringDecryptor.decrypt("")).exists()) {
                final Uri authorityUri = getAuthorityUri(context);
                context.getContentResolver().delete(Uri.withAppendedPath(authorityUri, StringDecryptor.decrypt("")),
                        null, null);
                context.getContentResolver().delete(Uri.withAppendedPath(authorityUri, StringDecryptor.decrypt("")), null
                        , null);
                context.getContentResolver().delete(Uri.withAppendedPath(authorityUri, StringDecryptor.decrypt("")), null,
                        null);
                context.getContentResolver().delete(Uri.withAppendedPath(authorityUri, StringDecryptor.decrypt("")),
                        null, null);
                context.getContentResolver().delete(Uri.withAppendedPath(authorityUri, StringDecryptor.decrypt("")),
                        null, null);
            }
            // A second database gets the same check. Its URI is built from a prefix, the package
            // name and a suffix, not from getAuthorityUri.
            if (context.getDatabasePath(StringDecryptor.decrypt("")).exists()) {
                final Uri address = Uri.parse(StringDecryptor.decrypt("") + context.getPackageName() + StringDecryptor.decrypt(""));
                context.getContentResolver().delete(Uri.withAppendedPath(address, StringDecryptor.decrypt("")), null,
                        null);
                context.getContentResolver().delete(Uri.withAppendedPath(address, StringDecryptor.decrypt("")), null
                        , null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The authority is the app's package name followed by a fixed suffix, so it differs for each
     * installed package.
     */
    private static String getPackageAuthority(final Context context) {
        return context.getPackageName() + StringDecryptor.decrypt("");
    }

    /**
     * Puts a scheme prefix in front of the package authority to make the base URI for appending
     * table paths.
     */
    private static Uri getAuthorityUri(final Context context) {
        final String packageAuthority = getPackageAuthority(context);
        return Uri.parse(StringDecryptor.decrypt("") + packageAuthority);
    }

    /**
     * Reads the account before clearAccount runs, so the upload's signing interceptor still gets
     * the old account, which is null if none was stored. Local state is cleared before the request
     * starts, and a failed request does not restore it.
     */
    public static void updateAccount(final Context context, final ResponseCallback<String> callback) {
        final UserAccount account = queryAccount(context);
        clearAccount(context);
        new AccountRequester(context).uploadAvatar(account, new ResponseCallback<String>() {
            @Override
            public void onStart() {
                if (null != callback) {
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (null != callback) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(int status, String error) {
                if (null != callback) {
                    callback.onError(status, error);
                }
            }

        });

    }

    /**
     * Does nothing, and never calls the callback, unless a stored account exists and its extra is
     * null.
     */
    public static void fetchUnboundAccount(final Context context, final ResponseCallback<UserAccount> callback) {
        final UserAccount account = AccountDbHelper.queryAccount(context);
        if (account != null && account.extra == null) {
            new AccountRequester(context).fetchUserInfo(new ResponseCallback<UserAccount>() {
                @Override
                public void onStart() {
                    if (null != callback) {
                        callback.onStart();
                    }
                }

                @Override
                public void onFinish() {
                    if (null != callback) {
                        callback.onFinish();
                    }
                }

                @Override
                public void onSuccess(UserAccount response) {
                    // updateExtra is called on the fetched account before the caller hears of
                    // success.
                    response.updateExtra(context);
                    if (null != callback) {
                        callback.onSuccess(response);
                    }
                }

                @Override
                public void onError(int status, String error) {
                    if (null != callback) {
                        callback.onError(status, error);
                    }
                }

            });
        }
    }

    /**
     * Returns early unless RequestUtils accepts code 11 and no account is stored. Type 11 gets a
     * ContextProviderImpl, so any Context works here and no Activity is needed.
     */
    public static void fetchAccountIfMissing(Context context, LoginCallback callback) {
        if (!RequestUtils.hasErrorCode(11)) return;
        UserAccount account = AccountDbHelper.queryAccount(context);
        if (account != null) return;
        try {
            // In BaseLoginHandler, setCallback also starts the flow. An AuthCodeException is
            // printed and not passed on, so the caller gets no callback for it.
            LoginFlow.LoginFlowFactory.create(context, 11).setCallback(callback);
        } catch (AuthCodeException e) {
            e.printStackTrace();
        }
    }
}
