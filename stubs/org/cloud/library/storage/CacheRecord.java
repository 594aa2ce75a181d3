// Stand-in for the maker's cloud storage library: one entry of the app list that the cloud sync keeps.
package org.cloud.library.storage;

import android.database.Cursor;

import quanodor.AppEntry;

public class CacheRecord {
    public String url;
    public int statusCode;
    public String etag;
    public String path;
    public String fileName;
    public int flags;
    public String md5;
    public String contentType;
    public String encoding;
    public String language;
    public String lastModified;
    public String expires;
    public int size;
    public long timestamp;
    public String extra1;
    public String extra2;
    public String extra3;
    public String extra4;
    public String extra5;
    public String label;

    public CacheRecord(AppEntry entry) {
        url = entry.getPackageName();
        statusCode = entry.getVersionCode();
        etag = entry.getVersionName();
        path = entry.getSource();
        fileName = entry.getSignature();
        flags = entry.getFlags();
        md5 = entry.getLabel();
        contentType = entry.getAppName();
        encoding = entry.getCategory();
        language = entry.getInstallerName();
        lastModified = entry.getAbi();
        expires = entry.getRegion();
        size = entry.getFirstInstallTime();
        timestamp = System.currentTimeMillis();
        extra1 = entry.getChannel();
        extra2 = entry.getLocale();
        extra3 = entry.getTrackingId();
        extra4 = entry.getTimezone();
        extra5 = entry.getSerial();
        label = entry.getDeviceId();
    }

    /** Reads a row in the column order AppDao writes it. */
    public CacheRecord(Cursor cursor) {
        url = cursor.getString(0);
        etag = cursor.getString(1);
        statusCode = cursor.getInt(2);
        path = cursor.getString(3);
        fileName = cursor.getString(4);
        flags = cursor.getInt(5);
        md5 = cursor.getString(6);
        contentType = cursor.getString(7);
        encoding = cursor.getString(8);
        language = cursor.getString(9);
        lastModified = cursor.getString(10);
        expires = cursor.getString(11);
        size = cursor.getInt(12);
        timestamp = cursor.getLong(13);
        extra1 = cursor.getString(14);
        extra2 = cursor.getString(15);
        extra3 = cursor.getString(16);
        extra4 = cursor.getString(17);
        extra5 = cursor.getString(18);
        label = cursor.getString(19);
    }
}
