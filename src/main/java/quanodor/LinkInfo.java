package quanodor;

import java.io.Serializable;

/** An ad's click link handed to the loading screen: the click url, the target package and how long to try. */
public class LinkInfo implements Serializable {
    private String title;
    private String url;
    private long timestamp;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
