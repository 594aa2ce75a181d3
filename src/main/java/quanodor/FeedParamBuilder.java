/*
 * Request builder for the paged materials feed. It writes the timestamp, page size, user id and
 * position into the body. It adds one extra integer field, set to 1, only when the requested user
 * differs from the signed-in account.
 */
package quanodor;

import android.text.TextUtils;

import defPackage.AccountManager2;

import org.json.JSONException;
import org.json.JSONObject;

final class FeedParamBuilder implements NetRequests.RequestBuilder {
    final int pageSize;
    final long timestamp;
    final String userId;
    final long position;

    FeedParamBuilder(long timestamp, int pageSize, String userId, long position) {
        this.timestamp = timestamp;
        this.pageSize = pageSize;
        this.userId = userId;
        this.position = position;
    }

    @Override
    public final void build(JSONObject data) throws JSONException {
        data.put(StringDecryptor.decrypt(""), this.timestamp);
        data.put(StringDecryptor.decrypt(""), this.pageSize);
        data.put(StringDecryptor.decrypt(""), this.userId);
        data.put(StringDecryptor.decrypt(""), this.position);
        // TextUtils.equals treats two nulls as equal, so a null userId with no signed-in user id
        // also leaves the extra field out.
        if (!TextUtils.equals(this.userId, AccountManager2.INSTANCE.getUserId())) {
            data.put(StringDecryptor.decrypt(""), 1);
        }
    }
}
