/*
 * Static helpers that build the form and multipart bodies for account API calls, plus the URLs
 * those calls go to. Every body builder ends by adding the common API parameters through
 * RequestUtils.addCommonFormParams. Several builders generate a 16-character random nonce, put it
 * in the form and store it with SessionStore2.setToken, which AccountBuilder and
 * AccountResponseParser later copy into account.language. buildFileUploadBody also caches the
 * serialized text of its signable fields under getHostC's URL, where CachedSignInterceptor picks
 * it up to sign the request.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;

public class RequestBodyFactory {

    /**
     * Contains only the common parameters, with no call-specific fields.
     */
    public static RequestBody buildCommonForm(Context context) {
        FormBody.Builder builder = new FormBody.Builder();

        // 添加通用api参数
        return RequestUtils.addCommonFormParams(context, builder).build();
    }


    /**
     * Sends a fixed type value of 3, the user id (an empty string when null), the caller's sign,
     * the current time in milliseconds, the nonce and the SDK default version.
     */
    public static RequestBody buildSignedForm(Context context, String userId, String sign) {
        // 随机字符串
        String nonce = RequestUtils.randomString(16);
        FormBody.Builder builder = new FormBody.Builder().add(StringDecryptor.decrypt(""), String.valueOf(3))
            .add(StringDecryptor.decrypt(""), userId == null ? "" : userId)
            .add(StringDecryptor.decrypt(""), sign)
            .add(StringDecryptor.decrypt(""), String.valueOf(System.currentTimeMillis()))
            .add(StringDecryptor.decrypt(""), nonce)
            .add(StringDecryptor.decrypt(""), String.valueOf(SdkGlobals.getDefaultVersion()));
        // Each later builder that generates a nonce overwrites this value, so the token read back
        // when a response is parsed is the nonce of the most recently built such form.
        SessionStore2.getInstance().setToken(nonce);

        RequestUtils.addCommonFormParams(context, builder);
        return builder.build();
    }

    /**
     * Builds a multipart form with the encoded file data, the caller's nonce, the common
     * parameters and the raw file part. It throws, with the file path in the message, when
     * CipherCodec.encode returns null or an empty string.
     */
    public static RequestBody buildFileUploadBody(Context context, String nonce, File file) throws Exception {
        // 上传表单类
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // 添加类型
        builder.setType(MultipartBody.FORM);
        MediaType mediaType = MediaType.parse(StringDecryptor.decrypt(""));
        RequestBody body = RequestBody.create(mediaType, file);
        MultipartBody.Part part = MultipartBody.Part.createFormData(StringDecryptor.decrypt(""), file.getName(), body);

        // 要进行数据编码
        String data = CipherCodec.encode(file);

        // An empty encoding aborts before anything is cached, so a failed upload leaves no stale
        // signing entry.
        if (TextUtils.isEmpty(data)) {
            throw new Exception(StringDecryptor.decrypt("") + file.getPath() + StringDecryptor.decrypt(""));
        }

        builder.addFormDataPart(StringDecryptor.decrypt(""), data)
            .addFormDataPart(StringDecryptor.decrypt(""), nonce);

        // 添加公共数据
        RequestUtils.addCommonFormParams(context, builder);
        // Multipart parts keep the order in which they are added, so the file part comes after the
        // common parameters.
        builder.addPart(part);

        //  生成对应的签名
        FormBody.Builder signBuilder = new FormBody.Builder();
        signBuilder.add(StringDecryptor.decrypt(""), data).add(StringDecryptor.decrypt(""), nonce);
        RequestUtils.addCommonFormParams(context, signBuilder);
        FormBody formBody = signBuilder.build();

        Buffer buffer = new Buffer();
        formBody.writeTo(buffer);
        Charset charset = Charset.forName(StringDecryptor.decrypt(""));
        MediaType contentType = formBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(charset);
        }

        // Cached under getHostC's URL. CachedSignInterceptor looks the entry up by the request URL
        // and removes it after one use, so the request must target exactly that URL for signing to
        // find it.
        SessionStore2.getInstance().putValue(RequestBodyFactory.getHostC(context), buffer.readString(charset));
        return builder.build();
    }

    /**
     * Sends the type, the current time in milliseconds and the target, followed by the common
     * parameters.
     */
    public static RequestBody buildTypedForm(Context context, int type, String target) {
        FormBody.Builder builder = new FormBody.Builder().add(StringDecryptor.decrypt(""), String.valueOf(type))
            .add(StringDecryptor.decrypt(""), String.valueOf(System.currentTimeMillis()));

        // 类型2使用另一个参数名
        if (type != 2) {
            builder.add(StringDecryptor.decrypt(""), target);
        } else {
            builder.add(StringDecryptor.decrypt(""), target);
        }

        RequestUtils.addCommonFormParams(context, builder);
        return builder.build();
    }

    /**
     * Sends only the type and the current time in milliseconds before the common parameters.
     */
    public static RequestBody buildCodeForm(Context context, int type) {
        FormBody.Builder builder = new FormBody.Builder().add(StringDecryptor.decrypt(""), String.valueOf(type))
            .add(StringDecryptor.decrypt(""), String.valueOf(System.currentTimeMillis()));

        RequestUtils.addCommonFormParams(context, builder);
        return builder.build();
    }

    /**
     * Adds the entries in map iteration order; an empty map yields just the common parameters.
     */
    public static RequestBody buildMapForm(Context context, Map<String, String> keyValues) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : keyValues.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }

        RequestUtils.addCommonFormParams(context, builder);
        return builder.build();
    }

    /**
     * Sends the type, typeStr, a new nonce, sign and typeValue, and stores the nonce as the
     * session token.
     */
    public static RequestBody buildBindPhoneForm(Context context, int type, String sign, String typeStr, String typeValue) {
        // 随机字符串
        String nonce = RequestUtils.randomString(16);
        FormBody.Builder builder = new FormBody.Builder().add(StringDecryptor.decrypt(""), String.valueOf(type)).add(StringDecryptor.decrypt(""), typeStr).add(StringDecryptor.decrypt(""), nonce);
        builder.add(StringDecryptor.decrypt(""), sign);

        builder.add(StringDecryptor.decrypt(""), typeValue);
        SessionStore2.getInstance().setToken(nonce);

        RequestUtils.addCommonFormParams(context, builder);
        return builder.build();
    }

    /**
     * Same layout as buildBindPhoneForm, with signStr and mapStr in the two caller-supplied value
     * slots.
     */
    public static RequestBody buildBindEmailForm(Context context, int type, String sign, String signStr, String mapStr) {
        // 随机字符串
        String nonce = RequestUtils.randomString(16);
        FormBody.Builder builder = new FormBody.Builder().add(StringDecryptor.decrypt(""), String.valueOf(type)).add(StringDecryptor.decrypt(""), signStr).add(StringDecryptor.decrypt(""), nonce);
        builder.add(StringDecryptor.decrypt(""), sign);

        builder.add(StringDecryptor.decrypt(""), mapStr);
        SessionStore2.getInstance().setToken(nonce);

        RequestUtils.addCommonFormParams(context, builder);
        return builder.build();
    }

    /**
     * Overload that sends the type, a new nonce, then key and value, and stores the nonce as the
     * session token.
     */
    public static RequestBody buildTypedForm(Context context, int type, String key, String value) {
        // 随机字符串
        String nonce = RequestUtils.randomString(16);
        FormBody.Builder builder = new FormBody.Builder().add(StringDecryptor.decrypt(""), String.valueOf(type)).add(StringDecryptor.decrypt(""), nonce);
        builder.add(StringDecryptor.decrypt(""), key);
        builder.add(StringDecryptor.decrypt(""), value);
        SessionStore2.getInstance().setToken(nonce);

        RequestUtils.addCommonFormParams(context, builder);
        return builder.build();
    }

    /**
     * Generates no nonce, so the session token is left unchanged.
     */
    public static RequestBody buildTypedValueForm(Context context, int type, String value) {
        FormBody.Builder builder = new FormBody.Builder().add(StringDecryptor.decrypt(""), String.valueOf(type)).add(StringDecryptor.decrypt(""), value);

        RequestUtils.addCommonFormParams(context, builder);
        return builder.build();
    }

    /**
     * Sends the fixed type value 11 with the caller's token and a new nonce; the session token is
     * then replaced by the nonce, not by the token that was sent.
     */
    public static RequestBody buildTokenForm(Context context, String token) {
        // 随机字符串
        String nonce = RequestUtils.randomString(16);
        FormBody.Builder builder = new FormBody.Builder().add(StringDecryptor.decrypt(""), String.valueOf(11)).add(StringDecryptor.decrypt(""), token).add(StringDecryptor.decrypt(""), nonce);
        SessionStore2.getInstance().setToken(nonce);

        RequestUtils.addCommonFormParams(context, builder);
        return builder.build();
    }

    /**
     * Like every URL getter below, reads the core URL from AccountSdk on each call, so a changed
     * core URL applies to the next request built.
     */
    public static final String getLoginUrl(Context context) {
        return AccountSdk.getInstance(context).getCoreUrl() + StringDecryptor.decrypt("");
    }

    public static final String getTypedLoginUrl(Context context) {
        return AccountSdk.getInstance(context).getCoreUrl() + StringDecryptor.decrypt("");
    }

    public static final String getHostC(Context context) {
        return AccountSdk.getInstance(context).getCoreUrl() + StringDecryptor.decrypt("");
    }

    public static final String getSwitchAccountUrl(Context context) {
        return AccountSdk.getInstance(context).getCoreUrl() + StringDecryptor.decrypt("");
    }

    public static final String getUploadAvatarUrl(Context context) {
        return AccountSdk.getInstance(context).getCoreUrl() + StringDecryptor.decrypt("");
    }

    public static final String getBindInfoUrl(Context context) {
        return AccountSdk.getInstance(context).getCoreUrl() + StringDecryptor.decrypt("");
    }

    public static final String getUserInfoUrl(Context context) {
        return AccountSdk.getInstance(context).getCoreUrl() + StringDecryptor.decrypt("");
    }

    public static final String getAvatarUploadUrl(Context context) {
        return AccountSdk.getInstance(context).getCoreUrl() + StringDecryptor.decrypt("");
    }

    public static final String getUpdateInfoUrl(Context context) {
        return AccountSdk.getInstance(context).getCoreUrl() + StringDecryptor.decrypt("");
    }

    public static final String getBindInfoByTypeUrl(Context context) {
        return AccountSdk.getInstance(context).getCoreUrl() + StringDecryptor.decrypt("");
    }

    public static final String getHostK(Context context) {
        return AccountSdk.getInstance(context).getCoreUrl() + StringDecryptor.decrypt("");
    }


}
