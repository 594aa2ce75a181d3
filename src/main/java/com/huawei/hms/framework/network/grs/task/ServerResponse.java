/*
 * Holds the result of one request and derives retry, caching and error data from it. The HTTP
 * constructor stores the status, headers, body and measured duration, then runs initialize, which
 * parses headers first and the body second. The exception constructor skips all parsing, so such a
 * response keeps the defaults: response code 0, retry policy 2, error code 9001, empty strings and
 * a cache duration of zero. Header parsing happens only for status 200, which yields an absolute
 * expiry time, and for 503, which yields a cache duration. Body parsing happens only for 200 and
 * sets the retry policy, the request URL value, and either the cache control text or the error
 * code and message. The request tasks afterwards fill in source type, final URL and start and end
 * times through the public setters.
 */
package com.huawei.hms.framework.network.grs.task;

import android.text.TextUtils;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import quanodor.StringDecryptor;

/**
 * 服务器端响应
 */
public class ServerResponse {
    private static final String TAG = ServerResponse.class.getSimpleName();
    /**
     * Despite its name, this holds the text of a JSON object taken from the body, and it is set
     * only when the retry flag is 1 or the success check passes.
     */
    private String requestUrl;
    // 重试策略
    private int retryPolicy = 2;
    // 错误码
    private int errorCode = 9001;
    // 错误消息
    private String errorMessage = "";
    // 服务器端资源策略
    private String cacheControl = "";
    // 失效时间（精确到毫秒）
    private String expireTime = "";
    // 缓存持续期（精确到毫秒）
    private long cacheDuration = 0;
    /**
     * Multi-valued, as returned by the connection; parsing works on the first-value copy made by
     * toSingleValueMap.
     */
    private Map<String, List<String>> responseHeaders;
    /**
     * Duration in milliseconds measured by the request task on the device, not a value sent by the
     * server.
     */
    private long serverTime;
    // 服务器端返回的数据
    private byte[] responseBody;
    /**
     * Stays 0 for exception responses, so isSuccess and isServiceUnavailable are both false for
     * them.
     */
    private int responseCode = 0;
    private Exception exception;
    /**
     * 本次请求的终端URL全称
     */
    private String finalUrl;

    private long startTime;

    private long endTime;

    private int sourceType;

    /**
     * 使用HTTP响应初始化服务端响应
     *
     * @param httpCode HTTP响应Code
     * @param headers  HTTP Headers
     * @param body     HTTP Body
     */
    public ServerResponse(int httpCode, Map<String, List<String>> headers, byte[] body, long serverTime) {
        // 设置响应Code，请求响应的Headers信息到responseHeaders里
        this.responseCode = httpCode;
        this.responseHeaders = headers;
        this.responseBody = body;
        this.serverTime = serverTime;
        // 使用获取的responseHeaders和responseBody初始化其它数据
        initialize();
    }

    public ServerResponse(Exception exception, long serverTime) {
        this.exception = exception;
        this.serverTime = serverTime;
    }

