package quanodor;

import android.graphics.drawable.Drawable;

/** The preview video of a story in the story list. */
public class StoryPreview extends VideoItem {
    public StoryPreview(String url, String localPath, Drawable cover, int left, int top, int width, int height) {
        super(url, localPath, cover, left, top, width, height);
    }
}
