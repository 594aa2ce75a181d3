package defPackage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import quanodor.EventDispatcher3;
import quanodor.PrefsStore;
import quanodor.Snapshot;
import quanodor.StringDecryptor;

public class EventReporter {
    private static final String tag = StringDecryptor.decrypt(""); // tag。
    public static final String cacheFile = StringDecryptor.decrypt(""); // 缓存文件。
    public static final String cacheKey = StringDecryptor.decrypt(""); // 缓存key。

    public static class CacheEntry implements Serializable {
        public String key;
        public String payload;
        public long savedAt;
        public String extra = null;

        @Override
        public String toString() {
            return StringDecryptor.decrypt("") + this.savedAt +
                    StringDecryptor.decrypt("") + this.payload + '\'' +
                    StringDecryptor.decrypt("") + this.extra + '\'' +
                    '}';
        }
    }

    public static void saveCacheEntry(Context paramContext, ResultBean item) { // 保存ResultBean。
        if ((item != null) && (!TextUtils.isEmpty(item.getDescription()))) { // 条件满足。
            CacheEntry entry = new CacheEntry();
            entry.key = item.getDescription();
            entry.savedAt = System.currentTimeMillis();
            entry.payload = item.title;

            Set<String> set = PrefsStore.getStringSet(paramContext, cacheFile, cacheKey);
            if (set == null) set = new HashSet();
            set.add(entry.key);
            PrefsStore.putStringSet(paramContext, cacheFile, cacheKey, set); // 先存入Set中（通过key去重），然后再一层存入。

            String name = entry.payload + StringDecryptor.decrypt("") + entry.savedAt;
            PrefsStore.putString(paramContext, cacheFile, entry.key, name); // 真正执行存储。
        }
    }

    private static boolean isReportingEnabled() { // 是否能上报数据。
        if (ClickJumper.getContext() == null) return false;
        return (FeatureSwitch.getInstance(ClickJumper.getContext()).isEnabled());
    }

