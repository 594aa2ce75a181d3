/*
 * Signs OkHttp requests the same way HeaderSigningInterceptor does, but only from the UserAccount
 * passed at construction. Its region, country and language fields take the place of user id, token
 * and nickname. A null account yields null. When any of the three fields is empty, the request is
 * sent unsigned with only the user-agent header. A request without a body is signed with a fixed
 * prefix plus region; otherwise the serialized body text is signed, and a failed signature yields
 * null.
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

public class ModelSigningInterceptor extends AbstractRequestInterceptor {

    Context context;
    UserAccount account;

    @Override
    public Object intercept(Object request) throws Exception {
        return sign((Request) request);
    }


    public ModelSigningInterceptor(Context context, UserAccount account) {
        this.context = context.getApplicationContext();
        this.account = account;
    }


    @Override
    public Request sign(Request request) {
        Request.Builder builder = request.newBuilder();

        // Unlike HeaderSigningInterceptor, there is no fallback to the stored account.
        UserAccount account = this.account;

        if (account == null) {
            return null;
        }

        String region = account.region;
        String country = this.account.country;
        String language = this.account.language;

        if (!TextUtils.isEmpty(region) && !TextUtils.isEmpty(country) && !TextUtils.isEmpty(language)) {
            String sign = null;
            RequestBody body = request.body();

            // 请求不带数据的
            if (body == null) {
                sign = StringDecryptor.decrypt("").concat(region);
            } else {
                try {
                    // 读取请求数据，计算签名
                    Buffer buffer = new Buffer();
                    body.writeTo(buffer);
                    Charset charset = Charset.forName(StringDecryptor.decrypt(""));
                    MediaType contentType = body.contentType();
                    if (contentType != null) {
                        charset = contentType.charset(charset);
                    }

                    // 计算签名
                    sign = UrlParamUtils.buildSignatureFromString(context, country, region, language, buffer.readString(charset), true);
                } catch (Exception ignored) {
                }
            }

            // A failure while reading the body leaves sign null, so the request is dropped.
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
        return null;
    }

}
