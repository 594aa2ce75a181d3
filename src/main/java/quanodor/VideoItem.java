package quanodor;

import android.graphics.drawable.Drawable;

/** A video to play over a list item: its url, its cached file, the item's thumbnail and where the item stands on screen. */
public class VideoItem {
    private final String url;
    private final String localPath;
    private final Drawable cover;
    private final int left;
    private final int top;
    private final int width;
    private final int height;

    public VideoItem(String url, String localPath, Drawable cover, int left, int top, int width, int height) {
        this.url = url;
        this.localPath = localPath;
        this.cover = cover;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public Drawable getCover() {
        return cover;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
