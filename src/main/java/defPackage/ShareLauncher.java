/*
 * Collects share options through chained setters on an instance made by Companion.create.
 * share(context) then hands the target package, title text, description, link and an optional
 * local image to ShareLauncher3. Each setter returns the same instance, so the calls can come in
 * any order before share, which reads the fields at call time. An image is attached only when its
 * path names an existing file, and the MIME type follows from that.
 */
package defPackage;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import quanodor.ShareLauncher3;

/** Share of a post or mission: text, picture, link and target app, sent through ShareLauncher3. */
public final class ShareLauncher {
    public static final Companion Companion = new Companion();

    private final String source;
    private String text;
    private String image;
    private String link;
    private String target;
    private String extraText;
    private boolean flag;
    private String id;

    private ShareLauncher(String source) {
        this.source = source;
    }

    public static final class Companion {
        private Companion() {
        }

        public ShareLauncher create(String source) {
            return new ShareLauncher(source);
        }
    }

    public ShareLauncher text(String text) {
        this.text = text;
        return this;
    }

    public ShareLauncher image(String image) {
        this.image = image;
        return this;
    }

    public ShareLauncher link(String link) {
        this.link = link;
        return this;
    }

    public ShareLauncher target(String target) {
        this.target = target;
        return this;
    }

    public ShareLauncher extraText(String extraText) {
        this.extraText = extraText;
        return this;
    }

    public ShareLauncher flag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public ShareLauncher id(String id) {
        this.id = id;
        return this;
    }

    public void share(Context context) {
        ShareLauncher3.ShareBuilder builder = ShareLauncher3.newBuilder(context)
                .setPackageName(target)
                .setTitle(text)
                .setDescription(extraText)
                .setUrl(link);
        Uri imageUri = localImage(image);
        builder.imageUri = imageUri;
        builder.setMimeType(imageUri != null ? "image/*" : "text/plain");
        ShareLauncher3.share(builder);
    }

    static Uri localImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        return file.exists() ? Uri.fromFile(file) : null;
    }
}
