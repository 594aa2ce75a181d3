/*
 * Loads and updates the signed-in user's profile, either over the network or from the local
 * provider table at DbProvider.getSecondaryUri. Each network method gets a new builder from
 * RequestClientFactory and sets method code 17, a body from RequestBodyFactory, a parser and an
 * interceptor. It then starts the request with execute and reports results only through the
 * callback. loadCurrentUser combines both paths: it hands back the locally stored user first, then
 * asks the server, and the userLoaded flag decides whether the caller sees onStart. The static
 * helpers read, reset and delete the local rows without needing an instance.
 */
package org.n.account.core.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.melberio.core.data.DbProvider;

import quanodor.BindInfoParser;
import quanodor.CachedSignInterceptor;
import quanodor.HeaderMapParser;
import quanodor.HeaderSigningInterceptor;
import quanodor.RequestBodyFactory;
import quanodor.RequestBuilder2;
import quanodor.RequestClientFactory;
import quanodor.RequestUtils;
import quanodor.ResponseCallback;
import quanodor.SdkGlobals;
import quanodor.StringDecryptor;
import quanodor.UserJsonParser;
import quanodor.UserResponseParser;

public class UserRepository {
    /**
     * Used by every instance method, both for provider access and for building requests.
     */
    Context context;
    /**
     * Set by loadCurrentUser once a locally stored user has been delivered. Its network callback
     * reads it to decide whether to forward onStart.
     */
    boolean userLoaded;

    public UserRepository(Context context) {
        this.context = context;
    }

    /**
     * Reports an event when a reporter is present, then posts the file in an upload body built
     * with serverPath. HeaderMapParser turns the reply into the string map given to the callback.
     * This request alone uses CachedSignInterceptor instead of HeaderSigningInterceptor. Nothing
     * here catches exceptions, so any thrown while building or starting the request reaches the
     * caller.
     */
    public void uploadAvatar(final File file,
                             String serverPath,
                             final ResponseCallback<Map<String, String>> callback) throws Exception {
        if (SdkGlobals.getEventReporter() != null) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            bundle.putString(StringDecryptor.decrypt(""), serverPath);
            // Every report in this class uses this same event code and differs only in the bundle
            // contents.
            SdkGlobals.getEventReporter().report(67244405, bundle);
        }

