/*
 * Reads image records from Android's MediaStore through a ContentResolver and turns each cursor
 * row into MediaItem2 objects, PhotoItem albums or plain path strings. Each query takes its column
 * names, selections and arguments from StringDecryptor.decrypt and reads columns by their position
 * in the projection, so a projection and the getString/getLong indices after it must change
 * together. Most lists are sorted by getDateSortOrder and filtered by isSupportedMime, and some
 * also keep only paths containing the DCIM directory name. queryAlbums builds one PhotoItem per
 * returned bucket row, calls countImagesInBucket for each, and marks albums whose cover lies on a
 * removable volume through isOnRemovableVolume. Most failures are caught and end the scan, so
 * callers get the items gathered so far rather than an exception.
 */
package quanodor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.MediaStore;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class MediaStoreUtils {
    /**
     * Shortcut for getDcimImagesFrom on the primary external images collection; it runs the same
     * query as getDcimImageList.
     */
    public static ArrayList<MediaItem2> getDcimImages(Context context) {
        return getDcimImagesFrom(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * Builds the path filter by appending a decrypted suffix to the DCIM directory name, then
     * passes the given collection URI to queryImages.
     */
    public static ArrayList<MediaItem2> getDcimImagesFrom(Context context, Uri uri) {
        return queryImages(context, uri, Environment.DIRECTORY_DCIM + StringDecryptor.decrypt(""));
    }

    /**
     * Returns one MediaItem2 per row whose path contains pathMatch, ignoring case, and whose MIME
     * type passes isSupportedMime, in getDateSortOrder order. Any exception, including one caused
     * by a null path, display name or MIME type in a row, ends the scan and returns the items
     * built up to that point. A null cursor or an empty result gives an empty list.
     */
    public static ArrayList<MediaItem2> queryImages(Context context, Uri uri, String pathMatch) {
        ArrayList<MediaItem2> images = new ArrayList<>();
        try {
            ContentResolver cr = context.getContentResolver();
            // Eleven columns, read below by position: 0 id, 1 bucket display name, 2 path, 3
            // bucket name, 4 date, 5 modification time, 6 MIME type, 7 width, 8 height, 9 bucket
            // id, 10 fallback date in seconds.
            String[] projection = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")};
            // No selection is passed, so the path and MIME filtering happens in Java, row by row.
            Cursor cursor = cr.query(uri, projection, null, null, getDateSortOrder());
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(2);
                    String mime = cursor.getString(6);

                    // Lowercased on every row because the path is lowercased too; the test is a
                    // case-insensitive substring match, so any path that merely contains the same
                    // text also passes.
                    pathMatch = pathMatch.toLowerCase();
                    if (path.toLowerCase().contains(pathMatch) && isSupportedMime(mime)) {
                        long date_added = cursor.getLong(4);
                        long date_modified = cursor.getLong(5);
                        MediaItem2 tmp = new MediaItem2(context);
                        tmp.setId(cursor.getLong(0));
                        String bucket_display_name = cursor.getString(1);
                        // The stored name is the display name cut before the last occurrence of
                        // the decrypted separator, and a name without it is kept whole; with
                        // separator text S, "aSbSc" becomes "aSb".
                        int bucket_sep_index = bucket_display_name.lastIndexOf(StringDecryptor.decrypt(""));
                        if (bucket_sep_index > -1) {
                            bucket_display_name = bucket_display_name.substring(0, bucket_sep_index);
                            tmp.setName(bucket_display_name);
                        }
                        else {
                            tmp.setName(bucket_display_name);
                        }
                        tmp.setPath(path);
                        String title = cursor.getString(3);
                        tmp.setBucketName(title);
                        // Column 4 is used as milliseconds as it stands, while the fallback column
                        // 10 is multiplied by 1000 as seconds, so a fallback of 1500 becomes
                        // 1,500,000 ms. Only an exact 0 triggers the fallback.
                        if (date_added == 0) {
                            date_added = cursor.getLong(10) * 1000L;
                        }
                        tmp.setDate(new Date(date_added));
                        // The modification value is passed on unscaled, unlike the fallback date.
                        tmp.setDateModified(date_modified);
                        tmp.setMimeType(mime);

                        tmp.setWidth(cursor.getInt(7));
                        tmp.setHeight(cursor.getInt(8));
                        tmp.setBucketId(cursor.getLong(9));

                        images.add(tmp);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
        }
        return images;
    }

    public static ArrayList<MediaItem2> getDcimImageList(Context context) {
        // Runs the same query as getDcimImages, built directly instead of through
        // getDcimImagesFrom.
        return queryImages(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,Environment.DIRECTORY_DCIM + StringDecryptor.decrypt(""));
    }

    public static boolean isSupportedMime(String mime) {
        // Exact, case-sensitive equality against three decrypted MIME strings. A null mime throws
        // NullPointerException, which the catch block of each caller in this class turns into the
        // end of its scan.
        return mime.equals(StringDecryptor.decrypt(""))
                || mime.equals(StringDecryptor.decrypt(""))
                || mime.equals(StringDecryptor.decrypt(""));
    }

    // Looks up the storage volumes through reflection and checks the first removable one.
    private static boolean isOnRemovableVolume(Context context, String path) {
        // Context.getSystemService(Class) needs API level 23 or later.
        StorageManager mStorageManager = (StorageManager) context.getSystemService(StorageManager.class);

        try {
            // Class and method names come from StringDecryptor, so a failed lookup surfaces as one
            // of the four caught reflection exceptions and yields false.
            Class<?> storageVolumeClazz = Class.forName(StringDecryptor.decrypt(""));
            Method getVolumeList = mStorageManager.getClass().getMethod(StringDecryptor.decrypt(""));
            Method getPath = storageVolumeClazz.getMethod(StringDecryptor.decrypt(""));
            Method isRemovable = storageVolumeClazz.getMethod(StringDecryptor.decrypt(""));
            // The result is handled as an array object; Array.getLength and Array.get read it
            // without knowing its element type.
            Object result = getVolumeList.invoke(mStorageManager);

            final int length = Array.getLength(result);
            for (int i = 0; i < length; i++) {
                Object item = Array.get(result, i);
                String volumePath = (String) getPath.invoke(item);
                boolean removable = (Boolean) isRemovable.invoke(item);
                // Only the first removable volume with a non-null path is examined, because the
                // loop returns on it, so a path on a second removable volume yields false. The
                // test is a case-insensitive substring check, not a prefix check.
                if (removable && volumePath != null) {
                    return path.toLowerCase().contains(volumePath.toLowerCase());
                }
            }

        } catch (ClassNotFoundException e) {
            Logger4.logError(e);
        } catch (InvocationTargetException e) {
            Logger4.logError(e);
        } catch (NoSuchMethodException e) {
            Logger4.logError(e);
        } catch (IllegalAccessException e) {
            Logger4.logError(e);
        }

        // Also the result when no removable volume is listed or a reflection step fails.
        return false;
    }

    public static ArrayList<PhotoItem> getAlbums(Context context) {
        // Albums from the primary external images collection.
        return queryAlbums(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * Returns one PhotoItem per row with a non-empty bucket name, sorted by name ignoring case.
     * The rows and their grouping depend on the decrypted projection, selection, arguments and
     * order, so whether a bucket can appear twice rests on those strings, not on this code. An
     * Exception is logged and any other Throwable is swallowed; either way the list built so far
     * is returned, unsorted if the failure came before the sort.
     */
    public static ArrayList<PhotoItem> queryAlbums(Context context, Uri uri) {
        ArrayList<PhotoItem> albums = new ArrayList<>();
        try {
            try {
                ContentResolver cr = context.getContentResolver();
                String[] projection;
                String[] argv;
                String where;
                String orderBy;
                // Column positions read below: 0 bucket id, 1 bucket name, 2 date in seconds, 3
                // cover path.
                projection = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
                argv = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
                where = StringDecryptor.decrypt("");
                orderBy = StringDecryptor.decrypt("");
                Cursor cursor = cr.query(uri, projection, where, argv, orderBy);
                if (cursor != null && cursor.moveToFirst()) {
                    String bucket;
                    do {
                        bucket = cursor.getString(1);
                        String img_path = cursor.getString(4);
                        if (bucket != null && bucket.length() > 0) {
                            // Scaled from seconds to milliseconds for Date, so 1500 becomes
                            // 1,500,000.
                            long dateTaken = cursor.getLong(2) * 1000L;
                            String cover = cursor.getString(3);
                            long bucketId = cursor.getLong(0);

                            PhotoItem albumItem = new PhotoItem();

                            albumItem.setName(bucket);
                            // When the cover sits on a removable volume, a decrypted suffix is
                            // appended to the album name. Each check repeats the reflective volume
                            // lookup.
                            if (bucket != null && cover != null && isOnRemovableVolume(context, cover)) {
                                albumItem.setName(bucket + StringDecryptor.decrypt(""));
                            }
                            albumItem.setBucketId(bucketId);
                            albumItem.setDate(new Date(dateTaken));
                            albumItem.setCoverPath(cover);
                            // One extra query per album, so the time to load albums grows with the
                            // number of buckets.
                            int imagesCount = countImagesInBucket(context, bucketId);
                            albumItem.setCount(imagesCount);
                            // Every album gets this same type constant.
                            int dcim = 272;
                            albumItem.setType(dcim);
                            albums.add(albumItem);
                        }
                    } while (cursor.moveToNext());
                }

                if (cursor != null) {
                    cursor.close();
                }

                // Runs after the cursor is closed. The comparator compares lowercased names and
                // treats any pair involving a null name as equal.
                Collections.sort(albums, new Comparator<PhotoItem>() {
                    @Override
                    public int compare(PhotoItem a, PhotoItem b) {
                        return compareByDisplayName((PhotoItem) a, (PhotoItem) b);
                    }

                    public int compareByDisplayName(PhotoItem a, PhotoItem b) {
                        if (a.getName() != null && b.getName() != null) {
                            return a.getName().toLowerCase().compareTo(b.getName().toLowerCase());
                        }
                        return 0;
                    }
                });

            } catch (Exception e) {
                Logger4.logError(e);
            }

        } catch (Throwable ignore) {

        }
        return albums;
    }

    /**
     * Counts rows in the external images collection that match the decrypted selection, with the
     * bucket id as the first argument followed by three decrypted arguments. Returns 0 for a null
     * cursor, an empty result or any exception, which is printed rather than sent to Logger4.
     */
    private static int countImagesInBucket(Context context, long bucketId) {
        int count = 0;
        try {
            ContentResolver cr = context.getContentResolver();
            String where = StringDecryptor.decrypt("");
            String[] argv = {String.valueOf(bucketId), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
            String orderBy = getDateSortOrder();
            // A null projection requests all columns; only the row count is used.
            Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null, where, argv, orderBy);
            if (cursor != null && cursor.getCount() > 0) {
                count = cursor.getCount();
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Collects the paths of one bucket's images in date order, skipping rows with a null or empty
     * path or an unsupported MIME type.
     */
    public static List<String> getImagePathsInBucket(Context context, long bucketId) {
        List<String> list = new ArrayList<>();
        try {
            ContentResolver cr = context.getContentResolver();
            // The bucket id is joined into the selection text rather than passed as an argument,
            // so argv is null.
            String where = StringDecryptor.decrypt("") + bucketId + StringDecryptor.decrypt("");
            String[] projection = {StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
            String orderBy = getDateSortOrder();
            Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, where, null, orderBy);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(0);
                    String mime = cursor.getString(1);

                    // continue inside a do-while jumps to the moveToNext condition, so a skipped
                    // row still advances the cursor.
                    if (path == null || path.length() <= 0) {
                        continue;
                    }
                    if (isSupportedMime(mime)) {
                        list.add(path);
                    }
                } while (cursor.moveToNext());
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Shared by most queries here. Changing it reorders every returned list and changes which row
     * fillImageStats and findFirstExistingDcimImage treat as first.
     */
    public static String getDateSortOrder() {
        return StringDecryptor.decrypt("");
    }

    /**
     * Like getImagePathsInBucket but builds MediaItem2 objects. Projection positions are 0 path, 1
     * MIME type, 2 id, 3 bucket name, 4 date, 5 fallback date in seconds.
     */
    public static List<MediaItem2> getImagesInBucket(Context context, long bucketId) {
        List<MediaItem2> imageList = new ArrayList<>();
        try {
            ContentResolver cr = context.getContentResolver();
            String where = StringDecryptor.decrypt("") + bucketId + StringDecryptor.decrypt("");
            String[] projection = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
            String orderBy = getDateSortOrder();
            Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, where, null, orderBy);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(0);
                    String mime = cursor.getString(1);
                    long dateTaken;

                    if (path == null || path.length() <= 0) {
                        continue;
                    }

                    if (isSupportedMime(mime)) {
                        MediaItem2 mediaItem = new MediaItem2(context);
                        mediaItem.setPath(path);
                        mediaItem.setMimeType(mime);
                        mediaItem.setId(cursor.getLong(2));

                        String bucketName = cursor.getString(3);
                        mediaItem.setBucketName(bucketName);

                        // Column 4 is taken as milliseconds; only a 0 there falls back to column
                        // 5, scaled by 1000.
                        dateTaken = cursor.getLong(4);
                        if (dateTaken == 0) {
                            dateTaken = cursor.getLong(5) * 1000L;
                        }
                        mediaItem.setDate(new Date(dateTaken));
                        imageList.add(mediaItem);
                    }
                } while (cursor.moveToNext());
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageList;
    }

    /**
     * Deletes rows of the MediaStore Files table on the decrypted volume that match the decrypted
     * selection, with path as its single argument, and returns true when at least one row was
     * removed. With no catch here, resolver exceptions such as SecurityException reach the caller.
     */
    public static boolean deleteFileByPath(Context context, String path)
    {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri(StringDecryptor.decrypt(""));
        int id = resolver.delete(uri, StringDecryptor.decrypt(""), new String[]{path});
        return id > 0;
    }

    /**
     * Returns the paths of all external images in date order. When dcimOnly is set, it keeps only
     * those whose path contains the DCIM match and whose MIME type is supported.
     */
    public static List<String> getImagePaths(Context context, boolean dcimOnly) {
        // Stays null, and null is returned, if getting the resolver or running the query throws
        // before the list is created. Later failures return the partial list.
        List<String> files = null;
        try {
            ContentResolver cr = context.getContentResolver();

            String[] projection = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")};
            String orderBy = getDateSortOrder();
            Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, orderBy);
            files = new ArrayList<>();
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(1);
                    // Without dcimOnly, no MIME check is made and a null path is added as it is.
                    if (dcimOnly) {
                        String mime = cursor.getString(2);

                        String pathMatch = Environment.DIRECTORY_DCIM + StringDecryptor.decrypt("");

                        pathMatch = pathMatch.toLowerCase();
                        if (!path.toLowerCase().contains(pathMatch) || !isSupportedMime(mime)) {
                            continue;
                        }
                    }

                    files.add(path);
                } while (cursor.moveToNext());
            }

            if (cursor != null) {
                cursor.close();
            }

            return files;

        } catch (Exception ignored) {
            return files;
        } catch (Throwable err) {
            return files;
        }
    }

    /**
     * Looks up one image by path, passing path as the only argument of the decrypted selection,
     * and reads only the first matching row. Returns null when nothing matches or an Exception is
     * thrown; any other Throwable falls through and returns whatever tmp holds at that point.
     */
    public static MediaItem2 getImageByPath(Context context, String path) {
        MediaItem2 tmp = null;
        try {
            ContentResolver cr = context.getContentResolver();
            String where = StringDecryptor.decrypt("");
            String[] argv = new String[]{path};
            // Ten columns, read by position: 0 id, 1 bucket display name, 3 bucket name, 4 date, 5
            // modification time, 6 MIME type, 7 width, 8 height, 9 fallback date in seconds. The
            // stored path is the argument, not a column value.
            String[] projection = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
            Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    where, argv, null);
            if (cursor != null && cursor.moveToFirst()) {
                String mime = cursor.getString(6);
                long date_added = cursor.getLong(4);
                // Only an exact 0 switches to column 9 scaled by 1000. Unlike queryImages, no
                // bucket id is set and the MIME type is not passed through isSupportedMime.
                if (date_added == 0) {
                    date_added = cursor.getLong(9) * 1000L;
                }

                long date_modified = cursor.getLong(5);

                tmp = new MediaItem2(context);
                tmp.setId(cursor.getLong(0));
                String bucket_display_name = cursor.getString(1);
                // A null or empty display name is stored as an empty name instead of being split.
                if (bucket_display_name == null || bucket_display_name.length() == 0) {
                    tmp.setName("");
                } else {
                    int bucket_sep_index = bucket_display_name.lastIndexOf(StringDecryptor.decrypt(""));
                    if (bucket_sep_index > -1) {
                        bucket_display_name = bucket_display_name.substring(0, bucket_sep_index);
                        tmp.setName(bucket_display_name);
                    } else {
                        tmp.setName(bucket_display_name);
                    }
                }
                tmp.setPath(path);
                String title = cursor.getString(3);
                tmp.setBucketName(title);
                tmp.setDate(new Date(date_added));
                tmp.setDateModified(date_modified);
                tmp.setMimeType(mime);

                tmp.setWidth(cursor.getInt(7));
                tmp.setHeight(cursor.getInt(8));
            }

            cursor.close();
        } catch (Exception ignored) {
            return null;
        } catch (Throwable err) {

        }
        return tmp;
    }

    /**
     * Builds MediaItem2 objects for one bucket with id, path, date and bucket name. Only the MIME
     * type filters rows, so rows with null paths are kept. Any exception returns the items
     * gathered so far.
     */
    public static List<MediaItem2> getImagesByBucket(Context context, long bucketId) {
        List<MediaItem2> imageList = new ArrayList<>();
        try {
            ContentResolver cr = context.getContentResolver();
            String[] projection = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
            String where = StringDecryptor.decrypt("") + bucketId + StringDecryptor.decrypt("");
            String orderBy = getDateSortOrder();
            Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, where, null, orderBy);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String mime = cursor.getString(4);

                    if (isSupportedMime(mime)) {
                        String path = cursor.getString(1);

                        MediaItem2 mediaItem = new MediaItem2(context);

                        mediaItem.setId(cursor.getLong(0));
                        mediaItem.setPath(path);

                        // Column 2 is in seconds and is scaled to milliseconds.
                        mediaItem.setDate(new Date(cursor.getLong(2) * 1000L));

                        String bucketName = cursor.getString(3);
                        mediaItem.setBucketName(bucketName);

                        imageList.add(mediaItem);
                    }
                } while (cursor.moveToNext());
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ignored) {

        }
        return imageList;
    }

    /**
     * Writes the number of external image rows to counters[0] and the first row's column value
     * times 1000 to counters[1], with getDateSortOrder deciding which row is first; a first value
     * of 1500 stores 1,500,000. An array shorter than two is left untouched, counters[1] keeps its
     * old value when there are no rows, and exceptions are swallowed.
     */
    public static void fillImageStats(Context context, long[] counters) {
        if (counters.length < 2) {
            return;
        }
        try {
            ContentResolver cr = context.getContentResolver();
            String[] projection = new String[]{StringDecryptor.decrypt("")};
            String orderBy = getDateSortOrder();
            Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, orderBy);
            if (cursor != null) {
                counters[0] = cursor.getCount();
                if (cursor.moveToFirst()) {
                    counters[1] = cursor.getLong(0) * 1000L;
                }
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Returns supported images from a selection built by joining dateFrom and dateTo as decimal
     * text between decrypted fragments, so the bounds must use the unit of the column that
     * selection tests. Column 1 is scaled from seconds to milliseconds for the item date.
     */
    public static List<MediaItem2> getImagesInRange(Context context, long dateFrom, long dateTo) {
        List<MediaItem2> imageList = new ArrayList<>();
        try {
            ContentResolver cr = context.getContentResolver();
            String[] projection = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")};
            String where = StringDecryptor.decrypt("") + dateFrom + StringDecryptor.decrypt("") + StringDecryptor.decrypt("")
                    + StringDecryptor.decrypt("") + dateTo + StringDecryptor.decrypt("");
            String orderBy = getDateSortOrder();
            Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, where, null, orderBy);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String mime = cursor.getString(3);

                    if (isSupportedMime(mime)) {
                        MediaItem2 mediaItem = new MediaItem2(context);

                        mediaItem.setPath(cursor.getString(0));
                        mediaItem.setDate(new Date(cursor.getLong(1) * 1000L));

                        String bucketName = cursor.getString(2);
                        mediaItem.setBucketName(bucketName);

                        imageList.add(mediaItem);
                    }
                } while (cursor.moveToNext());
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ignored) {

        }
        return imageList;
    }

    /**
     * Returns one bucket's supported images whose path does not contain the DCIM match, filling
     * path, date, bucket name, id, name, MIME type and bucket id. A null inSortedOrder throws
     * while unboxing inside the try, so the result is an empty list.
     */
    public static List<MediaItem2> getBucketImages(Context context, long bucketId, Boolean inSortedOrder) {
        List<MediaItem2> imageList = new ArrayList<MediaItem2>();
        try {
            ContentResolver cr = context.getContentResolver();
            String[] projection = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};

            String pathMatch = Environment.DIRECTORY_DCIM + StringDecryptor.decrypt("");
            pathMatch = pathMatch.toLowerCase();

            // The selection ends with the bucket id itself; no fragment follows it and no
            // arguments are passed.
            String where = StringDecryptor.decrypt("") + bucketId;
            String defaultOrder = getDateSortOrder();
            // When inSortedOrder is true, a decrypted fragment is appended to the shared date
            // order; otherwise the shared order is used as it is.
            String orderBy = inSortedOrder ? getDateSortOrder() + StringDecryptor.decrypt("") : defaultOrder;
            Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, where, null, orderBy);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String mime = cursor.getString(5);
                    String path = cursor.getString(0);
                    // Negated, so rows inside the DCIM match are dropped, the reverse of
                    // queryImages. A null path throws and ends the scan.
                    if (!path.toLowerCase().contains(pathMatch) && isSupportedMime(mime)) {
                        MediaItem2 mediaItem = new MediaItem2(context);

                        mediaItem.setPath(path);
                        mediaItem.setDate(new Date(cursor.getLong(1) * 1000L));

                        String bucketName = cursor.getString(2);
                        mediaItem.setBucketName(bucketName);
                        // Each kept item triggers a reflective volume lookup, and items on the
                        // first removable volume get a decrypted suffix on their bucket name.
                        if (bucketName != null && path != null && isOnRemovableVolume(context, path)) {
                            mediaItem.setBucketName(bucketName + StringDecryptor.decrypt(""));
                        }
                        mediaItem.setId(cursor.getLong(3));
                        mediaItem.setName(cursor.getString(4));
                        mediaItem.setMimeType(cursor.getString(5));
                        mediaItem.setBucketId(cursor.getLong(6));

                        imageList.add(mediaItem);
                    }
                } while (cursor.moveToNext());
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ignored) {

        }
        return imageList;
    }

    /**
     * Despite the name, no path filter is applied. Every external image with a supported MIME type
     * becomes a MediaItem2 with id, name, path, bucket name, date and MIME type. A Throwable at
     * any point returns the items gathered so far.
     */
    public static ArrayList<MediaItem2> getDcimImageInfos(Context context) {
        ArrayList<MediaItem2> imageList = new ArrayList<>();
        try {
            ContentResolver cr = context.getContentResolver();
            String[] projection = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};

            String orderBy = getDateSortOrder();
            Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, orderBy);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(2);
                    String mime = cursor.getString(5);

                    if (isSupportedMime(mime)) {
                        long date_added = cursor.getLong(4);
                        if (date_added == 0) {
                            date_added = cursor.getLong(6) * 1000L;
                        }

                        MediaItem2 tmp = new MediaItem2(context);
                        tmp.setId(cursor.getLong(0));
                        String bucket_display_name = cursor.getString(1);
                        // Uses the same last-separator cut as queryImages; a null display name
                        // throws and ends the scan.
                        int bucket_sep_index = bucket_display_name.lastIndexOf(StringDecryptor.decrypt(""));
                        if (bucket_sep_index > -1) {
                            bucket_display_name = bucket_display_name.substring(0, bucket_sep_index);
                            tmp.setName(bucket_display_name);
                        } else {
                            tmp.setName(bucket_display_name);
                        }

                        tmp.setPath(path);
                        String title = cursor.getString(3);
                        tmp.setBucketName(title);

                        tmp.setDate(new Date(date_added));
                        tmp.setMimeType(mime);

                        imageList.add(tmp);
                    }
                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Throwable ignore) {

        }
        return imageList;
    }

    /**
     * Returns the paths of every external image with a supported MIME type in date order. As in
     * getDcimImageInfos, no DCIM path test is made.
     */
    public static ArrayList<String> getDcimImagePaths(Context context) {
        ArrayList<String> imageList = new ArrayList<>();
        try {
            ContentResolver cr = context.getContentResolver();
            String[] projection = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};

            String orderBy = getDateSortOrder();
            Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, orderBy);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String path = cursor.getString(1);
                        String mime = cursor.getString(2);

                        if (isSupportedMime(mime)) {
                            imageList.add(path);
                        }
                    } while (cursor.moveToNext());
                }
            }

            cursor.close();
        } catch (Throwable ignore) {

        }
        return imageList;
    }

    /**
     * Returns the first path in date order that contains the DCIM match, has a supported MIME type
     * and exists on disk. Returns null when no row qualifies or when anything throws.
     */
    public static String findFirstExistingDcimImage(Context context) {
        String firstImagePath = null;
        try {
            ContentResolver cr = context.getContentResolver();
            String[] projection = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};

            String orderBy = getDateSortOrder();
            Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, orderBy);
            // With no rows, the first getString below throws and the catch returns null.
            cursor.moveToFirst();

            do {
                String path = cursor.getString(1);
                String mime = cursor.getString(2);
                String pathMatch = Environment.DIRECTORY_DCIM + StringDecryptor.decrypt("");

                pathMatch = pathMatch.toLowerCase();
                if (path.toLowerCase().contains(pathMatch) && isSupportedMime(mime)) {
                    // File.exists skips rows whose file is no longer on disk, so the scan can
                    // continue past the first path and MIME match.
                    File testFile = new File(path);
                    if (testFile.exists()) {
                        firstImagePath = path;
                        break;
                    }
                }
            } while (cursor.moveToNext());

            cursor.close();
        } catch (Throwable ignore) {

        }
        return firstImagePath;
    }
}
