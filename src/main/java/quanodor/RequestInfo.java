/*
 * Request header data in two shapes: the inherited BaseDeviceInfo fields plus a request ID,
 * serialized by toJson into a flat JSON object with two constant entries, and three nested
 * immutable holders for device, app and network facts that the second constructor takes. toJson
 * reads only the inherited fields and requestId, so the device, app and network holders never
 * appear in its JSON. ReportBuilder.buildRequestInfo calls setRequestId with a hash and
 * setDeviceId with a timestamp string.
 */
package quanodor;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class RequestInfo extends BaseDeviceInfo {

    // 请求唯一标识符（初始为空字符串）
    private String requestId = "";

    /**
     * 将请求信息转换为 JSON 对象
     */
    @Override
    public JSONObject toJson() throws JSONException {
        // Key names and the two constant values come from StringDecryptor.decrypt; inherited
        // fields that are null are dropped by org.json instead of being written as null.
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

    /** The device, app and network facts of one request (RequestInfoFactory); null where no request is described. */
    public DeviceInfo device;
    public AppInfo app;
    public NetworkDetails network;

    /**
     * Leaves the three holders null; toJson behaves the same either way because it never reads
     * them.
     */
    public RequestInfo() {
    }

    public RequestInfo(DeviceInfo device, AppInfo app, NetworkDetails network) {
        // The holders are stored by reference, not copied.
        this.device = device;
        this.app = app;
        this.network = network;
    }

    /** Device facts of a request, in RequestInfoFactory's order. */
    public static final class DeviceInfo {
        /**
         * Holding a Context keeps it reachable for as long as this DeviceInfo is.
         */
        public final Context context;
        public final String androidId;
        public final String advertisingId;
        public final boolean flagA;
        public final byte valueA;
        public final byte valueB;
        public final String extra;
        public final String locale;
        public final String programId;
        public final long time;
        public final short timezone;
        public final int valueC;
        public final int valueD;
        public final int apiLevel;
        public final String osVersion;
        public final boolean development;
        public final boolean flagB;
        public final long uptime;
        public final String firstPackageVersion;
        public final String secondPackageVersion;

        public DeviceInfo(Context context, String androidId, String advertisingId, boolean flagA, byte valueA, byte valueB,
                String extra, String locale, String programId, long time, short timezone, int valueC, int valueD,
                int apiLevel, String osVersion, boolean development, boolean flagB, long uptime,
                String firstPackageVersion, String secondPackageVersion) {
            // Every argument is stored as given, with no checks, so null strings pass straight
            // through.
            this.context = context;
            this.androidId = androidId;
            this.advertisingId = advertisingId;
            this.flagA = flagA;
            this.valueA = valueA;
            this.valueB = valueB;
            this.extra = extra;
            this.locale = locale;
            this.programId = programId;
            this.time = time;
            this.timezone = timezone;
            this.valueC = valueC;
            this.valueD = valueD;
            this.apiLevel = apiLevel;
            this.osVersion = osVersion;
            this.development = development;
            this.flagB = flagB;
            this.uptime = uptime;
            this.firstPackageVersion = firstPackageVersion;
            this.secondPackageVersion = secondPackageVersion;
        }
    }

    /** App facts of a request, in RequestInfoFactory's order. */
    public static final class AppInfo {
        public final String platform;
        public final String deviceId;
        public final String tag;
        public final String packageName;
        public final int versionCode;
        public final String apiVersion;
        public final String payloadHash;
        public final String installer;
        public final long firstInstallTime;
        public final long lastUpdateTime;
        public final short flags;
        /**
         * The reference is final but the list contents are not, so later changes made by whoever
         * owns the list show up here.
         */
        public final List<String> headerNames;
        public final String userAgent;
        public final String traceId;
        public final String clientVersion;

        public AppInfo(String platform, String deviceId, String tag, String packageName, int versionCode,
                String apiVersion, String payloadHash, String installer, long firstInstallTime, long lastUpdateTime,
                short flags, List<String> headerNames, String userAgent, String traceId, String clientVersion) {
            this.platform = platform;
            this.deviceId = deviceId;
            this.tag = tag;
            this.packageName = packageName;
            this.versionCode = versionCode;
            this.apiVersion = apiVersion;
            this.payloadHash = payloadHash;
            this.installer = installer;
            this.firstInstallTime = firstInstallTime;
            this.lastUpdateTime = lastUpdateTime;
            this.flags = flags;
            this.headerNames = headerNames;
            this.userAgent = userAgent;
            this.traceId = traceId;
            this.clientVersion = clientVersion;
        }
    }

    /** Network facts of a request. */
    public static final class NetworkDetails {
        public final String address;
        public final boolean vpn;
        public final boolean proxy;
        public final int type;

        public NetworkDetails(String address, boolean vpn, boolean proxy, int type) {
            // Stored as given, with no validation of the address or the type value.
            this.address = address;
            this.vpn = vpn;
            this.proxy = proxy;
            this.type = type;
        }
    }
}
