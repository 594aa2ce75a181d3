/*
 * Sends one analytics event that summarizes a batch of server responses, doing the work on the
 * analytics helper's report executor so report returns at once. The event carries the request
 * time, the network type and the fields of one chosen response: the first successful one, or the
 * last one when none succeeded. Every other response becomes a JSON object appended to the
 * caller's array, which is attached to the event as a string when non-empty. toReportMap builds
 * the per-response fields, and the runnable removes items from the given list and appends to the
 * given array on the executor thread, after report has returned.
 */
package com.huawei.hms.framework.network.grs.task;

import android.content.Context;

import com.huawei.hms.framework.common.ExceptionCode;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.framework.common.hianalytics.HianalyticsHelper;
import com.huawei.hms.framework.common.hianalytics.LinkedHashMapPack;
import com.huawei.hms.framework.network.grs.b.b.a;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import quanodor.StringDecryptor;

public class GrsReporter {
    /**
     * 华为分析服务上报数据
     */
    public static void report(final ArrayList<ServerResponse> responses, final long requestTime, final JSONArray jsonArray, final Context context) {
        // Nothing is queued for a null context, a null or empty list, or when the helper reports
        // no-seed reporting as disabled for this context.
        if (context == null || responses == null || responses.size() <= 0 || !HianalyticsHelper.getInstance().isEnableReportNoSeed(context)) {
            return;
        }
        HianalyticsHelper.getInstance().getReportExecutor().submit(new Runnable() {
            /**
             * 成功或者失败的可以从reponse里面拿数据，然后set到event就好了
             */
            @Override
            public void run() {
                a event = new a();
                event.put(StringDecryptor.decrypt(""), requestTime);
                event.put(StringDecryptor.decrypt(""), NetworkUtil.getNetworkType(context));
                boolean ishaveCompleteRequest = false;
                Iterator<ServerResponse> iterator = responses.iterator();
                while (iterator.hasNext()) {
                    ServerResponse resp = iterator.next();
                    // Removing through the iterator avoids a ConcurrentModificationException, and
                    // the break stops at the first success, so any later successes end up in the
                    // extra array.
                    if (resp.isSuccess()) {
                        LinkedHashMap<String, String> map = toReportMap(resp);
                        // Only one completed request is reported, and rest is treated as an additional reporting.
                        event.put(map);
                        iterator.remove();
                        ishaveCompleteRequest = true;
                        break;
                    }
                }
                // Fallback when nothing succeeded; for example, with failures A, B and C, C's
                // fields go into the event and A and B are left for the array.
                if (!ishaveCompleteRequest && responses.size() > 0) {
                    ServerResponse resp = responses.get(responses.size() - 1);
                    LinkedHashMap<String, String> failMap = toReportMap(resp);
                    event.put(failMap);
                    responses.remove(resp);
                }
                // Everything still in the list is a response other than the chosen one; with
                // failure A, success B and failure C, B is in the event and A and C become array
                // entries.
                if (responses.size() > 0) {
                    for (ServerResponse resp : responses) {
                        LinkedHashMap<String, String> map = toReportMap(resp);
                        JSONObject otherObject = new JSONObject(map);
                        jsonArray.put(otherObject);
                    }
                }
                // The array may already hold entries the caller added, so it is attached even when
                // the list ended up empty.
                if (jsonArray.length() > 0) {
                    event.put(StringDecryptor.decrypt(""), jsonArray.toString());
                }
                Logger.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), new JSONObject(event.get()));
                // Real data onEvent.
                HianalyticsHelper.getInstance().onEvent(event.get(), StringDecryptor.decrypt(""));
            }
        });
    }

    /**
     * Flattens one response into ordered fields: the exception code, class name and anonymized
     * message when the request threw, otherwise the HTTP response code and the error code parsed
     * from the body.
     */
    private static LinkedHashMap<String, String> toReportMap(ServerResponse resp) {
        LinkedHashMapPack pack = new LinkedHashMapPack();
        Exception exception = resp.getException();
        if (exception != null) {
            pack.put(StringDecryptor.decrypt(""), ExceptionCode.getErrorCodeFromException(exception));
            pack.put(StringDecryptor.decrypt(""), exception.getClass().getSimpleName());
            pack.put(StringDecryptor.decrypt(""), StringUtils.anonymizeMessage(exception.getMessage()));
        } else {
            pack.put(StringDecryptor.decrypt(""), resp.getResponseCode());
            pack.put(StringDecryptor.decrypt(""), resp.getErrorCode());
        }
        // If the final URL cannot be parsed, only the host field is missing; the timing fields are
        // still added.
        try {
            URL url = new URL(resp.getFinalUrl());
            pack.put(StringDecryptor.decrypt(""), url.getHost());
        } catch (MalformedURLException e) {
            Logger.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
        }
        // Start and end are wall-clock milliseconds stamped by the request tasks, while server
        // time is the elapsed-realtime duration those tasks measured.
        pack.put(StringDecryptor.decrypt(""), resp.getStartTime());
        pack.put(StringDecryptor.decrypt(""), resp.getEndTime());
        pack.put(StringDecryptor.decrypt(""), resp.getServerTime());
        return pack.getAll();
    }
}
