// Stand-in for the maker's cloud storage library: one cloud file (name, source, checksum) and its download state.
package org.cloud.library.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.io.File;

import quanodor.ContextInitializer;
import quanodor.EntryInfo;

public class DownloadRecord {
    /** the file's key as the cloud names it */
    public String name;
    /** name of the file inside the app's files folder */
    public String fileName;
    /** where the file is downloaded from */
    public String url;
    public String checksum;
    public long size;
    /** bit 0: download at once (preload) */
    public int flags;
    public long updateTime;
    /** 2 running, 16 stopped, 64 done, 128 failed */
    public int status;
    public String localPath;

    public DownloadRecord(EntryInfo entry) {
        name = entry.getName();
        fileName = entry.getName();
        url = entry.getPath();
        checksum = entry.getHash();
        size = entry.getSize();
        flags = entry.getKind();
    }

    /** Reads a row written from {@link #toContentValues()}. */
    public DownloadRecord(Cursor cursor) {
        name = string(cursor, "name");
        fileName = string(cursor, "file_name");
        url = string(cursor, "url");
        checksum = string(cursor, "checksum");
        size = number(cursor, "size");
        flags = (int) number(cursor, "flags");
        updateTime = number(cursor, "update_time");
        status = (int) number(cursor, "status");
        localPath = string(cursor, "local_path");
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("file_name", fileName);
        values.put("url", url);
        values.put("checksum", checksum);
        values.put("size", size);
        values.put("flags", flags);
        values.put("update_time", updateTime == 0 ? System.currentTimeMillis() : updateTime);
        values.put("status", status);
        values.put("local_path", localPath);
        return values;
    }

    /** The file's place in the app's files folder. */
    public File getFile() {
        Context context = ContextInitializer.getAppContext();
        return new File(context.getFilesDir(), fileName);
    }

    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    private static long number(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getLong(index);
    }
}
