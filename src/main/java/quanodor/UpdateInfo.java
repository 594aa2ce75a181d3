/*
 * Value object for one update entry, built positionally, from a stored TaskInfo, or from JSON, and
 * paired with the installed PackageInfo if there is one. The tag prefix decides the entry's type
 * (web, plugin, installed, deprecated), and the status bits carry the option flags read by the is*
 * methods. isUpdatable compares the offered versionCode with the installed one. writeToIntent and
 * readFromIntent carry the entry between components as a JSON string plus a Parcelable
 * PackageInfo, using toJsonString and the JSON constructor, whose key lists must stay in step.
 */
package quanodor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfo {

    /**
     * The prefixes below are matched with startsWith against tag.
     */
    private static final String WEB_PREFIX = StringDecryptor.decrypt("");

    private static final String PLUGIN_PREFIX = StringDecryptor.decrypt("");

    private static final String INSTALLED_PREFIX = StringDecryptor.decrypt("");

    private static final String INSTALLED_PREFIX_ALT = StringDecryptor.decrypt("");

    private static final String DEPRECATED_PREFIX = StringDecryptor.decrypt("");

    public final String key;

    public final String downloadUrl;

    public final String appName;

    public final String iconUrl;

    public final String description;

    public final String title;

    public final String packageName;

    public final int versionCode;

    public final String md5;

    public final String tag;

    public final String changelog;

    public final String extra;

    public final String channel;

    /**
     * 状态标志位
     */
    public int status;

    public final int sizeFlag;

    public final String signature;

    public final String source;

    public final String installPath;

    public final String apkPath;

    public final String extraInfo;

    /**
     * May be null when the package is not installed or an intent carried none; isUpdatable then
     * returns false.
     */
    public final PackageInfo packageInfo;

    public long timestamp;

    public UpdateInfo(String key, String packageName, int versionCode, String appName,
                      int status, String title, String description, int sizeFlag,
                      String iconUrl, String installPath, String downloadUrl, String md5,
                      String changelog, String extra, String tag, String apkPath, String extraInfo, String signature, String channel, String source, long timestamp,
                      PackageInfo packageInfo) {
        this.key = key;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.appName = appName;
        this.status = status;
        this.title = title;
        this.description = description;
        this.sizeFlag = sizeFlag;
        this.iconUrl = iconUrl;
        this.installPath = installPath;
        this.downloadUrl = downloadUrl;
        this.md5 = md5;
        this.changelog = changelog;
        this.extra = extra;
        this.tag = tag;
        this.apkPath = apkPath;
        this.extraInfo = extraInfo;
        this.signature = signature;
        this.channel = channel;
        this.source = source;
        this.timestamp = timestamp;
        this.packageInfo = packageInfo;
    }

    /**
     * 构造函数
     *
     * @param item        数据
     * @param packageInfo 包
     */
    public UpdateInfo(TaskInfo item, PackageInfo packageInfo) {
        // Fields are copied across names that differ, e.g. appName takes item.url and iconUrl
        // takes item.packageName; UpdateLoader's positional call and the TaskInfo built in
        // UpdateManager.requestUpdate follow the same pairing, so change all three together.
        this.key = TaskStore.sign(item);
        this.packageName = item.key;
        this.versionCode = item.mode;
        this.appName = item.url;
        this.title = item.mimeType;
        this.status = item.state;
        this.description = item.destination;
        this.sizeFlag = item.flags;
        this.iconUrl = item.packageName;
        this.installPath = item.title;
        this.downloadUrl = item.notes;
        this.md5 = item.extra;
        this.changelog = item.cookie;
        this.extra = item.channel;
        this.tag = item.description;
        this.apkPath = item.userAgent;
        this.extraInfo = item.referer;
        this.signature = item.md5;
        this.channel = item.source;
        this.source = item.signature;
        this.timestamp = item.createTime;
        this.packageInfo = packageInfo;
    }


    /**
     * 是否应该更新
     *
     * @return boolean
     */
    public boolean isUpdatable() {
        // For example, an offer of versionCode 12 over installed 11 is updatable unless tag
        // carries an installed prefix.
        return !isInstalled() && packageInfo != null && versionCode > packageInfo.versionCode;
    }

    public boolean isSelfUpdate() {
        return !TextUtils.isEmpty(tag) && tag.startsWith(StringCipher.decrypt(""));
    }

    /**
     * 是否是有安装包的类型
     *
     * @return boolean
     */
    public boolean isInstallable() {
        // An empty or null tag matches no prefix, so such an entry counts as installable.
        return !isDeprecated() && !isInstalled();
    }

    /**
     * 是否是web类型
     *
     * @return boolean
     */
    public boolean isWebType() {
        return !TextUtils.isEmpty(tag) && tag.startsWith(UpdateInfo.WEB_PREFIX);
    }

    /**
     * 是否是插件类型
     *
     * @return boolean
     */
    public boolean isPluginType() {
        return !TextUtils.isEmpty(tag) && tag.startsWith(UpdateInfo.PLUGIN_PREFIX);
    }

    /**
     * 是已安装的类型
     *
     * @return boolean
     */
    public boolean isInstalled() {
        return !TextUtils.isEmpty(tag) && (tag.startsWith(INSTALLED_PREFIX) || tag.startsWith(INSTALLED_PREFIX_ALT));
    }

    /**
     * 是已经废弃类型
     *
     * @return boolean
     */
    public boolean isDeprecated() {
        return !TextUtils.isEmpty(tag) && tag.startsWith(DEPRECATED_PREFIX);
    }

    /**
     * 是否有web类型tag
     *
     * @return boolean
     */
    public boolean hasWebTag() {
        // Unlike isWebType this checks only for null, not for an empty tag.
        boolean result = tag != null && tag.startsWith(WEB_PREFIX);
        return result;
    }

    /**
     * 获取安装路径
     *
     * @return String
     */
    public String getInstallPath() {
        String result = "";

        // A non-web tag falls back to the formatted default text.
        boolean flag = !hasWebTag();
        if (flag) {
            result = getDefaultText();
        } else {
            try {
                String str = "";
                result = StringCipher.decrypt(str);
                // A tag equal to the bare prefix builds the path from a second decrypted segment
                // plus packageName; any longer tag uses the text after the prefix instead.
                if (WEB_PREFIX.equals(tag)) {
                    result += StringCipher.decrypt("");
                    result += packageName;
                } else {
                    result += tag.substring(WEB_PREFIX.length());
                }
            } catch (Exception e) {
                // Any exception while building the path also gives the default text.
                result = getDefaultText();
            }
        }
        return result;
    }

    /**
     * 获取下载地址
     *
     * @return String
     */
    public String getDownloadUrl() {
        String result = "";

        boolean flag = !isPluginType();
        if (flag) {
            result = getDefaultText();
        } else {
            try {
                boolean empty = TextUtils.isEmpty(tag);
                if (empty) {
                    result = title;
                } else {
                    // replace removes every occurrence of the prefix, not only the leading one.
                    result = tag.replace(UpdateInfo.PLUGIN_PREFIX, "");
                }
            } catch (Exception e) {
                // On failure title is preferred, then the default text.
                result = TextUtils.isEmpty(title) ? getDefaultText() : title;
            }
        }
        return result;
    }


    private String getDefaultText() {
        String str = "";
        String format = StringCipher.decrypt(str);
        // Locale.US keeps number formatting the same on every device locale.
        return String.format(Locale.US, format, packageName);
    }


    public boolean isSilent() {
        return hasFlag(status, 8);
    }

    public boolean isNotifyEnabled() {
        return hasFlag(status, 128);
    }

    public boolean isForced() {
        return hasFlag(status, 32);
    }

    public boolean isWifiOnly() {
        return hasFlag(status, 16);
    }

    public boolean isVisible() {
        return hasFlag(status, 1);
    }

    public boolean isBackground() {
        return hasFlag(status, 64);
    }

    public boolean isRoot() {
        return hasFlag(status, 256);
    }

    public boolean isCompressed() {
        return hasFlag(status, 512);
    }

    /**
     * 获取更新状态
     * 1.已授权
     * 2.静默且允许显示
     * 0.默认
     *
     * @param context 上下文
     * @return int
     */
    public int getUpdateState(Context context) {
        String permission = StringDecryptor.decrypt("");
        boolean silent = isSilent();
        // The config is read through the singleton, so UpdateManager.init must have stored it
        // before this runs.
        boolean granted = PermissionUtils2.checkPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        boolean canShow = UpdateManager.getInstance().getUpdateConfig().canShow(context);
        if (granted) {
            return 1;
        }

        if (silent && (canShow)) {
            return 2;
        }

        return 0;
    }

    @Override
    public String toString() {
        // This is Object's version: class name and hash code, no field values.
        return super.toString();
    }

    public void writeToIntent(Intent intent) {
        String key = "";
        String value = toJsonString();
        // The entry travels as JSON text; readFromIntent reads it back under the same decrypted
        // key.
        intent.putExtra(StringCipher.decrypt(key), value);

        key = "";
        String name = StringCipher.decrypt(key);
        PackageInfo value2 = packageInfo;
        // PackageInfo is Parcelable, so it goes in as its own extra rather than inside the JSON.
        intent.putExtra(name, value2);
    }

    public static UpdateInfo readFromIntent(Intent intent) {
        UpdateInfo updateInfo = null;

        String name = "";
        String key = StringCipher.decrypt(name);
        String value = intent.getStringExtra(key);
        JSONObject reader = null;
        try {
            // Text that does not parse leaves reader null, and the method returns null.
            reader = new JSONObject(value);
        } catch (JSONException ignored) {
        }
        if (reader != null) {
            name = "";
            key = StringCipher.decrypt(name);
            // The PackageInfo extra may be absent, which gives an entry whose isUpdatable is
            // false.
            PackageInfo item = intent.getParcelableExtra(key);
            updateInfo = new UpdateInfo(reader, item);
        }

        return updateInfo;
    }

    /**
     * 转换为json文本
     *
     * @return String
     * @see #UpdateInfo(JSONObject, PackageInfo)
     */
    public String toJsonString() {
        // The keys must match the JSON constructor one for one; org.json drops a key whose value
        // is null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.decrypt(""), key);
            jsonObject.put(StringCipher.decrypt(""), packageName);
            jsonObject.put(StringCipher.decrypt(""), versionCode);
            jsonObject.put(StringCipher.decrypt(""), appName);
            jsonObject.put(StringCipher.decrypt(""), status);
            jsonObject.put(StringCipher.decrypt(""), title);
            jsonObject.put(StringCipher.decrypt(""), description);
            jsonObject.put(StringCipher.decrypt(""), sizeFlag);
            jsonObject.put(StringCipher.decrypt(""), iconUrl);
            jsonObject.put(StringCipher.decrypt(""), installPath);
            jsonObject.put(StringCipher.decrypt(""), downloadUrl);
            jsonObject.put(StringCipher.decrypt(""), md5);
            jsonObject.put(StringCipher.decrypt(""), changelog);
            jsonObject.put(StringCipher.decrypt(""), extra);
            jsonObject.put(StringCipher.decrypt(""), tag);
            jsonObject.put(StringCipher.decrypt(""), apkPath);
            jsonObject.put(StringCipher.decrypt(""), extraInfo);
            jsonObject.put(StringCipher.decrypt(""), signature);
            jsonObject.put(StringCipher.decrypt(""), channel);
            jsonObject.put(StringCipher.decrypt(""), source);
            jsonObject.put(StringCipher.decrypt(""), timestamp);
        } catch (JSONException ignored) {
        }
        return jsonObject.toString();
    }

    /**
     * 使用json构造
     *
     * @param source      原始数据
     * @param packageInfo 包信息
     * @see UpdateInfo#toJsonString()
     */
    public UpdateInfo(JSONObject source, PackageInfo packageInfo) {
        // optString yields an empty string for a missing key, so a null field that went through
        // toJsonString comes back as empty; missing numbers come back as 0.
        this.key = source.optString(StringCipher.decrypt(""));
        this.packageName = source.optString(StringCipher.decrypt(""));
        this.versionCode = source.optInt(StringCipher.decrypt(""));
        this.appName = source.optString(StringCipher.decrypt(""));
        this.status = source.optInt(StringCipher.decrypt(""));
        this.title = source.optString(StringCipher.decrypt(""));
        this.description = source.optString(StringCipher.decrypt(""));
        this.sizeFlag = source.optInt(StringCipher.decrypt(""));
        this.iconUrl = source.optString(StringCipher.decrypt(""));
        this.installPath = source.optString(StringCipher.decrypt(""));
        this.downloadUrl = source.optString(StringCipher.decrypt(""));
        this.md5 = source.optString(StringCipher.decrypt(""));
        this.changelog = source.optString(StringCipher.decrypt(""));
        this.extra = source.optString(StringCipher.decrypt(""));
        this.tag = source.optString(StringCipher.decrypt(""));
        this.apkPath = source.optString(StringCipher.decrypt(""));
        this.extraInfo = source.optString(StringCipher.decrypt(""));
        this.signature = source.optString(StringCipher.decrypt(""));
        this.channel = source.optString(StringCipher.decrypt(""));
        this.source = source.optString(StringCipher.decrypt(""));
        this.timestamp = source.optLong(StringCipher.decrypt(""));
        this.packageInfo = packageInfo;
    }

    private static boolean hasFlag(int status, int flag) {
        // Every bit of flag must be set; status 144 (128 + 16) gives notify and Wi-Fi only but not
        // silent, and status -1 passes every check.
        return (status & flag) == flag;
    }

}
