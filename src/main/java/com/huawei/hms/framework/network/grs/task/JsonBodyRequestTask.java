/*
 * Sends one HTTPS request whose body is a JSON object listing the distinct service names from the
 * local configuration, and turns the outcome into a ServerResponse. call simply runs
 * executeRequest, which opens the connection through the connection helper, writes the body from
 * buildRequestBody after connecting, reads the status and, only on HTTP 200, the response body,
 * then captures headers and disconnects. An IOException anywhere in that sequence becomes an
 * exception response instead of propagating. Either kind of response is stamped with the source
 * type, the URL from c() and start and end times, then handed to b().a when b() is non-null, and
 * returned.
 */
package com.huawei.hms.framework.network.grs.task;

import android.content.Context;
import android.os.SystemClock;

import com.huawei.hms.framework.common.IoUtils;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.task.a_2;
import com.huawei.hms.framework.network.grs.task.b_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quanodor.StringDecryptor;

/**
 * 带JSON请求体的HTTPS请求
 */
public class JsonBodyRequestTask extends b_2 implements Callable {
    private static final String TAG = JsonBodyRequestTask.class.getSimpleName();

    public JsonBodyRequestTask(String url, int sourceType, a_2 callback, Context context, String policyName) {
        super(url, sourceType, callback, context, policyName);
    }

    /**
     * 为https请求的body部分组json串
     *
     * @return json串
     */
    private String buildRequestBody() {
        // A set keeps each service name once even when several config entries share it; because it
        // is a HashSet, the order in the JSON array is not fixed.
        Set<String> serviceName = new HashSet<String>();
        com.huawei.hms.framework.network.grs.local.model.a configCollection =
                com.huawei.hms.framework.network.grs.local.b.a(d().getPackageName()).a();
        // Every early return gives an empty string, which executeRequest still writes as a
        // zero-length body.
        if (configCollection == null) {
            Logger.w(TAG, StringDecryptor.decrypt(""));
            return "";
        }
        Map<String, com.huawei.hms.framework.network.grs.local.model.c_2> serviceConfig = configCollection.b();
        if (serviceConfig == null || serviceConfig.isEmpty()) {
            return "";
        }
        for (Map.Entry<String, com.huawei.hms.framework.network.grs.local.model.c_2> entry : serviceConfig.entrySet()) {
            serviceName.add(entry.getValue().a());
        }
        // 如果为空，直接结束，返回空字符串
        if (serviceName.isEmpty()) {
            return "";
        }
        // 进行组装操作
        JSONObject requestJsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (String str : serviceName) {
            jsonArray.put(str);
        }
        try {
            requestJsonObject.put(StringDecryptor.decrypt(""), jsonArray);
        } catch (JSONException e) {
            return "";
        }
        Logger.v(TAG, StringDecryptor.decrypt(""), requestJsonObject.toString(),
                configCollection.a());
        return requestJsonObject.toString();
    }

    @Override
    public Object call() {
        return executeRequest();
    }

    /**
     * 发送带请求体的请求
     */
    public ServerResponse executeRequest() {
        Logger.i(TAG, StringDecryptor.decrypt(""));
        // Both start values are pre-set so the catch block can compute a duration and the response
        // always gets a start time.
        long beginTime = 0;
        long requestBeginTime = 0;
        long requestEndTime;
        ServerResponse response;
        try {
            // Elapsed realtime measures the duration without being affected by wall-clock changes,
            // while currentTimeMillis supplies the wall-clock start and end times used for
            // reporting.
            beginTime = SystemClock.elapsedRealtime();
            requestBeginTime = System.currentTimeMillis();
            // 建立https连接
            HttpsURLConnection connection = com.huawei.hms.framework.network.grs.c.a.a.a(c(), d(), e());
            // In this case the method returns null, builds no response and does not call b(), so
            // callers of call or executeRequest must handle null.
            if (connection == null) {
                Logger.w(TAG, StringDecryptor.decrypt(""));
                return null;
            }
            // 消息头属性
            connection.setRequestProperty(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            // 请求方式设置
            connection.setRequestMethod(StringDecryptor.decrypt(""));
            // 是否向HttpURLConnection输出
            connection.setDoOutput(true);
            // 是否从HttpUrlConnection读入
            connection.setDoInput(true);
            // 建立连接
            connection.connect();
            // 传递body参数，参数获取需要内部获取
            OutputStream out = connection.getOutputStream();
            // The body is built only now, after connect, and closing the stream finishes it before
            // the status code is read.
            out.write(buildRequestBody().getBytes());
            out.close();
            // 获取HTTP请求状态码
            int responseCode = connection.getResponseCode();
            byte[] body = null;
            // For any other status the body stays null, and ServerResponse then skips body parsing
            // and marks the result with retry policy 2.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = null;
                try {
                    is = connection.getInputStream();
                    body = IoUtils.toByteArray(is);
                } finally {
                    // The stream is closed even when reading fails; that IOException still reaches
                    // the outer catch.
                    IoUtils.closeSecure(is);
                }
            }
            // Headers are read before disconnect releases the connection.
            Map<String, List<String>> respHeaders = connection.getHeaderFields();
            // 用完连接，需要断开
            connection.disconnect();
            // For example, a start at 1000 ms and an end at 1350 ms store 350 ms as the response's
            // server time.
            long calTime = SystemClock.elapsedRealtime() - beginTime;
            requestEndTime = System.currentTimeMillis();
            // 解析服务端返回内容
            response = new ServerResponse(responseCode, respHeaders, body, calTime);
        } catch (IOException e) {
            long calTime = SystemClock.elapsedRealtime() - beginTime;
            requestEndTime = System.currentTimeMillis();
            Logger.w(TAG, StringDecryptor.decrypt(""), e);
            response = new ServerResponse(e, calTime);
        }
        // Applied after both the success path and the IOException path, so the callback and
        // reporting see the same metadata for either.
        response.setSourceType(a());
        response.setFinalUrl(c());
        response.setStartTime(requestBeginTime);
        response.setEndTime(requestEndTime);
        if (b() != null) {
            b().a(response);
        }
        return response;
    }
}
