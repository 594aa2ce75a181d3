/*
 * Holds the settings for one crash report upload: server URL, file name, request path, version,
 * app key, device id, extra text, tag and the cache store whose contents are sent. It is
 * Serializable so it can travel in a fragment's argument Bundle, and the copy constructor derives
 * a per-kind config from a base one.
 */
package defPackage;

import java.io.Serializable;

import quanodor.CacheStore2;
import quanodor.CrashUtils;

public final class ReportConfig implements Serializable {
    public String appKey;
    public CacheStore2 cacheStore;
    public String deviceId;
    public String extra;
    public String tag;
    public String fileName;
    public String path;
    public String url;
    public String version;

    public ReportConfig() {
    }

    /**
     * Copies every field except tag, which stays null in the copy; only path changes, rewritten by
     * CrashUtils.withKind for the given file kind.
     */
    ReportConfig(ReportConfig reportConfig, CrashUtils.FileKind fileKind) {
        this.url = reportConfig.url;
        this.fileName = reportConfig.fileName;
        this.path = CrashUtils.withKind(reportConfig.path, fileKind);
        this.version = reportConfig.version;
        this.appKey = reportConfig.appKey;
        this.deviceId = reportConfig.deviceId;
        this.extra = reportConfig.extra;
        this.cacheStore = reportConfig.cacheStore;
    }

    @Override
    public String toString() {
        return "";
    }
}