    /**
     * Works out how long a 200 response stays valid and stores the current time plus that period
     * into expireTime, as epoch milliseconds in string form. The first header is preferred: the
     * number after its marker, read up to the end of the value, is taken as seconds, and if other
     * text follows, parsing fails and the value stays 0. Otherwise the second header is parsed as
     * a date, and the seconds until that date are measured from the third header's date, or from
     * now when that header is absent or empty.
     */
    private void parseExpires(Map<String, String> headers) throws JSONException {
        // With no headers, expireTime is left as the empty string rather than getting the one-day
        // default.
        if (headers == null || headers.size() <= 0) {
            Logger.w(TAG, StringDecryptor.decrypt(""));
            return;
        }
        long expiresSeconds = 0;
        if (headers.containsKey(StringDecryptor.decrypt(""))) {
            String cacheControl = headers.get(StringDecryptor.decrypt(""));
            if (!TextUtils.isEmpty(cacheControl) && cacheControl.contains(StringDecryptor.decrypt(""))) {
                try {
                    int maxAgeIndex = cacheControl.indexOf(StringDecryptor.decrypt(""));
                    expiresSeconds = Long.parseLong(
                            cacheControl.substring(maxAgeIndex + StringDecryptor.decrypt("").length()));
                    Logger.v(TAG, StringDecryptor.decrypt(""), expiresSeconds);
                } catch (NumberFormatException e2) {
                    Logger.w(TAG, StringDecryptor.decrypt(""), e2);
                }
            }
        } else if (headers.containsKey(StringDecryptor.decrypt(""))) {
            String expiresTime = headers.get(StringDecryptor.decrypt(""));
            Logger.v(TAG, StringDecryptor.decrypt(""), expiresTime);
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.ROOT);
            String date = null;
            if (headers.containsKey(StringDecryptor.decrypt(""))) {
                date = headers.get(StringDecryptor.decrypt(""));
            }
            try {
                Date expiresDate = sdf.parse(expiresTime);
                Date respDate = TextUtils.isEmpty(date) ? new Date() : sdf.parse(date);
                // For example, an expiry date one hour after the response date gives 3600; integer
                // division truncates any leftover milliseconds.
                expiresSeconds = (expiresDate.getTime() - respDate.getTime()) / 1000;
            } catch (ParseException e2) {
                Logger.w(TAG, StringDecryptor.decrypt(""), e2);
            }
        } else {
            Logger.i(TAG, StringDecryptor.decrypt(""));
        }
        // 无效或超过30天时使用默认的1天
        if (expiresSeconds <= 0 || expiresSeconds > 2592000L) {
            expiresSeconds = 86400L;
        }
        // For example, a parsed 3600 becomes 3,600,000 ms and expireTime becomes now plus that; a
        // parsed 0 or 3,000,000 was already replaced by 86,400, giving 86,400,000 ms.
        long expires = expiresSeconds * 1000;
        Logger.v(TAG, StringDecryptor.decrypt(""), expires);
        setExpireTime(String.valueOf(expires + System.currentTimeMillis()));
    }

    /**
     * 重试信息配置
     *
     * @param policy 重试类型需根据服务端返回数据及错误码进行判断
     */
    private void setRetryPolicy(int policy) {
        this.retryPolicy = policy;
    }

    /**
     * 根据服务器响应信息，设置服务端资源信息，
     *
     * @param control 指令信息
     */
    private void setCacheControl(String control) {
        this.cacheControl = control;
    }

    /**
     * 从Headers中解析缓存持续期（毫秒），失败时为0
     */
    private void parseMaxAge(Map<String, String> headers) throws JSONException {
        // Used only for 503 responses, and the whole header value must be a plain number of
        // seconds. For example, a value of 120 gives a cacheDuration of 120,000 ms, while a
        // missing, empty or non-numeric value gives 0 and no headers at all leaves the default 0.
        if (headers == null || headers.size() <= 0) {
            Logger.w(TAG, StringDecryptor.decrypt(""));
            return;
        }
        long maxAgeSeconds = 0;
        if (headers.containsKey(StringDecryptor.decrypt(""))) {
            String cacheControl = headers.get(StringDecryptor.decrypt(""));
            if (!TextUtils.isEmpty(cacheControl)) {
                try {
                    maxAgeSeconds = Long.parseLong(cacheControl);
                } catch (NumberFormatException e2) {
                    Logger.w(TAG, StringDecryptor.decrypt(""), e2);
                }
            }
        }
        long cacheDuration = maxAgeSeconds * 1000;
        Logger.v(TAG, StringDecryptor.decrypt(""), cacheDuration);
        setCacheDuration(cacheDuration);
    }

    /**
     * 设置错误码
     *
     * @param code 错误码
     */
    private void setErrorCode(int code) {
        this.errorCode = code;
    }

    /**
     * 设置缓存持续期
     *
     * @param duration 持续期
     */
    private void setCacheDuration(long duration) {
        this.cacheDuration = duration;
    }

    private void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    /**
     * 设置缓存失效时间,时间为设置时的时间加上有效期时间
     *
     * @param time 绝对失效时间
     */
    private void setExpireTime(String time) {
        this.expireTime = time;
    }

    /**
     * 设置错误消息
     *
     * @param errorMessage 错误信息
     */
    private void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * 通过HTTP Response初始化成员变量数据
     */
    private void initialize() {
        // HTTP Headers解析
        parseResponseHeaders();
        // HTTP Body解析
        parseBody();
    }

    /**
     * 解析Response中的Headers元数据
     */
    private void parseResponseHeaders() {
        // Only 200 and 503 carry header data this class uses; the two checks below cannot both
        // hold, since a single status is stored.
        if (!isSuccess() && !isServiceUnavailable()) {
            return;
        }
        Map<String, String> headersMap = toSingleValueMap();
        try {
            if (isSuccess()) {
                parseExpires(headersMap);
            }
            if (isServiceUnavailable()) {
                parseMaxAge(headersMap);
            }
        } catch (JSONException je) {
            Logger.w(TAG, StringDecryptor.decrypt(""), je);
        }
    }

    /**
     * 转换每个key只有一个值的Map
     *
     * @return Map<String, String>
     */
    private Map<String, String> toSingleValueMap() {
        // 构造新的Headers
        Map<String, String> newMap = new HashMap<String, String>(16);
        // Null or empty headers give an empty map, which both parse methods treat as having no
        // headers, so they return early.
        if (responseHeaders == null || responseHeaders.size() <= 0) {
            Logger.v(TAG, StringDecryptor.decrypt(""));
            return newMap;
        }
        Iterator<Map.Entry<String, List<String>>> iterator = responseHeaders.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<String>> entry = iterator.next();
            // Only the first value of each header is kept, so any repeated values of a header are
            // dropped.
            newMap.put(entry.getKey(), entry.getValue().get(0));
        }
        return newMap;
    }

    private void parseBody() {
        // Non-200 responses get retry policy 2 and keep error code 9001 and an empty error
        // message.
        if (!isSuccess()) {
            Logger.i(TAG, StringDecryptor.decrypt(""));
            this.setRetryPolicy(2);
            return;
        }
        try {
            String body = StringUtils.byte2Str(responseBody);
            JSONObject jsonObject = new JSONObject(body);
            // The flag comes from the first of two keys that is present; when neither exists it
            // stays -1, which later lands in the error branch.
            int retryFlag = -1;
            if (jsonObject.has(StringDecryptor.decrypt(""))) {
                retryFlag = jsonObject.getInt(StringDecryptor.decrypt(""));
            } else if (jsonObject.has(StringDecryptor.decrypt(""))) {
                retryFlag = jsonObject.getInt(StringDecryptor.decrypt(""));
            } else {
                Logger.e(TAG, StringDecryptor.decrypt(""));
            }
            this.setRetryPolicy(retryFlag);
            // Success needs flag 0 and a marker substring found anywhere in the raw body text, not
            // in one particular field.
            boolean isResultCodeSuccess = retryFlag == 0 && body.contains(StringDecryptor.decrypt(""));
            // Flag 1 keeps policy 1 and stores the nested object but leaves cacheControl empty;
            // only the success case reads the cache control text.
            if (retryFlag == 1 || isResultCodeSuccess) {
                this.setRequestUrl(jsonObject.getJSONObject(StringDecryptor.decrypt("")).toString());
                if (isResultCodeSuccess) {
                    String cacheControl = jsonObject.has(StringDecryptor.decrypt(""))
                            ? jsonObject.getString(StringDecryptor.decrypt(""))
                            : "";
                    this.setCacheControl(cacheControl);
                }
            } else {
                // Reached for -1, for 0 without the marker and for any other flag; the policy is
                // overwritten with 2, and missing fields fall back to 9001 and an empty message.
                this.setRetryPolicy(2);
                this.setErrorCode(jsonObject.has(StringDecryptor.decrypt(""))
                        ? jsonObject.getInt(StringDecryptor.decrypt(""))
                        : 9001);
                this.setErrorMessage(jsonObject.has(StringDecryptor.decrypt(""))
                        ? jsonObject.getString(StringDecryptor.decrypt(""))
                        : "");
            }
        } catch (JSONException je) {
            // An unparsable body or a missing nested object lands here; if the flag was already
            // stored as the policy, it is replaced by 2.
            Logger.w(TAG, StringDecryptor.decrypt(""), je);
            this.setRetryPolicy(2);
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setFinalUrl(String finalUrl) {
        this.finalUrl = finalUrl;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public long getCacheDuration() {
        return cacheDuration;
    }

    public int getRetryPolicy() {
        return retryPolicy;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isSuccess() {
        // Only exactly 200 counts as success; other 2xx codes do not.
        return responseCode == 200;
    }

    public boolean isServiceUnavailable() {
        return responseCode == 503;
    }

    public Exception getException() {
        return exception;
    }

    public String getFinalUrl() {
        return finalUrl;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public long getServerTime() {
        return serverTime;
    }
}
