/*
 * Value holder for one download task's text and numeric fields, built either from explicit values,
 * as TaskStore.loadTask does after reading preferences, or from an ApkItem. Description and notes
 * have CRLF line endings turned into LF on the way in, and every field except createTime is final.
 */
package quanodor;

import defPackage.ApkItem;

public class TaskInfo {
    public final String key;

    public final String url;
    public final int mode;
    public final int state;
    public final String title;
    public final int flags;
    public final String md5;
    public final String notes;

    public final String cookie;
    public final String extra;
    public final String source;

    public final String description;
    public final String packageName;
    public final String referer;
    public final String userAgent;
    public final String mimeType;
    public final String channel;
    public final String signature;
    public final String destination;
    /**
     * Not final, so it can be changed after construction; the ApkItem constructor sets it to the
     * current time.
     */
    public long createTime;

    /**
     * Parameter order differs from field declaration order (title comes before state, flags and
     * createTime come last), so callers must pass arguments positionally exactly as loadTask does.
     */
    public TaskInfo(
            String key,
            String url,
            int mode,
            String title,
            int state,
            String destination,
            String packageName,
            String mimeType,
            String description,
            String cookie,
            String referer,
            String userAgent,
            String notes,
            String md5,
            String extra,
            String source,
            String signature,
            String channel,
            int flags,
            long createTime) {
        this.key = key;
        this.url = url;
        this.mode = mode;
        this.title = title;
        this.state = state;
        this.destination = destination;
        this.packageName = packageName;
        this.mimeType = mimeType;
        this.description = normalizeNewlines(description);
        this.cookie = cookie;
        this.referer = referer;
        this.userAgent = userAgent;
        this.notes = normalizeNewlines(notes);
        this.md5 = md5;
        this.extra = extra;
        this.source = source;
        this.signature = signature;
        this.channel = channel;
        this.flags = flags;
        this.createTime = createTime;
    }

    /**
     * Each ApkItem getter is copied into the field assigned below without conversion, except that
     * screenshots and category pass through normalizeNewlines on their way into description and
     * notes.
     */
    public TaskInfo(ApkItem resource) {
        this.key = resource.getName();
        this.mode = resource.getVersionCode();
        this.title = resource.getDescription();
        this.state = resource.getSize();
        this.destination = resource.getMd5();
        this.packageName = resource.getIconUrl();
        this.mimeType = resource.getUrl();
        this.description = normalizeNewlines(resource.getScreenshots());

        this.url = resource.getVersionName();
        this.cookie = resource.getDeveloper();
        this.referer = resource.getRating();
        this.userAgent = resource.getTags();
        this.notes = normalizeNewlines(resource.getCategory());
        this.md5 = resource.getDownloads();
        this.extra = resource.getSource();
        this.source = resource.getUpdatedAt();
        this.signature = resource.getPrice();
        this.channel = resource.getPermissions();
        this.flags = resource.getLevel();
        this.createTime = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "";
    }

    /**
     * Null passes through, and the contains check skips the regex replace when there is nothing to
     * change; "a\r\nb" becomes "a\nb", while a lone \r is left as is.
     */
    private static String normalizeNewlines(String input) {
        if (input == null) {
            return null;
        }

        if (!input.contains("\r\n")) {
            return input;
        }

        return input.replaceAll("\r\n", "\n");
    }



    /**
     * Object.clone makes a shallow field copy; clone delegates here so both entry points behave
     * the same.
     */
    public TaskInfo copy() throws CloneNotSupportedException {
        return (TaskInfo) super.clone();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }
}
