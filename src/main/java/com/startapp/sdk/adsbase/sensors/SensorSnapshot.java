/*
 * Keeps one SensorEvent per sensor type, the most accurate one seen so far, and turns the kept
 * events into a JSON array. addEvent is synchronized and returns how many types are held, which
 * SensorCollector compares with its registered count. toJson writes one object per type, keyed by
 * the type number, holding the sensor's details, the accuracy, the timestamp and the values.
 */
package com.startapp.sdk.adsbase.sensors;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quanodor.StringDecryptor;

/**
 * 监视传感器快照
 *
 * 保存每个类型中最好快照的快照
 */
public final class SensorSnapshot {
    /**
     * Keyed by Sensor.getType(), so there is at most one event per type.
     */
    private HashMap<Integer, SensorEvent> eventsByType = new HashMap<>();

    /**
     * 添加传感器数据， 每个类型保存最优的数据
     *
     * @param event 传感器事件
     * @return 当前已缓存的传感器类型数量
     */
    public final int addEvent(SensorEvent event) {
        synchronized (this) {
            int typeId = event.sensor.getType();
            SensorEvent sensorEvent = this.eventsByType.get(typeId);

            // 精度不低于已保存事件时替换
            if (sensorEvent == null || sensorEvent.accuracy <= event.accuracy) {
                this.eventsByType.put(typeId, event);
            }

            return this.eventsByType.size();
        }
    }

    /**
     * 将数据转化为Json
     *
     * @return Json，没有数据时返回null
     * @throws JSONException 转化失败
     */
    public final JSONArray toJson() throws JSONException {
        JSONArray sensors = new JSONArray();
        for (SensorEvent event : this.eventsByType.values()) {
            JSONObject typeEventObject = new JSONObject();
            JSONObject eventObject = new JSONObject();
            Sensor sensor = event.sensor;
            eventObject.put(StringDecryptor.decrypt(""), sensor.getName());
            eventObject.put(StringDecryptor.decrypt(""), sensor.getVendor());
            eventObject.put(StringDecryptor.decrypt(""), sensor.getVersion());
            eventObject.put(StringDecryptor.decrypt(""), (double) sensor.getMaximumRange());
            eventObject.put(StringDecryptor.decrypt(""), (double) sensor.getPower());
            eventObject.put(StringDecryptor.decrypt(""), (double) sensor.getResolution());
            eventObject.put(StringDecryptor.decrypt(""), event.accuracy);
            eventObject.put(StringDecryptor.decrypt(""), event.timestamp);

            JSONArray eventValues = new JSONArray();
            // Each float is widened to double before being added to the JSONArray.
            for (float value : event.values) {
                eventValues.put((double) value);
            }

            eventObject.put(StringDecryptor.decrypt(""), eventValues);
            // Each array element is a single-key object, for example {"5": {...}} for a light
            // sensor event.
            typeEventObject.put(String.valueOf(sensor.getType()), eventObject);
            sensors.put(typeEventObject);
        }

        // An empty snapshot yields null rather than an empty array.
        if (sensors.length() <= 0) {
            return null;
        }

        return sensors;
    }
}
