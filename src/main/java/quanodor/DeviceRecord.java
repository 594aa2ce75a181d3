/*
 * Event record that adds two keys and a device ID to the inherited event fields and writes
 * everything into one flat JSON object of eleven entries, two of them fixed constant values.
 * ReportBuilder.buildDeviceInfo fills the keys from the cached operator pair and the device ID
 * from getDisplayVersion, and toJson runs later when the payload is serialized.
 */
package quanodor;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRecord extends BaseEventData {

    // 主键
    String primaryKey;

    // 次键
    String secondaryKey;

    // 设备 ID
    private String deviceId;

    /**
     * 将设备记录转换为 JSON 对象
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // 添加设备 ID
        String deviceIdKey = StringDecryptor.decrypt("");
        // org.json drops a key when put receives null, so any field still unset at this point is
        // left out of the output rather than written as null.
        jsonObject.put(deviceIdKey, deviceId);

        // 添加事件类型（父类的 eventType）
        String eventTypeKey = StringDecryptor.decrypt("");
        jsonObject.put(eventTypeKey, eventType);

        // 添加设备型号（从 Build 获取，允许为空）
        String modelKey = StringDecryptor.decrypt("");
        // Build.MODEL is read each time toJson runs, not when the record is created.
        String modelValue = Build.MODEL;
        jsonObject.put(modelKey, modelValue);

        // 添加主键
        String primaryKeyKey = StringDecryptor.decrypt("");
        jsonObject.put(primaryKeyKey, primaryKey);

        // 添加次键
        String secondaryKeyKey = StringDecryptor.decrypt("");
        jsonObject.put(secondaryKeyKey, secondaryKey);

        // 添加事件名称（父类的 eventName）
        String eventNameKey = StringDecryptor.decrypt("");
        jsonObject.put(eventNameKey, eventName);

        // 添加事件时间（父类的 eventTime）
        String eventTimeKey = StringDecryptor.decrypt("");
        jsonObject.put(eventTimeKey, eventTime);

        // 添加固定参数
        String publicParam3Key = StringDecryptor.decrypt("");
        String publicParam3Value = StringDecryptor.decrypt("");
        jsonObject.put(publicParam3Key, publicParam3Value);

        // 添加事件来源（父类的 eventSource）
        String eventSourceKey = StringDecryptor.decrypt("");
        jsonObject.put(eventSourceKey, eventSource);

        // 添加固定参数
        String scopeKey = StringDecryptor.decrypt("");
        String scopeValue = StringDecryptor.decrypt("");
        jsonObject.put(scopeKey, scopeValue);

        // 添加事件额外数据（父类的 eventExtra）
        String eventExtraKey = StringDecryptor.decrypt("");
        jsonObject.put(eventExtraKey, eventExtra);

        return jsonObject;
    }

    /**
     * 设置主键
     */
    public void setPrimaryKey(String value) {
        this.primaryKey = value;
    }

    /**
     * 设置次键
     */
    public void setSecondaryKey(String value) {
        this.secondaryKey = value;
    }

    /**
     * 设置设备 ID
     */
    public void setDeviceId(String value) {
        this.deviceId = value;
    }
}
