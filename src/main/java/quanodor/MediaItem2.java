/*
 * Holds the metadata of one media entry and derives display values as they are set. setDateAdded
 * turns the date into a label: one of two context strings for today and yesterday, or else the
 * formatted date. setSize caches a size text. Both setters read the Context given to the
 * constructor, so it must be non-null before they run. buildKey joins the label, the trimmed
 * lower-cased bucket name and sortKey, so the date should be set before keys are built. Two items
 * are equal when their modified time and path match, and cloning is shallow.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import com.belsaren.quanodor.free.lenovo.R;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MediaItem2 implements Serializable, Cloneable {
    private String bucketName;
    private String dateLabel;
    private Date dateAdded;
    private long size;
    private String sizeText;
    private String mimeType;
    private boolean selected;
    private String thumbnailPath;
    private long modifiedTime;
    private long sortKey = 0;
    private File file;
    private double latitude = -10000;
    private double longitude = -10000;
    private int width, height;
    public String path;
    private Object tag = null;
    /**
     * Read by setDateAdded and setSize to resolve strings; clones share this same Context.
     */
    private Context context;


    @Override
    protected Object clone() throws CloneNotSupportedException {
        return copyItem();
    }


    public MediaItem2(Context context) {
        this.context = context;
    }
    /**
     * Copies through Object.clone, which succeeds because the class implements Cloneable. The copy
     * is shallow: the Date, File and Context references are shared with the original, so changing
     * the shared Date object affects both items.
     */
    protected MediaItem2 copyItem() {
        MediaItem2 item = null;
        try {
            item = (MediaItem2) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return item;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public long getSortKey() {
        return this.sortKey;
    }

    public void setSortKey(long sort) {
        this.sortKey = sort;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getDateLabel() {
        return dateLabel;
    }

    /**
     * Example: a null dateLabel, bucketName " Camera " and sortKey 3 give "camera3". A null label
     * or bucket just drops that part, while sortKey is always appended.
     */
    public String buildKey() {
        String keys = "";
        if (dateLabel != null) {
            keys += dateLabel;
        }
        if (bucketName != null) {
            keys += bucketName.trim().toLowerCase();
        }
        keys = keys + sortKey;
        return keys;
    }

    public void setMimeType(String type) {
        mimeType = type;
    }

    public void setBucketName(String bucketName) {
        // Null is stored as an empty string so later trim and compare calls have a value. The
        // field stays null until this setter first runs, which is why buildKey still checks it.
        if (bucketName != null) {
            this.bucketName = bucketName;
        } else {
            this.bucketName = "";
        }
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        // Same null-to-empty rule as the bucket name; the field is public, so direct writes do not
        // go through this rule.
        if (path != null) {
            this.path = path;
        } else {
            this.path = "";
        }
    }

    public Date getDateAdded() {
        return dateAdded;
    }


    public void setDateAdded(Date dateAdded) {
        this.dateAdded = dateAdded;
        // Today, yesterday and the item date are all formatted with the same pattern and compared
        // as strings, so the label only changes at that pattern's granularity.
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecryptor.decrypt(""), LocaleUtils2.getLocale());
        Date todayDate = new Date();
        String today = dateFormat.format(todayDate);
        String dateCurrent = dateFormat.format(dateAdded);
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls across month and year boundaries, so on the first of a month
        // yesterday is the previous month's last day.
        calendar.add(Calendar.DATE, -1);
        Date yesterdayDate = calendar.getTime();
        String yesterday = dateFormat.format(yesterdayDate);
        // The same-day check runs first; an item matching neither day gets the formatted date
        // itself as its label.
        if (today != null && today.equals(dateCurrent)) {
            dateLabel = context.getString(R.string.zn);
        } else if (yesterday != null && yesterday.equals(dateCurrent)) {
            dateLabel = context.getString(R.string.a1p);
        } else {
            dateLabel = dateCurrent;
        }
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
        // The text is computed once here, so it reflects the size passed at this point and needs
        // the Context.
        sizeText = FileSizeUtils.formatFileSize(context, size);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + modifiedTime + StringDecryptor.decrypt("") + this.mimeType + "'"
                + StringDecryptor.decrypt("") + this.bucketName + "'"
                + StringDecryptor.decrypt("") + this.dateAdded + StringDecryptor.decrypt("") + this.dateLabel + "'"
                + StringDecryptor.decrypt("") + this.size
                + StringDecryptor.decrypt("") + this.sizeText + "'"
                + StringDecryptor.decrypt("") + this.path + "'"
                + StringDecryptor.decrypt("") + this.file
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MediaItem2) {
            MediaItem2 mediaItem = (MediaItem2) o;
            // TextUtils.equals treats two null paths as equal; when the fields differ, the check
            // falls back to identity through Object.equals.
            if (mediaItem.getModifiedTime() == getModifiedTime() && TextUtils.equals(getPath(), mediaItem.getPath())) {
                return true;
            }
        }
        return super.equals(o);
    }

    private long id;
    private String name;
    private long bucketId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getBucketId() {
        return bucketId;
    }

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }

    /** Media store names of setDateAdded and setModifiedTime. */
    public void setDate(Date date) {
        // Goes through setDateAdded so the date label is recomputed as well.
        setDateAdded(date);
    }

    public void setDateModified(long modifiedTime) {
        setModifiedTime(modifiedTime);
    }
}
