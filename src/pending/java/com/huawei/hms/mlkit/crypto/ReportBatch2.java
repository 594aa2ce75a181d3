package com.huawei.hms.mlkit.crypto;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quanodor.StringDecryptor;
import quanodor.Logger2;
import quanodor.ReportBatch;
import quanodor.ReportItem;
import quanodor.IoUtils2;

public final class ReportBatch2 {
    String appId;
    String eventType;
    String channel;
    List<ReportItem> events;
    String sessionId;

    public ReportBatch2(String appId, String eventType, String channel, List<ReportItem> events, String sessionId) {
        this.appId = appId;
        this.eventType = eventType;
        this.channel = channel;
        this.events = events;
        this.sessionId = sessionId;
    }

    static byte[] serialize(ReportBatch reportBatch) {
        try {
            JSONObject json = reportBatch.toJson();
            if (json == null) {
                Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return new byte[0];
            }
            return IoUtils2.compress(json.toString().getBytes(StringDecryptor.decrypt("")));
        } catch (UnsupportedEncodingException e) {
            Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return new byte[0];
        } catch (JSONException e) {
            Logger2.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return new byte[0];
        }
    }

    final JSONArray eventsToJson() {
        JSONArray array = new JSONArray();
        for (ReportItem item : this.events) {
            try {
                array.put(item.toSignedJson());
            } catch (JSONException e) {
                Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }
        return array;
    }

}