    public static void reportLoad(String url, long ms, boolean loadFlag, boolean active, String data) {
        if (!isReportingEnabled()) return;
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), url);
        bundle.putString(StringDecryptor.decrypt(""), "" + ms);
        bundle.putString(StringDecryptor.decrypt(""), "" + loadFlag);
        bundle.putString(StringDecryptor.decrypt(""), "" + active);
        bundle.putString(StringDecryptor.decrypt(""), "" + data);
        EventDispatcher3.reportDefaultEvent(bundle);
    }

    public static void reportClick(String url, long ms, boolean loadFlag, boolean active, String data) {
        if (!isReportingEnabled()) return;
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), url);
        bundle.putString(StringDecryptor.decrypt(""), "" + ms);
        bundle.putString(StringDecryptor.decrypt(""), "" + loadFlag);
        bundle.putString(StringDecryptor.decrypt(""), "" + active);
        bundle.putString(StringDecryptor.decrypt(""), "" + data);
        EventDispatcher3.reportDefaultEvent(bundle);
    }

    public static void reportJump(String titel, String description, String name, String url, byte netStatus, boolean netFlag) {
        if (!isReportingEnabled()) return;
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), description);
        bundle.putString(StringDecryptor.decrypt(""), titel);
        bundle.putString(StringDecryptor.decrypt(""), (name.length() > 1024) ? name.substring(0, 1024) : name);
        bundle.putString(StringDecryptor.decrypt(""), (url.length() > 1024) ? url.substring(0, 1024) : url);
        bundle.putString(StringDecryptor.decrypt(""), "" + netFlag);
        bundle.putString(StringDecryptor.decrypt(""), "" + netStatus);
        EventDispatcher3.reportDefaultEvent(bundle);
    }

    public static void reportFailure(String title, String description, String name, String url, String extra, int code, byte netStatus, boolean netFlag) {
        if (!isReportingEnabled()) return;
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), description);
        bundle.putString(StringDecryptor.decrypt(""), title);
        bundle.putString(StringDecryptor.decrypt(""), (name.length() > 1024) ? name.substring(0, 1024) : name);
        bundle.putString(StringDecryptor.decrypt(""), (url.length() > 1024) ? url.substring(0, 1024) : url);
        bundle.putString(StringDecryptor.decrypt(""), "" + netFlag);
        bundle.putString(StringDecryptor.decrypt(""), "" + netStatus);
        bundle.putString(StringDecryptor.decrypt(""), (extra.length() > 1024) ? extra.substring(0, 1024) : extra);
        bundle.putString(StringDecryptor.decrypt(""), "" + code);
        EventDispatcher3.reportDefaultEvent(bundle);
    }

    public static void reportResult(String title, String description, String name, String jumpUrl, boolean redirectFlag, String content, byte status,
            boolean networkFlag, int indexValues, boolean googleFlag) {
        if (!isReportingEnabled()) return;
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), description);
        bundle.putString(StringDecryptor.decrypt(""), title);
        bundle.putString(StringDecryptor.decrypt(""), (name.length() > 1024) ? name.substring(0, 1024) : name);
        bundle.putString(StringDecryptor.decrypt(""), (jumpUrl.length() > 1024) ? jumpUrl.substring(0, 1024) : jumpUrl);
        bundle.putString(StringDecryptor.decrypt(""), "" + redirectFlag);
        bundle.putString(StringDecryptor.decrypt(""), content);
        bundle.putString(StringDecryptor.decrypt(""), "" + status);
        bundle.putString(StringDecryptor.decrypt(""), "" + networkFlag);
        bundle.putString(StringDecryptor.decrypt(""), "" + indexValues);
        bundle.putString(StringDecryptor.decrypt(""), "" + googleFlag);
        EventDispatcher3.reportDefaultEvent(bundle);
    }

    public static void reportDetail(String title, String description, String name, String url, String value, byte status, boolean netFlag,
            boolean launchFlag, String darkUrl, boolean googleFlag) {
        if (!isReportingEnabled()) return;
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), description);
        bundle.putString(StringDecryptor.decrypt(""), title);
        bundle.putString(StringDecryptor.decrypt(""), (name.length() > 1024) ? name.substring(0, 1024) : name);
        bundle.putString(StringDecryptor.decrypt(""), (url.length() > 1024) ? url.substring(0, 1024) : url);
        bundle.putString(StringDecryptor.decrypt(""), "" + launchFlag);
        bundle.putString(StringDecryptor.decrypt(""), value);
        bundle.putString(StringDecryptor.decrypt(""), "" + status); // 网络类型。
        bundle.putString(StringDecryptor.decrypt(""), "" + netFlag);
        bundle.putString(StringDecryptor.decrypt(""), darkUrl);
        bundle.putString(StringDecryptor.decrypt(""), "" + googleFlag);
        EventDispatcher3.reportDefaultEvent(bundle);
    }

    public static void reportResponse(String title, String description, String jumpUrl, String pageUrl, boolean urlFlag, byte status,
            boolean networkFlag, Snapshot snap) {
        if (!isReportingEnabled()) return;
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), description);
        bundle.putString(StringDecryptor.decrypt(""), title);
        bundle.putString(StringDecryptor.decrypt(""), (jumpUrl.length() > 1024) ? jumpUrl.substring(0, 1024) : jumpUrl);
        bundle.putString(StringDecryptor.decrypt(""), (pageUrl.length() > 1024) ? pageUrl.substring(0, 1024) : pageUrl);
        bundle.putString(StringDecryptor.decrypt(""), "" + urlFlag);
        bundle.putString(StringDecryptor.decrypt(""), "" + status);
        bundle.putString(StringDecryptor.decrypt(""), "" + networkFlag);
        bundle.putString(StringDecryptor.decrypt(""), (snap != null) ? snap.count + StringDecryptor.decrypt("") + snap.label : "");
        EventDispatcher3.reportDefaultEvent(bundle);
    }

    public static void reportRedirect(String title, String description, String name, String jumpUrl, String rvUrl, byte status, boolean benFlag) {
        if (!isReportingEnabled()) return;
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), description);
        bundle.putString(StringDecryptor.decrypt(""), title);
        bundle.putString(StringDecryptor.decrypt(""), (name.length() > 1024) ? name.substring(0, 1024) : name);
        bundle.putString(StringDecryptor.decrypt(""), (jumpUrl.length() > 1024) ? jumpUrl.substring(0, 1024) : jumpUrl);
        bundle.putString(StringDecryptor.decrypt(""), rvUrl);
        bundle.putString(StringDecryptor.decrypt(""), "" + status);
        bundle.putString(StringDecryptor.decrypt(""), "" + benFlag);
        EventDispatcher3.reportDefaultEvent(bundle);
    }
}
