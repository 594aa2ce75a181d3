/*
 * Describes one frame effect, either read from a JSON object or built from a group id, root path,
 * item id and title. Both constructors start with exists true, status -1, and four-slot bound and
 * threshold arrays filled with 70, 315 and 10. When the JSON has a non-blank pack URL, localPath
 * points to a file inside that pack's directory and exists records whether that file is on disk.
 * loadBitmap decodes localPath into the bitmap field.
 */
package defPackage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.Arrays;

import org.json.JSONObject;

import quanodor.StringDecryptor;
import kotlin.text.StringsKt;

public final class FrameInfo {
    private Bitmap bitmap;
    private boolean exists;
    private int groupId;
    private int index;
    private boolean isPremium;
    private String packUrl;
    private String localPath;
    private int rank;
    private String rootPath;
    private int status;
    private String title;
    private int itemId;
    private String url;
    /**
     * Each array has one value per slot. The setters store the caller's array itself and the
     * getters return the stored array, so changing a returned array changes this object.
     */
    private int[] lowerBounds = new int[4];
    private int[] upperBounds = new int[4];
    private int[] thresholds = new int[4];

    public FrameInfo(int groupId, String rootPath, int itemId, String title) {
        // Passes a null JSON object to get the defaults, then fills in the id and title by hand,
        // so localPath stays null.
        this((JSONObject) null, groupId, rootPath);
        this.itemId = itemId;
        this.title = title;
    }

    public FrameInfo(JSONObject jSONObject, int groupId, String rootPath) {
        this.groupId = groupId;
        this.rootPath = rootPath;
        // exists becomes false only when a pack URL is present and its file is missing.
        this.exists = true;
        // -1 is the status until setStatus is called.
        this.status = -1;
        for (int i = 0; i < 4; i++) {
            this.lowerBounds[i] = 70;
            this.upperBounds[i] = 315;
            this.thresholds[i] = 10;
        }
        if (jSONObject != null) {
            // optInt gives 0 and optString gives an empty string when a key is missing.
            this.itemId = jSONObject.optInt(StringDecryptor.decrypt(""));
            this.title = jSONObject.optString(StringDecryptor.decrypt(""));
            this.url = jSONObject.optString(StringDecryptor.decrypt(""));
            this.packUrl = jSONObject.optString(StringDecryptor.decrypt(""));
            // Only the exact value 1 marks the frame as premium.
            this.isPremium = jSONObject.optInt(StringDecryptor.decrypt("")) == 1;
            this.rank = jSONObject.optInt(StringDecryptor.decrypt(""));
            CharSequence charSequence = this.packUrl;
            // With a null or blank pack URL, localPath stays null and exists stays true.
            if (!(charSequence == null || StringsKt.isBlank(charSequence))) {
                String str = this.packUrl;
                if (str == null) {
                    str = "";
                }
                // The file is resolved inside the directory PackManager gives for this pack URL.
                File file = new File(PackManager.INSTANCE.getPackPath(str), StringDecryptor.decrypt(""));
                this.localPath = file.getAbsolutePath();
                this.exists = file.exists();
            }
        }
    }

    public final String getRootPath() {
        return this.rootPath;
    }

    public final int getId() {
        return this.itemId;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getPackUrl() {
        return this.packUrl;
    }

    public final String getLocalPath() {
        return this.localPath;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final boolean isPremium() {
        return this.isPremium;
    }

    public final void setExists(boolean z) {
        this.exists = z;
    }

    public final boolean isExists() {
        return this.exists;
    }

    public final void setStatus(int i) {
        this.status = i;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setIndex(int i) {
        this.index = i;
    }

    public final void setLowerBounds(int[] values) {
        this.lowerBounds = values;
    }

    public final int[] getLowerBounds() {
        return this.lowerBounds;
    }

    public final void setUpperBounds(int[] values) {
        this.upperBounds = values;
    }

    public final int[] getUpperBounds() {
        return this.upperBounds;
    }

    public final void setThresholds(int[] values) {
        this.thresholds = values;
    }

    public final int[] getThresholds() {
        return this.thresholds;
    }

    public final boolean loadBitmap() {
        boolean z = false;
        try {
            // decodeFile gives null when the file cannot be decoded, and that null overwrites any
            // earlier bitmap. Only a non-null result returns true, and an exception returns false.
            this.bitmap = BitmapFactory.decodeFile(this.localPath);
            if (this.bitmap != null) {
                z = true;
            }
            return z;
        } catch (Exception unused) {
            return false;
        }
    }

    @Override
    public String toString() {
        // Joins every field into one string, with each int array printed through Arrays.toString.
        return StringDecryptor.decrypt("") + this.groupId + StringDecryptor.decrypt("") + this.rootPath
                + StringDecryptor.decrypt("") + this.itemId + StringDecryptor.decrypt("") + this.title
                + StringDecryptor.decrypt("") + this.url + StringDecryptor.decrypt("") + this.packUrl
                + StringDecryptor.decrypt("") + this.localPath + StringDecryptor.decrypt("") + this.isPremium
                + StringDecryptor.decrypt("") + this.exists + StringDecryptor.decrypt("") + this.status
                + StringDecryptor.decrypt("") + this.index + StringDecryptor.decrypt("") + this.rank
                + StringDecryptor.decrypt("") + Arrays.toString(this.lowerBounds)
                + StringDecryptor.decrypt("") + Arrays.toString(this.upperBounds)
                + StringDecryptor.decrypt("") + Arrays.toString(this.thresholds) + ")";
    }
}
