/*
 * Collects the details of a share through chained setters and opens the system share through
 * ShareLauncher3. Each getInstance call makes a new builder for its tag. show builds the share
 * from the description, used as the title, the share text, used as the body, and the file path,
 * turned into an image URI.
 */
package defPackage;

import android.app.Activity;

import quanodor.ShareLauncher3;

/** Share of a saved picture with its text through the system chooser (ShareLauncher3). */
public final class ShareDialogBuilder {
    /**
     * Callers reach getInstance through this static field, in the way of a Kotlin companion.
     */
    public static final Companion Companion = new Companion();

    private final String tag;
    private String contentId;
    private String source;
    private String shareText;
    private String description;
    private String filePath;
    private int mediaType;
    private int entryType;
    private int guideTextRes;

    private ShareDialogBuilder(String tag) {
        this.tag = tag;
    }

    public static final class Companion {
        private Companion() {
        }

        public ShareDialogBuilder getInstance(String tag) {
            return new ShareDialogBuilder(tag);
        }
    }

    public ShareDialogBuilder setContentId(String contentId) {
        this.contentId = contentId;
        return this;
    }

    public ShareDialogBuilder setSource(String source) {
        this.source = source;
        return this;
    }

    public ShareDialogBuilder setShareText(String shareText) {
        this.shareText = shareText;
        return this;
    }

    public ShareDialogBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    public ShareDialogBuilder setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public ShareDialogBuilder setMediaType(int mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public ShareDialogBuilder setEntryType(int entryType) {
        this.entryType = entryType;
        return this;
    }

    public ShareDialogBuilder setGuideTextRes(int guideTextRes) {
        this.guideTextRes = guideTextRes;
        return this;
    }

    public void show(Activity activity) {
        ShareLauncher3.ShareBuilder builder = ShareLauncher3.newBuilder(activity)
                .setTitle(description)
                .setDescription(shareText);
        builder.imageUri = ShareLauncher.localImage(filePath);
        builder.setMimeType(builder.imageUri != null ? "image/*" : "text/plain");
        ShareLauncher3.share(builder);
    }
}
