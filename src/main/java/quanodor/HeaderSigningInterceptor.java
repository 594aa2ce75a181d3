/*
 * Adds a signature header and a user-agent header to an OkHttp request, using the account given at
 * construction or else the stored account. A request with a body is signed over the body's
 * serialized text; a request without a body is signed with a fixed prefix plus the user id. If the
 * account lacks a user id, token or nickname, the request is sent unsigned with only the
 * user-agent header. If signing was attempted but produced nothing, null is returned instead.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.n.account.core.model.UserAccount;
import okio.Buffer;

public class HeaderSigningInterceptor extends AbstractRequestInterceptor {

    Context context;
    /**
     * Optional; when null, each sign call reads the stored account afresh.
     */
    UserAccount account;


    @Override
    public Object intercept(Object request) throws Exception {
        return sign((Request) request);
    }

    public HeaderSigningInterceptor(Context context) {
        this.context = context.getApplicationContext();
    }

    public HeaderSigningInterceptor(Context context, UserAccount account) {
        this.context = context.getApplicationContext();
        this.account = account;
    }


    @Override
    public Request sign(Request request) {
        Request.Builder builder = request.newBuilder();

        UserAccount account = this.account;
        if (account == null) {
            // 获取账户信息
            account = AccountDbHelper.queryAccount(context);
        }

        String userId = AccountInfoUtils.getUserId(account);
        String token = AccountInfoUtils.getToken(account);
        String nickname = AccountInfoUtils.getNickname(account);

        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(nickname)) {
            String sign = null;
            RequestBody body = request.body();

            // 请求不带数据的
            if (body == null) {
                sign = StringDecryptor.decrypt("").concat(userId);
            } else {
                try {
                    // 读取请求数据，计算签名
                    Buffer buffer = new Buffer();
                    // The body is written into a buffer, so the signed text is the body as it is
                    // serialized for sending.
                    body.writeTo(buffer);
                    Charset charset = Charset.forName(StringDecryptor.decrypt(""));
                    MediaType contentType = body.contentType();
                    // A charset declared in the body's content type replaces the default charset;
                    // without one, the default is used.
                    if (contentType != null) {
                        charset = contentType.charset(charset);
                    }

                    // 计算签名
                    sign = UrlParamUtils.buildSignatureFromString(context, token, userId, nickname, buffer.readString(charset), true);
                } catch (Exception ignored) {
                }
            }

            // An exception while reading the body leaves sign null, so the request is dropped.
            if (TextUtils.isEmpty(sign)) {
                return null;
            }
            builder.header(StringDecryptor.decrypt(""), sign);
        }

        builder.header(StringDecryptor.decrypt(""), UserAgentUtils.getUserAgent());

        return builder.build();
    }

    @Override
    public String transform(String value) {
        // Returns null for every input.
        return null;
    }

}
