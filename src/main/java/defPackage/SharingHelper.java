/*
 * Builds and starts share intents for plain text, a URI with text, one or more attachment files,
 * or a single file with a title. shareContent picks one of three builders, and shareText always
 * uses the single-file builder. Both then either aim at the given app component directly or wrap
 * the intent in a chooser. Each builder fills in and returns the same Intent, taking its action,
 * MIME type and extra keys from decrypted constants. ShareBuilder gathers the arguments and calls
 * shareContent.
 */
package defPackage;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belsaren.quanodor.free.lenovo.R;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import quanodor.FileUtils3;
import quanodor.SdkFlags;
import quanodor.ShareAppInfo;
import quanodor.StringDecryptor;

public class SharingHelper {
    private static final String TAG = StringDecryptor.decrypt("");

    /**
     * onlyText takes priority over uri, and uri over attachments. With a null shareAppInfo, the
     * builders see no package and take their default branches.
     */
    public static boolean shareContent(Context context, ShareAppInfo shareAppInfo, String content, Uri uri,
                                       List<String> shareAttachments, boolean onlyText) {
        try {
            Intent intent = new Intent();
            String pkg = null;
            if (shareAppInfo != null) {
                // Naming the exact component skips the chooser; the package name is kept so the
                // builders can tailor extras for it.
                intent.setComponent(new ComponentName(shareAppInfo.getPackageName(), shareAppInfo.getClassName()));
                pkg = shareAppInfo.getPackageName();
            }
            if (onlyText) {
                buildTextIntent(content, intent);
            } else if (uri != null) {
                buildUriIntent(context, pkg, content, uri, shareAttachments, intent);
            } else {
                buildMultiFileIntent(context, pkg, content, shareAttachments, intent);
            }
            // NEW_TASK lets the share start from a non-activity context as well.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (shareAppInfo != null) {
                context.startActivity(intent);
            } else {
                // With no target app, a chooser titled with the share string lets the user pick
                // one.
                context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share)));
            }
            return true;
        } catch (Exception e) {
            // Any exception, for example ActivityNotFoundException when the named component is not
            // installed, is reported as false instead of being thrown.
            return false;
        }
    }

    // shares the file at pictureName together with the title text
    public static boolean shareText(Context context, ShareAppInfo shareAppInfo, String title, String pictureName) {
        try {
            Intent intent = new Intent();
            String packageName = null;
            if (shareAppInfo != null) {
                intent.setComponent(new ComponentName(shareAppInfo.getPackageName(), shareAppInfo.getClassName()));
                packageName = shareAppInfo.getPackageName();
            }
            // No existence check is made here, so a missing file at pictureName is still turned
            // into a URI.
            buildSingleFileIntent(context, packageName, pictureName, title, intent);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (shareAppInfo != null) {
                context.startActivity(intent);
            } else {
                context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share)));
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Puts the URI for path and the title into extras, and grants read permission so the receiving
     * app can open the URI.
     */
    private static Intent buildSingleFileIntent(Context context, String packageName, String path, String title, Intent intent) {
        String appName = context.getResources().getString(R.string.app_name);
        intent.setAction(StringDecryptor.decrypt(""));
        Uri uri = fileUriForView(context, new File(path));
        intent.putExtra(StringDecryptor.decrypt(""), uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType(StringDecryptor.decrypt(""));
        // When the package is contained in the decrypted constant and the title is non-empty, the
        // app name and the title go under separate keys; otherwise the title goes under both keys.
        if (!TextUtils.isEmpty(packageName) && StringDecryptor.decrypt("").contains(packageName) && !TextUtils.isEmpty(title)) {
            intent.putExtra(StringDecryptor.decrypt(""), appName);
            intent.putExtra(StringDecryptor.decrypt(""), title);
        } else {
            intent.putExtra(StringDecryptor.decrypt(""), title);
            intent.putExtra(StringDecryptor.decrypt(""), title);
        }
        return intent;
    }

    /**
     * Chooses extras by attachment count (exactly one, more than one, or none but with content),
     * then adds text extras whenever content is non-empty.
     */
    private static Intent buildMultiFileIntent(Context context, String packageName, String content, List<String> shareAttachments, Intent intent) {
        String appName = context.getResources().getString(R.string.app_name);
        //single file
        if (shareAttachments != null && shareAttachments.size() == 1) {
            intent.setAction(StringDecryptor.decrypt(""));
            File file = new File(shareAttachments.get(0));
            // A missing file still leaves the action and type set, but no stream URI or read grant
            // is added.
            if (file.exists()) {
                Uri uri = fileUriForShare(context, file);
                intent.putExtra(StringDecryptor.decrypt(""), uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setType(StringDecryptor.decrypt(""));
        } else if (shareAttachments != null && shareAttachments.size() > 1) {
            intent.setAction(StringDecryptor.decrypt(""));
            ArrayList<Uri> imageUris = new ArrayList<>();
            for (String attachment : shareAttachments) {
                File file = new File(attachment);
                // Missing files are skipped, so the list can be shorter than shareAttachments or
                // even empty; the extra is added either way.
                if (file.exists()) {
                    Uri uri = fileUriForShare(context, file);
                    imageUris.add(uri);
                }
            }
            intent.putParcelableArrayListExtra(StringDecryptor.decrypt(""), imageUris);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType(StringDecryptor.decrypt(""));
        } else if (content != null) {
            intent.setAction(StringDecryptor.decrypt(""));
            intent.putExtra(StringDecryptor.decrypt(""), content);
            intent.putExtra(StringDecryptor.decrypt(""), content);
            intent.setType(StringDecryptor.decrypt(""));
        }
        // Runs after every branch, so attachments carry the text too. A matched package gets the
        // app name and the content under different keys; any other package, or none, gets the
        // content under two keys.
        if (!TextUtils.isEmpty(packageName) && StringDecryptor.decrypt("").contains(packageName) && !TextUtils.isEmpty(content)) {
            intent.putExtra(StringDecryptor.decrypt(""), appName);
            intent.putExtra(StringDecryptor.decrypt(""), content);
        } else if (!TextUtils.isEmpty(content)) {
            intent.putExtra(StringDecryptor.decrypt(""), content);
            intent.putExtra(StringDecryptor.decrypt(""), content);
        }
        return intent;
    }

    /**
     * Shares the content followed by the URI's string form, and for a matched package may also
     * attach one file.
     */
    private static Intent buildUriIntent(Context context, String packageName, String content, Uri uri,
                                         List<String> shareAttachments, Intent intent) {
        String appName = context.getResources().getString(R.string.app_name);
        intent.setAction(StringDecryptor.decrypt(""));
        // Null content becomes empty so the concatenation below gives just the URI string, without
        // a leading null.
        if (content == null) {
            content = "";
        }
        // Only a non-empty package contained in the decrypted constant gets the app name extra;
        // with exactly one attachment it also gets a replaced action and the file's URI.
        if (!TextUtils.isEmpty(packageName) && StringDecryptor.decrypt("").contains(packageName)) {
            if (shareAttachments != null && shareAttachments.size() == 1) {
                intent.setAction(StringDecryptor.decrypt(""));
                File file = new File(shareAttachments.get(0));
                if (file.exists()) {
                    Uri imageUri = fileUriForShare(context, file);
                    intent.putExtra(StringDecryptor.decrypt(""), imageUri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            }
            intent.setType(StringDecryptor.decrypt(""));
            intent.putExtra(StringDecryptor.decrypt(""), appName);
            // For example, content "Look: " and a URI whose string is u give "Look: u".
            intent.putExtra(StringDecryptor.decrypt(""), content + uri);
        } else {
            intent.setType(StringDecryptor.decrypt(""));
            intent.putExtra(StringDecryptor.decrypt(""), content + uri);
        }

        intent.putExtra(StringDecryptor.decrypt(""), content + uri);
        intent.putExtra(StringDecryptor.decrypt(""), content + uri);
        return intent;
    }


    /**
     * Puts the same content under three extra keys with a fixed action and type; content may be
     * null.
     */
    private static Intent buildTextIntent(String content, Intent intent) {
        intent.setAction(StringDecryptor.decrypt(""));
        intent.setType(StringDecryptor.decrypt(""));
        intent.putExtra(StringDecryptor.decrypt(""), content);
        intent.putExtra(StringDecryptor.decrypt(""), content);
        intent.putExtra(StringDecryptor.decrypt(""), content);
        return intent;
    }

    /**
     * From API 24, passing file URIs to other apps throws FileUriExposedException for apps
     * targeting that level. So when SdkFlags.sdkAtLeast24 is set, a media URI from FileUtils3 is
     * used; otherwise the plain file URI is returned.
     */
    private static Uri fileUriForShare(Context context, File file) {
        if (SdkFlags.sdkAtLeast24) {
            return FileUtils3.getImageMediaUri(context, file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Makes the same SDK split as fileUriForShare, but through FileUtils3's video media URI;
     * shareText's file goes through this method.
     */
    private static Uri fileUriForView(Context context, File file) {
        if (SdkFlags.sdkAtLeast24) {
            return FileUtils3.getVideoMediaUri(context, file);
        }
        return Uri.fromFile(file);
    }


    public static ShareBuilder newBuilder(Context context) {
        return new ShareBuilder(context);
    }

    /**
     * Fluent holder for shareContent's arguments; each setter returns the builder so calls can be
     * chained before send or sendTextOnly.
     */
    public static class ShareBuilder {

        private ShareAppInfo target;
        private String text;
        private Uri uri;
        private List<String> attachments;

        private boolean textOnly;
        private Context context;

        private ShareBuilder(Context context) {
            this.context = context;
        }

        public ShareBuilder setTarget(ShareAppInfo target) {
            this.target = target;
            return this;
        }

        public ShareBuilder setText(String text) {
            this.text = text;
            return this;
        }

        /**
         * The list is created on the first call, so it stays null if this method is never called.
         * Empty paths and duplicates are dropped, so adding the same path twice leaves one entry.
         */
        public ShareBuilder addAttachment(String attachment) {
            if (attachments == null) {
                attachments = new ArrayList<>();
            }
            if (!TextUtils.isEmpty(attachment) && !attachments.contains(attachment)) {
                attachments.add(attachment);
            }
            return this;
        }

        /**
         * Sets the flag for this one send and then resets it, so a later send goes through the
         * attachment or content path again.
         */
        public void sendTextOnly() {
            this.textOnly = true;
            send();
            this.textOnly = false;
        }

        public void send() {
            SharingHelper.shareContent(context, target, text, uri, attachments, textOnly);
        }
    }



}
