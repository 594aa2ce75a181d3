/*
 * Wraps one cached cloud record and presents its fields as app-listing properties, where each
 * getter returns one field of the wrapped record directly.
 */
package defPackage;

import org.cloud.library.storage.CacheRecord;

public class ApkItem {
    private org.cloud.library.storage.CacheRecord info;

    /**
     * There is no null check here, so a null record makes every getter throw a
     * NullPointerException.
     */
    public ApkItem(CacheRecord info) {
        this.info = info;
    }

    /**
     * The getters read record fields whose names differ from the getter names: the name comes from
     * url, the version code from statusCode, the URL from path, the md5 from fileName, and so on.
     * Changing a getter changes which stored field an item property reads.
     */
    public String getName() {
        return info.url;
    }

    public int getVersionCode() {
        return info.statusCode;
    }

    public String getVersionName() {
        return info.etag;
    }

    public int getSize() {
        return info.size;
    }

    public String getUrl() {
        return info.path;
    }

    public String getMd5() {
        return info.fileName;
    }

    public int getLevel() {
        return info.flags;
    }

    public String getIconUrl() {
        return info.md5;
    }

    public String getDescription() {
        return info.contentType;
    }

    public String getCategory() {
        return info.encoding;
    }

    public String getSource () {
        return info.extra3;
    }

    public String getDeveloper() {
        return info.language;
    }

    public String getPermissions() {
        return info.lastModified;
    }

    public String getScreenshots() {
        return info.expires;
    }

    public String getTags() {
        return info.label;
    }

    public String getRating() {
        return info.extra1;
    }

    public String getDownloads() {
        return info.extra2;
    }


    public String getUpdatedAt() {
        return info.extra4;
    }

    public String getPrice() {
        return info.extra5;
    }
}
