/*
 * Sends a signed JSON request and turns the reply into a typed result or an ApiException carrying
 * a numeric code. request builds a body from the optional common-params provider and the caller's
 * builder, takes the MD5 hex of its UTF-8 bytes, gives a prefixed form of that hash to the
 * optional signer for a header, and appends the hash to the URL. After sending through
 * HttpRequester it demands HTTP 200 and a server status of 1, adds the server time to an object
 * payload and hands the payload to the caller's parser. Both hooks are static and shared, so a
 * request made before they are set has no common params or signature header.
 */
package quanodor;

import android.util.ArrayMap;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.TypeCastException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class ApiRequest {

    private static final String sessionKey = StringDecryptor.decrypt("");

    /**
     * When null, or when it returns null, the body gets no common-params entry.
     */
    private static Function0<? extends JSONObject> commonParamsProvider;

    /**
     * Receives a fixed prefix plus the body's MD5 hex; a null signer or a null result leaves the
     * header map empty.
     */
    private static Function1<? super String, String> signer;

    public static final void setCommonParamsProvider(Function0<? extends JSONObject> provider) {
        commonParamsProvider = provider;
    }

    public static final void setSigner(Function1<? super String, String> function) {
        signer = function;
    }

    /**
     * builder fills the request JSON in place; parsing receives the response data value and must
     * return non-null. Codes: -992 offline, -998 bad argument in the HTTP call, -996 no result,
     * -993 non-200 HTTP status, -997 no body, -995 undecodable or malformed reply, -994 null parse
     * result; any other code is the server's own status.
     */
    public static final <T> T request(String url, Function1<? super JSONObject, Unit> builder, Function1<Object, ? extends T> parsing) throws ApiException {
        try {
            HttpRequester.HttpResult result;
            Intrinsics.checkParameterIsNotNull(url, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(builder, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(parsing, StringDecryptor.decrypt(""));
            // Checked before any JSON is built, so an offline call never reaches builder.
            if (!NetworkUtils.isNetworkConnected(DeviceIds.getContext())) {
                throw new ApiException(-992, StringDecryptor.decrypt(""));
            }
            JSONObject requestBody = new JSONObject();
            Function0<? extends JSONObject> function0 = commonParamsProvider;
            JSONObject commonParams;
            if (function0 != null && (commonParams = function0.invoke()) != null) {
                requestBody.put(StringDecryptor.decrypt(""), commonParams);
            }
            // Runs after the common params are stored, so the builder can read or replace that
            // entry.
            builder.invoke(requestBody);
            String bodyJson = requestBody.toString();
            Intrinsics.checkExpressionValueIsNotNull((Object) bodyJson, StringDecryptor.decrypt(""));
            Charset charset = Charsets.UTF_8;
            if (bodyJson == null) {
                throw new TypeCastException(StringDecryptor.decrypt(""));
            }
            byte[] bytes = bodyJson.getBytes(charset);
            Intrinsics.checkExpressionValueIsNotNull(bytes, StringDecryptor.decrypt(""));
            // The signature covers exactly these bytes, common params included.
            String signature = Md5Utils.md5Hex(bytes);
            ArrayMap<String, String> header = new ArrayMap<>();
            Function1<? super String, String> function1 = signer;
            String signatureValue;
            if (function1 != null && (signatureValue = function1.invoke(StringDecryptor.decrypt("") + signature)) != null) {
                header.put(StringDecryptor.decrypt(""), signatureValue);
            }
            String finalUrl = url + StringDecryptor.decrypt("");
            // The hash follows a fixed suffix, e.g. url "u" becomes u, then the suffix, then 32
            // hex characters.
            String requestUrl = finalUrl + signature;
            try {
                System.currentTimeMillis();
                HttpRequester httpRequester = HttpRequester.getInstance();
                // Serialised again from the same, unchanged requestBody for sending.
                String bodyJson2 = requestBody.toString();
                Intrinsics.checkExpressionValueIsNotNull((Object) bodyJson2, StringDecryptor.decrypt(""));
                Charset charset2 = Charsets.UTF_8;
                if (bodyJson2 == null) {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                }
                byte[] bytes2 = bodyJson2.getBytes(charset2);
                Intrinsics.checkExpressionValueIsNotNull(bytes2, StringDecryptor.decrypt(""));
                result = httpRequester.request(requestUrl, bytes2, 1, header);
                if (result == null) {
                    throw new ApiException(-996, StringDecryptor.decrypt(""));
                }
            } catch (IllegalArgumentException e) {
                throw new ApiException(-998, StringDecryptor.decrypt("") + e.getMessage());
            }
            // Any status but 200, other 2xx codes included, fails with the numeric code as the
            // message, e.g. "404".
            if (result.errorCode != 200) {
                throw new ApiException(-993, String.valueOf(result.errorCode));
            }
            String responseJson;
            try {
                byte[] byteArr = result.data;
                if (byteArr == null) {
                    throw (Throwable) new ApiException(-997, StringDecryptor.decrypt(""));
                }
                Charset charset3 = Charsets.UTF_8;
                responseJson = new String(byteArr, charset3);
            } catch (UnsupportedEncodingException e2) {
                throw new ApiException(-995, StringDecryptor.decrypt(""));
            }
            try {
                JSONObject root = new JSONObject(responseJson);
                // optInt and optLong give 0 when the key is missing, so a reply without a status
                // fails with code 0.
                int status = root.optInt(StringDecryptor.decrypt(""));
                long serverTime = root.optLong(StringDecryptor.decrypt(""));
                if (status != 1) {
                    throw new ApiException(status, root.optString(StringDecryptor.decrypt("")));
                }
                Object dataContent = root.opt(StringDecryptor.decrypt(""));
                // Only an object payload gets the server time; arrays and primitives pass
                // unchanged, and a missing value reaches parsing as null.
                if (dataContent instanceof JSONObject) {
                    ((JSONObject) dataContent).put(StringDecryptor.decrypt(""), serverTime);
                }
                Object parsedResult = parsing.invoke(dataContent);
                if (parsedResult == null) throw new ApiException(-994, StringDecryptor.decrypt(""));
                // Unchecked cast; a wrong type shows up only where the caller uses the result.
                return (T) parsedResult;
            } catch (JSONException e) {
                throw new ApiException(-995, StringDecryptor.decrypt(""));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the given throwable unchanged, without declaring or wrapping it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // Erasure makes this cast a no-op, letting checked exceptions escape undeclared; the
        // return type only lets callers write throw sneakyThrow(...).
        throw (E) thrown;
    }
}