        RequestBuilder2 builder = RequestClientFactory.getInstance(context).newBuilder();
        builder.setUrl(RequestBodyFactory.getAvatarUploadUrl(context))
                .setMethod(17)
                .setBody(RequestBodyFactory.buildFileUploadBody(context, serverPath, file))
                .setCallback(callback)
                .setParser(new HeaderMapParser(context))
                .addInterceptor2(new CachedSignInterceptor(context));
        builder.getClient().execute();
    }

    /**
     * Sends info as a form body; UserResponseParser turns the reply into the String passed to the
     * callback.
     */
    public void updateInfo(Map<String, String> info, final ResponseCallback<String> callback) {
        RequestBuilder2 builder = RequestClientFactory.getInstance(context).newBuilder();
        builder.setUrl(RequestBodyFactory.getUpdateInfoUrl(context))
                .setMethod(17)
                .setBody(RequestBodyFactory.buildMapForm(context, info))
                .setCallback(callback)
                .setParser(new UserResponseParser(context))
                .addInterceptor2(new HeaderSigningInterceptor(context));
        builder.getClient().execute();
    }

    /**
     * The callback can receive onSuccess twice: first with the stored user, before the request is
     * started, and then with the server's user. onStart is forwarded only when no stored user was
     * delivered, while onFinish and onError are always forwarded when a callback is given.
     */
    public void loadCurrentUser(final ResponseCallback<User> callback) {
        // Cleared first so that a value left by an earlier call cannot suppress this call's
        // onStart.
        userLoaded = false;
        if (SdkGlobals.getEventReporter() != null) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            SdkGlobals.getEventReporter().report(67244405, bundle);
        }

        // Deliver the locally stored user first, then refresh it from the server
        try {
            // The try also covers the caller's onSuccess. If the local read or onSuccess throws,
            // the error is dropped, userLoaded stays false so onStart will be forwarded, and the
            // network request still runs.
            User user = queryCurrentUser(context);
            if (user != null) {
                if (callback != null) {
                    callback.onSuccess(user);
                }
                userLoaded = true;

                if (SdkGlobals.getEventReporter() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    SdkGlobals.getEventReporter().report(67244405, bundle);
                }
            }
        } catch (Exception ignored) {
        }

        RequestBuilder2 builder = RequestClientFactory.getInstance(context).newBuilder();
        // The anonymous callback below checks callback for null before each forward, so callers of
        // loadCurrentUser may pass null.
        builder.setUrl(RequestBodyFactory.getUserInfoUrl(context))
                .setMethod(17)
                .setBody(RequestBodyFactory.buildCommonForm(context))
                .setCallback(new ResponseCallback<User>() {
                    @Override
                    public void onStart() {
                        if (!userLoaded && callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onSuccess(User user) {
                        if (callback != null) {
                            callback.onSuccess(user);
                        }
                    }

                    @Override
                    public void onError(int i, String error) {
                        if (callback != null) {
                            callback.onError(i, error);
                        }
                    }
                })
                .setParser(new UserJsonParser(context))
                .addInterceptor2(new HeaderSigningInterceptor(context));
        builder.getClient().execute();
    }

    /**
     * Requests bind details for both type and id; BindInfoParser builds the BindInfo handed to the
     * callback.
     */
    public void fetchBindInfo(int type, String id, ResponseCallback<BindInfo> callback) {
        RequestBuilder2 builder = RequestClientFactory.getInstance(context).newBuilder();
        builder.setUrl(RequestBodyFactory.getBindInfoUrl(context))
                .setMethod(17)
                .setBody(RequestBodyFactory.buildTypedForm(context, type, id))
                .setCallback(callback)
                .setParser(new BindInfoParser(context))
                .addInterceptor2(new HeaderSigningInterceptor(context));
        builder.getClient().execute();
    }

    /**
     * Unlike fetchBindInfo, this sends only type, through a code form, to a separate URL.
     */
    public void fetchBindInfoById(int type, ResponseCallback<BindInfo> callback) {
        RequestBuilder2 builder = RequestClientFactory.getInstance(context).newBuilder();
        builder.setUrl(RequestBodyFactory.getBindInfoByTypeUrl(context))
                .setMethod(17)
                .setBody(RequestBodyFactory.buildCodeForm(context, type))
                .setCallback(callback)
                .setParser(new BindInfoParser(context))
                .addInterceptor2(new HeaderSigningInterceptor(context));
        builder.getClient().execute();
    }

    /**
     * Queries with a fixed selection and a null projection, so all columns come back, and maps
     * only the first row. It returns null when the cursor is null, has no rows, or readUser
     * throws. Any cursor obtained is closed in the finally block.
     */
    public static User queryCurrentUser(Context context) {
        Cursor c = context.getContentResolver().query(
                DbProvider.getSecondaryUri(context),
                null,
                StringDecryptor.decrypt(""),
                null,
                null);
        User user = null;
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    user = readUser(c);
                }
            } catch (Exception ignored) {
            } finally {
                RequestUtils.closeQuietly(c);
            }
        }
        return user;
    }

    /**
     * Sets one column to 0 on the rows matched by a fixed selection. The rows themselves stay,
     * unlike with clearUsers.
     */
    public static void markLoggedOut(Context context) {
        ContentValues cv = new ContentValues();
        cv.put(StringDecryptor.decrypt(""), 0);
        context.getContentResolver().update(
                DbProvider.getSecondaryUri(context),
                cv,
                StringDecryptor.decrypt(""),
                null
        );
    }

    /**
     * A null selection deletes every row behind the secondary URI.
     */
    public static void clearUsers(Context context) {
        context.getContentResolver().delete(
                DbProvider.getSecondaryUri(context),
                null,
                null);
    }

    /**
     * Reads the cursor's current row into a new User. An exception from any column read propagates
     * to queryCurrentUser, which then returns null instead of a partly filled user.
     */
    private static User readUser(Cursor cr) {
        User c = new User();

        c.userId = cr.getString(cr.getColumnIndex(StringDecryptor.decrypt("")));
        c.avatarUrl = cr.getString(cr.getColumnIndex(StringDecryptor.decrypt("")));
        c.birthday = cr.getString(cr.getColumnIndex(StringDecryptor.decrypt("")));
        c.location = cr.getString(cr.getColumnIndex(StringDecryptor.decrypt("")));
        c.signature = cr.getString(cr.getColumnIndex(StringDecryptor.decrypt("")));
        c.email = cr.getString(cr.getColumnIndex(StringDecryptor.decrypt("")));
        c.website = cr.getString(cr.getColumnIndex(StringDecryptor.decrypt("")));
        c.company = cr.getString(cr.getColumnIndex(StringDecryptor.decrypt("")));
        c.nickname = cr.getString(cr.getColumnIndex(StringDecryptor.decrypt("")));
        c.phone = cr.getString(cr.getColumnIndex(StringDecryptor.decrypt("")));
        c.accountType = cr.getInt(cr.getColumnIndex(StringDecryptor.decrypt("")));
        c.revision = cr.getInt(cr.getColumnIndex(StringDecryptor.decrypt("")));

        // Tags are stored as JSON array text. For example, ["a","b"] gives tags [a, b], with each
        // element read through optString. Unparsable or empty text leaves tags unset rather than
        // an empty list.
        String tagList = cr.getString(cr.getColumnIndex(StringDecryptor.decrypt("")));
        if (!TextUtils.isEmpty(tagList)) {
            JSONArray array = null;
            try {
                array = new JSONArray(tagList);
            } catch (Exception ignored) {
            }
            if (array != null) {
                int len = array.length();
                c.tags = new ArrayList<>(len);
                for (int i = 0; i < len; i++) {
                    c.tags.add(array.optString(i));
                }
            }
        }

        // Bind infos are a JSON object whose keys become map keys, each value converted by
        // BindInfo.fromJson. For example, {"k":{...}} gives a map with the single key k. A value
        // that is not an object reaches fromJson as null through optJSONObject, and unparsable
        // text leaves bindInfos unset.
        String bindInfos = cr.getString(cr.getColumnIndex(StringDecryptor.decrypt("")));
        if (!TextUtils.isEmpty(bindInfos)) {
            JSONObject object = null;
            try {
                object = new JSONObject(bindInfos);
            } catch (JSONException ignored) {
            }
            if (object != null) {
                Iterator<String> iter = object.keys();
                c.bindInfos = new HashMap<>();
                while (iter.hasNext()) {
                    String key = iter.next();
                    c.bindInfos.put(key, BindInfo.fromJson(object.optJSONObject(key)));
                }
            }
        }

        // Address and education each come from their own JSON text column, passed to fromJson
        // unchecked, so null or empty text is handled there.
        String json = cr.getString(cr.getColumnIndex(StringDecryptor.decrypt("")));
        c.address = Address.fromJson(json);

        json = cr.getString(cr.getColumnIndex(StringDecryptor.decrypt("")));
        c.education = Education.fromJson(json);

        return c;
    }

}
