/*
 * Holds one downloadable pack entry parsed from a JSON object, mapping it onto the MaterialItem2
 * fields and adding local file paths, a download progress and a downloaded flag. The main
 * constructor picks the item kind from the CacheType and reads the lock state and rank. For a
 * non-blank desc it also finds the pack's files through PackCache and records through setVip
 * whether they exist. checkFileValid checks those files against an MD5 from PackCache, and
 * hasValidBitmaps checks them by decoding. Many accessors are aliases over inherited fields.
 */
package defPackage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import org.json.JSONObject;

import quanodor.ItemKind;
import kotlin.jvm.internal.Intrinsics;
import quanodor.Md5Utils;
import quanodor.MaterialItem2;
import quanodor.StringDecryptor;
import kotlin.text.StringsKt;

public final class DownloadItem extends MaterialItem2 {
    // Falls back to CacheType.PRIMARY when bit 8 of the mask is set.
    public DownloadItem(JSONObject jsonObject, int id, String materialPath, CacheType type, int maskMapping, Object defaultConstructor) {
        // A mask of 8 or 9 forces PRIMARY, and a mask of 0 keeps the given type, even null;
        // defaultConstructor is not used.
        this(jsonObject, id, materialPath, (maskMapping & 8) != 0 ? CacheType.PRIMARY : type);
    }

    /**
     * coverPath is set only for MEDIA items and thumbPath for any item with a non-blank desc; both
     * stay null otherwise, which hasValidBitmaps checks for.
     */
    private String coverPath;
    private String thumbPath;
    /**
     * A value of -1 means no download is in progress; the holders show their progress bar only for
     * other values.
     */
    private int progress = -1;
    private boolean downloaded;

    public DownloadItem(JSONObject config, int sdCard, String materialPath, CacheType type) {
        // With a null config every string argument is empty. The kind follows the type: SECONDARY
        // gives COVER, TERTIARY gives PLAIN, and PRIMARY or null gives MEDIA.
        super(config == null ? "" : config.optString(StringDecryptor.decrypt("")), sdCard, materialPath,
                0, "", config == null ? "" : config.optString(StringDecryptor.decrypt("")),
                "", config == null ? "" : config.optString(StringDecryptor.decrypt("")),
                config == null ? "" : config.optString(StringDecryptor.decrypt("")), false, "",
                type == CacheType.SECONDARY ? ItemKind.COVER
                        : type == CacheType.TERTIARY ? ItemKind.PLAIN : ItemKind.MEDIA, 0);
        if (config != null) {
            // A stored 1 makes the item non-local, and the holders badge such items; a missing key
            // reads as 0 and leaves it local.
            setLocal(config.optInt(StringDecryptor.decrypt("")) != 1);
            setRank(config.optInt(StringDecryptor.decrypt("")));
            if (!StringsKt.isBlank(getDesc())) {
                if (getCategory() == ItemKind.COVER || getCategory() == ItemKind.PLAIN) {
                    // The file name is built by appending to the pack path as a string. When that
                    // file exists, its path becomes the summary that checkFileValid and
                    // getFilePath read.
                    File thumb = new File(PackCache.INSTANCE.getPackPath(getDesc()) + StringDecryptor.decrypt(""));
                    thumbPath = thumb.getAbsolutePath();
                    this.setVip(thumb.exists());
                    if (isVip()) {
                        String sourceSummary = thumb.getAbsolutePath();
                        this.setSummary(sourceSummary);
                    }
                } else {
                    // MEDIA packs hold two files inside the pack directory, and if either one
                    // exists the item counts as present.
                    File cover = new File(PackCache.INSTANCE.getPackPath(getDesc()), StringDecryptor.decrypt(""));
                    File thumb = new File(PackCache.INSTANCE.getPackPath(getDesc()), StringDecryptor.decrypt(""));
                    coverPath = cover.getAbsolutePath();
                    thumbPath = thumb.getAbsolutePath();
                    this.setVip(cover.exists() || thumb.exists());
                }
            }
        }
    }

    public final String getCoverPath() {
        return coverPath;
    }

    public final String getThumbPath() {
        return thumbPath;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
    }

    public final int getProgress() {
        return progress;
    }

    public final void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public final boolean checkFileValid() {
        // Items without a pack and MEDIA items always pass; for COVER and PLAIN a missing summary
        // file also passes, since only an existing file is compared.
        if (StringsKt.isBlank(getDesc())) return true;
        if (getCategory() == ItemKind.COVER || getCategory() == ItemKind.PLAIN) {
            File file = new File(getSummary());
            if (file.exists()) {
                String fileMd5 = Md5Utils.md5File(file);
                String packMd5 = PackCache.INSTANCE.getFileName(getDesc());
                // A null MD5 is compared as an empty string. On a mismatch the file is deleted and
                // the present flag is cleared.
                if (!Intrinsics.areEqual(fileMd5 == null ? "" : fileMd5, packMd5)) {
                    file.delete();
                    this.setVip(false);
                    return false;
                }
            }
        }
        return true;
    }

    // Decodes the stored images to check that at least one of them is readable.
    public final boolean hasValidBitmaps() {
        Bitmap cover = null;
        Bitmap thumb = null;
        boolean isValid = false;
        try {
            if (getCategory() == ItemKind.COVER || getCategory() == ItemKind.PLAIN) {
                if (thumbPath != null && !StringsKt.isBlank(thumbPath)) {
                    thumb = BitmapFactory.decodeFile(thumbPath);
                }
            } else {
                if (coverPath != null && !StringsKt.isBlank(coverPath)) {
                    cover = BitmapFactory.decodeFile(coverPath);
                }
                if (thumbPath != null && !StringsKt.isBlank(thumbPath)) {
                    thumb = BitmapFactory.decodeFile(thumbPath);
                }
            }

            // The result is valid when at least one decode returned a bitmap. Both bitmaps are
            // recycled at once because only readability is needed, and any exception thrown here
            // yields false.
            if (!(cover == null && thumb == null)) isValid = true;
            if (cover != null) cover.recycle();
            if (thumb != null) thumb.recycle();
        } catch (Exception e) {
            isValid = false;
        }
        return isValid;
    }

    public DownloadItem(int sdCard, String materialPath, int materialHash, String materialName) {
        // Mask 8 forces PRIMARY, so with the null config this builds a MEDIA item with empty
        // strings. localPath then holds the hash as text, which the holders hash again to compare
        // with selId, and the item is marked present.
        this(null, sdCard, materialPath, null, 8, null);
        this.setLocalPath(String.valueOf(materialHash));
        this.setIcon(materialName);
        this.setVip(true);
    }


    /** The pack's key: the id it is listed under. */
    public final String getKey() {
        return getLocalPath();
    }

    /**
     * This returns the same value as getKey.
     */
    public final String getId() {
        return getLocalPath();
    }

    public final ItemKind getKind() {
        return getCategory();
    }

    /** Url of the pack. */
    public final String getPackKey() {
        return getDesc();
    }

    public final String getGroupName() {
        return getTitle();
    }

    public final boolean isDownloaded() {
        return downloaded;
    }

    /** Whether the pack's files are on the device. */
    public final void setFileExists(boolean exists) {
        setVip(exists);
    }

    public final String getFilePath() {
        return getSummary();
    }

    public final void setFilePath(String path) {
        setSummary(path);
    }

    /**
     * isFree and isLocked both return isLocal.
     */
    public final boolean isFree() {
        return isLocal();
    }

    /** As its one caller reads it: SpiralListView takes !isLocked() for a paid item (the holders badge !isLocal()). */
    public final boolean isLocked() {
        return isLocal();
    }
}
