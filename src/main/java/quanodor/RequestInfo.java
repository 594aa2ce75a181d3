package quanodor;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestInfo extends BaseDeviceInfo {

    // 请求唯一标识符（初始为空字符串）
    private String requestId = "";

    /**
     * 将请求信息转换为 JSON 对象
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // 添加固定参数
        String publicParam1Key = StringDecryptor.decrypt("");
        String publicParam1Value = StringDecryptor.decrypt("");
        jsonObject.put(publicParam1Key, publicParam1Value);

        String publicParam2Key = StringDecryptor.decrypt("");
        String publicParam2Value = StringDecryptor.decrypt("");
        jsonObject.put(publicParam2Key, publicParam2Value);

        // 添加操作系统版本（继承自父类的字段）
        String osVersionKey = StringDecryptor.decrypt("");
        jsonObject.put(osVersionKey, osVersion);

        // 添加会话 ID（继承自父类）
        String sessionIdKey = StringDecryptor.decrypt("");
        jsonObject.put(sessionIdKey, sessionId);

        // 添加请求 ID
        String requestIdKey = StringDecryptor.decrypt("");
        jsonObject.put(requestIdKey, requestId);

        // 添加渠道（继承自父类）
        String channelKey = StringDecryptor.decrypt("");
        jsonObject.put(channelKey, channel);

        // 添加设备 ID（继承自父类）
        String deviceIdKey = StringDecryptor.decrypt("");
        jsonObject.put(deviceIdKey, deviceId);

        // 添加应用版本（继承自父类）
        String appVersionKey = StringDecryptor.decrypt("");
        jsonObject.put(appVersionKey, appVersion);

        // 添加网络类型（继承自父类）
        String networkTypeKey = StringDecryptor.decrypt("");
        jsonObject.put(networkTypeKey, networkType);

        return jsonObject;
    }

    /**
     * 设置请求 ID
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
