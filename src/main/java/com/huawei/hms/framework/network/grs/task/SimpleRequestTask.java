/*
 * Sends one HTTPS request with no body: it sets only the request method, connects, reads the
 * status, and reads the response body only on HTTP 200. call runs executeRequest, and an
 * IOException becomes an exception response instead of propagating. Either response gets the
 * source type, the URL from c(), wall-clock start and end times and the elapsed duration, then
 * goes to b().a when b() is non-null. Unlike the JSON-body task, no output stream is opened.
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
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import quanodor.StringDecryptor;

/**
 * 不带请求体的HTTPS请求
 */
public class SimpleRequestTask extends b_2 implements Callable {
    private static final String TAG = SimpleRequestTask.class.getSimpleName();

    public SimpleRequestTask(String url, int sourceType, a_2 callback, Context context, String policyName) {
        super(url, sourceType, callback, context, policyName);
    }

    /**
     * 直接调用executeRequest方法
     *
     * @return Object
     */
    @Override
    public Object call() {
        return executeRequest();
    }

    /**
     * 发送请求
     */
    public ServerResponse executeRequest() {
        Logger.i(TAG, StringDecryptor.decrypt(""));
        // Pre-set so the catch block can still compute a duration and stamp a start time.
        long beginTime = 0;
        long requestStartTime = 0;
        long requestEndTime;
        ServerResponse response;
        try {
            beginTime = SystemClock.elapsedRealtime();
            requestStartTime = System.currentTimeMillis();
            // 建立https连接
            HttpsURLConnection connection = com.huawei.hms.framework.network.grs.c.a.a.a(c(), d(), e());
            // A null connection returns null with no response and no call to b(), so callers must
            // handle null.
            if (connection == null) {
                Logger.w(TAG, StringDecryptor.decrypt(""));
                return null;
            }
            // 请求方式设置
            connection.setRequestMethod(StringDecryptor.decrypt(""));
            // 建立连接
            connection.connect();
            // 获取HTTP响应状态码
            int responseCode = connection.getResponseCode();
            byte[] body = null;
            // Other statuses leave the body null, and ServerResponse then skips body parsing.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = null;
                try {
                    is = connection.getInputStream();
                    body = IoUtils.toByteArray(is);
                } finally {
                    // Closed even if reading fails; that IOException then reaches the outer catch
                    // and becomes an exception response.
                    IoUtils.closeSecure(is);
                }
            }
            // 获取http的Headers
            Map<String, List<String>> respHeaders = connection.getHeaderFields();
            // 用完连接，需要断开
            connection.disconnect();
            // Elapsed realtime gives the duration; for example, 2000 to 2250 ms stores 250.
            // currentTimeMillis gives the reported end time.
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
        // Done on both paths, so the callback and reporting always see these fields.
        response.setSourceType(a());
        response.setFinalUrl(c());
        response.setStartTime(requestStartTime);
        response.setEndTime(requestEndTime);
        if (b() != null) {
            b().a(response);
        }
        return response;
    }
}
