package quanodor;

/** An ad click waiting in PendingStore to be synced: the ad's id, texts, images, flags and landing url. */
public class SyncItem {
    public final String id;
    public final String title;
    public final String author;
    public final String description;
    public final String category;
    public final String tags;
    public final String extra;
    public final String url;

    public SyncItem(String id, String title, String author, String description, String category, String tags,
                    String extra, String url) {
        this.id = id;
        this.title = title;
        this.author = author;
        this.description = description;
        this.category = category;
        this.tags = tags;
        this.extra = extra;
        this.url = url;
    }

    @Override
    public String toString() {
        return "SyncItem{id=" + id + ", title=" + title + ", url=" + url + ", extra=" + extra + "}";
    }
}
