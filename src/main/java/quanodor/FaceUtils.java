/*
 * Helpers for scanning media items for portraits. Two face checks run on a downscaled bitmap, one
 * through FaceModelLoader and one through Android's FaceDetector. Scan results are kept in the
 * portrait database, and a saved count is kept in preferences. findMatch pairs a database row with
 * an item by path and by modification time, which toEntry stores in the entity's duration field.
 * saveEntries replaces the whole table in one pass.
 */
package quanodor;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.FaceDetector;
import android.text.TextUtils;

import com.belsaren.quanodor.free.CameraApp;
import com.belsaren.quanodor.free.portrait.database.FaceDao;
import com.belsaren.quanodor.free.portrait.database.PortraitDatabase;
import com.belsaren.quanodor.free.portrait.database.PortraitEntity;

import java.util.ArrayList;
import java.util.List;

public class FaceUtils {
    private static final String KEY_SAVED = StringDecryptor.decrypt("");
    private static final String KEY_COUNT = StringDecryptor.decrypt("");


    /**
     * An empty path returns false without decoding. Otherwise the file is decoded with 200 by 200
     * as the size arguments, and the bitmap is recycled after the check.
     */
    public static boolean hasPortrait(MediaItem2 item) {
        if (TextUtils.isEmpty(item.path)) {
            return false;
        }
        System.currentTimeMillis();
        Bitmap bitmap = BitmapUtils.decodeFileScaled(item.path, 200f, 200f, false);
        boolean has = FaceModelLoader.hasFace(bitmap);
        bitmap.recycle();
        return has;
    }

    public static boolean detectFace(MediaItem2 item) {
        if (TextUtils.isEmpty(item.path)) {
            return false;
        }
        System.currentTimeMillis();
        // RGB_565 is the bitmap format FaceDetector works on. A limit of one face is enough for a
        // yes-or-no answer.
        Bitmap bitmap = BitmapUtils.decodeFileWithConfig(item.path, 200f, 200f, false, Bitmap.Config.RGB_565);
        FaceDetector detector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), 1);
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        int found = detector.findFaces(bitmap, faces);
        bitmap.recycle();
        return found > 0;
    }

    //find match portrait entity
    public static PortraitEntity findMatch(List<PortraitEntity> dbEntries, MediaItem2 item) {
        if (dbEntries != null && item != null) {
            for (PortraitEntity temp : dbEntries) {
                // Duration holds the modification time (see toEntry), so a row matches only if the
                // file is unchanged since it was stored. The first match in list order is
                // returned.
                if ((temp.getDuration() == item.getModifiedTime()) && TextUtils.equals(temp.getPath(), item.path)) {
                    return temp;
                }
            }
        }
        return null;
    }

    public static List<PortraitEntity> getAllEntries() {
        return getDatabase(CameraApp.getAppContext()).getAll();
    }

    private static FaceDao getDatabase(Context context) {
        return PortraitDatabase.Companion.getDatabase(context).getPortraitDao();
    }

    /**
     * Null or empty newEntries returns early and leaves the table untouched. Otherwise every row
     * is deleted and both lists are inserted, so rows in neither list are lost; dbEntries must be
     * non-null here.
     */
    public static void saveEntries(List<MediaItem2> dbEntries, List<MediaItem2> newEntries) {
        if (newEntries == null || newEntries.isEmpty()) {
            return;
        }
        FaceDao dao = getDatabase(CameraApp.getAppContext());
        dao.deleteAll();
        List<PortraitEntity> dataList = new ArrayList<>(dbEntries.size() + newEntries.size());
        // store all non portrait photos
        dataList.addAll(toEntries(newEntries, false));
        //store all portrait photos
        dataList.addAll(toEntries(dbEntries, true));
        dao.insertAll(dataList);
    }

    public static List<PortraitEntity> toEntries(List<MediaItem2> items, boolean portrait) {
        List<PortraitEntity> dataList = new ArrayList<>();
        for (MediaItem2 item : items) {
            dataList.add(toEntry(item, portrait));
        }
        return dataList;
    }

    /**
     * Returns 0 when no count has been saved.
     */
    public static int getSavedCount() {
        return IntPrefs.loadInt(KEY_SAVED, CameraApp.getAppContext(), KEY_COUNT, 0);
    }

    public static void setSavedCount(int count) {
        IntPrefs.saveInt(KEY_SAVED, CameraApp.getAppContext(), KEY_COUNT, count);
    }

    private static PortraitEntity toEntry(MediaItem2 item, boolean portrait) {
        PortraitEntity entity = new PortraitEntity();
        entity.setDuration(item.getModifiedTime());
        entity.setPath(item.getPath());
        entity.setEnabled(portrait);
        return entity;
    }
}
