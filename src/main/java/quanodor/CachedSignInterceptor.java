/*
 * Signs an OkHttp request with the stored account's user id, token and nickname. It returns null
 * instead of a request when any of these is empty or no signature results. A request without a
 * body is signed with a fixed prefix plus the user id. A request with a body is signed from a
 * string cached in SessionStore2 under the request URL, such as the one buildFileUploadBody
 * stores, and that entry is removed after use so it serves one request. The signed request gets a
 * signature header and a user-agent header.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.Request;
import okhttp3.RequestBody;

import org.n.account.core.model.UserAccount;

public class CachedSignInterceptor extends AbstractRequestInterceptor {

    Context context;

    public CachedSignInterceptor(Context context) {
        // Keeps the application context so the interceptor does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public Object intercept(Object request) throws Exception {
        return sign((Request) request);
    }

    @Override
    public Request sign(Request request) {
        Request.Builder builder = request.newBuilder();
        // 获取账户
        UserAccount account = AccountDbHelper.queryAccount(context);

        String userId = AccountInfoUtils.getUserId(account);
        String token = AccountInfoUtils.getToken(account);
        String nickname = AccountInfoUtils.getNickname(account);

        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token) || TextUtils.isEmpty(nickname)) {
            return null;
        }

        String sign = null;
        RequestBody body = request.body();
        // 请求不带数据的
        if (body == null) {
            sign = StringDecryptor.decrypt("").concat(userId);
        } else {
            try {
                // 读取按URL缓存的待签名数据
                String signString = SessionStore2.getInstance().getValue(request.url().toString());

                // No cached entry for this URL leaves sign null, so the request is dropped by the
                // null return below.
                if (!TextUtils.isEmpty(signString)) {
                    // 计算签名
                    sign = UrlParamUtils.buildSignatureFromString(context, token, userId, nickname, signString, true);

                    try {
                        SessionStore2.getInstance().removeValue(request.url().toString());
                    } catch (Exception e) {

                    }
                }

            } catch (Exception e) {

            }
        }

        if (TextUtils.isEmpty(sign)) {
            return null;
        }
        builder.header(StringDecryptor.decrypt(""), sign);
        builder.header(StringDecryptor.decrypt(""), UserAgentUtils.getUserAgent());
        return builder.build();
    }

    @Override
    public String transform(String value) {
        // Returns null for every input.
        return null;
    }

}
