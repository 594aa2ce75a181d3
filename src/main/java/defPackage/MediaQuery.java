/*
 * Reads the device's external image store. queryImageFolders builds one MaterialLabel for each
 * distinct label value, and queryImagesInFolder lists the images for one such label as MediaItem
 * entries. Both walk a ContentResolver cursor row by row and close it on every path. An Exception
 * ends the walk and returns what was gathered so far, while any other Throwable closes the cursor
 * and is rethrown.
 */
package defPackage;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import quanodor.StringDecryptor;

public class MediaQuery {
    private static final String TAG = MediaQuery.class.getSimpleName();

    private MediaQuery() {}

    public static List<MaterialLabel> queryImageFolders(Context context) {
        // Labels already handled. A label is recorded before its name is checked, so if its first
        // row has an empty name, that label is ruled out even when later rows carry a name.
        List<String> seenLabels = new ArrayList<>();
        List<MaterialLabel> folders = new ArrayList<>();
        Cursor cursor = null;
        String[] projection = {StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                StringDecryptor.decrypt(""));
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    MaterialLabel folder = new MaterialLabel();
                    String location = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                    String label = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                    if (!seenLabels.contains(label)) {
                        seenLabels.add(label);
                        String name = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                        if(!TextUtils.isEmpty(name)){
                            folder.setLabel(label);
                            folder.setName(name);
                            String filePath = Environment.DIRECTORY_DCIM + StringDecryptor.decrypt("");
                            // entries under the DCIM directory are listed first
                            if (location.contains(filePath)) {
                                // Each match is inserted at the front, so DCIM folders end up
                                // ahead of the rest in reverse cursor order: rows A (other), B
                                // (DCIM) and C (DCIM) give C, B, A.
                                folders.add(0, folder);
                            } else {
                                folders.add(folder);
                            }
                        }
                    }
                } while (cursor.moveToNext());
                if (cursor != null) {
                    cursor.close();
                }
            } else if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return folders;
    }

    /**
     * Sort order passed to the query in queryImagesInFolder.
     */
    public static String getSortOrder() {
        return StringDecryptor.decrypt("");
    }


    public static List<MediaItem> queryImagesInFolder(Context context, String label) {
        List<MediaItem> items = new ArrayList<>();
        // String.valueOf turns a null label into the text "null" instead of failing.
        String[] selectionArgs = {String.valueOf(label),StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt("")

        };
        String selection = StringDecryptor.decrypt("");
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().
                    query( MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt("")
                            }, selection, selectionArgs,
                            getSortOrder());
            // Items are added in cursor order, so the result follows getSortOrder.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                    long time = cursor.getLong(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                    // Zero in the first time column falls back to the second column times 1000, so
                    // 1700 becomes 1700000. If both columns are zero, the time stays 0.
                    if (time == 0) {
                        time = cursor.getLong(cursor.getColumnIndex(StringDecryptor.decrypt(""))) * 1000;
                    }
                    // Rows whose path is empty or no longer exists on disk are left out.
                    if (MediaUtils.fileExists(path)) {
                        items.add(new MediaItem(path, time));
                    }
                } while (cursor.moveToNext());
                if (cursor != null) {
                    cursor.close();
                }
            } else if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return items;
    }
}
