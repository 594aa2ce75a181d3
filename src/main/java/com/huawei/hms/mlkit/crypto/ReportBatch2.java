/*
 * Holds one upload batch of events with its app id, event type, channel and session id, and turns
 * reports and events into bytes or JSON. ReportUploader builds one batch per slice of events,
 * reads its package-private fields directly, and passes the finished ak report to serialize.
 */
package com.huawei.hms.mlkit.crypto;

import com.huawei.hms.mlkit.o.*;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quanodor.StringDecryptor;
import quanodor.Logger2;

public final class ReportBatch2 {
    String appId;
    String eventType;
    String channel;
    List<aj> events;
    String sessionId;

    public ReportBatch2(String appId, String eventType, String channel, List<aj> events, String sessionId) {
        this.appId = appId;
        this.eventType = eventType;
        this.channel = channel;
        this.events = events;
        this.sessionId = sessionId;
    }

    /**
     * Gets the report's JSON from ak.a(), encodes its text with a fixed charset name and passes
     * the bytes through n.a. A null JSON, an unknown charset or a JSONException each give an empty
     * array, which the caller treats as nothing to send.
     */
    static byte[] serialize(ak reportBatch) {
        try {
            JSONObject json = reportBatch.a();
            if (json == null) {
                Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return new byte[0];
            }
            return n.a(json.toString().getBytes(StringDecryptor.decrypt("")));
        } catch (UnsupportedEncodingException e) {
            Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return new byte[0];
        } catch (JSONException e) {
            Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return new byte[0];
        }
    }

    /**
     * Each event contributes the value of its b(); an event whose b() throws is logged and
     * skipped, so the array can be shorter than the list.
     */
    final JSONArray eventsToJson() {
        JSONArray array = new JSONArray();
        for (aj item : this.events) {
            try {
                array.put(item.b());
            } catch (JSONException e) {
                Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }
        return array;
    }

}
