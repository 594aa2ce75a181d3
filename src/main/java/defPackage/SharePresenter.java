/*
 * Presenter for the share picker; the constructor registers it with the activity. shareText or
 * shareFiles stores what to share and pushes the matching app list to the activity, and shareApp
 * or showAll sends the stored content through SharingHelper. Text, uri and file paths live in
 * fields between these calls, so they must be set before a share is made.
 */
package defPackage;

import android.net.Uri;

import java.util.ArrayList;

import quanodor.AppResolver;
import quanodor.ShareAppInfo;

/**
 * Lists the apps to share to (AppResolver: the text/image list, or the second list for videos) and shares the text or files
 * to the one picked, or through the system chooser for "more".
 */
public class SharePresenter implements ShareContract.Presenter {
    private final SharePickActivity activity;
    private ArrayList<String> filePaths;
    private String text;
    private Uri uri;
    private boolean textOnly;
    private boolean enableSelect;

    public SharePresenter(SharePickActivity activity) {
        this.activity = activity;
        activity.setPresenter(this);
    }

    public void setEnableSelect(boolean enableSelect) {
        this.enableSelect = enableSelect;
    }

    public void shareText(String text) {
        this.text = text;
        this.textOnly = true;
        activity.showApps(apps(false));
    }

    public void shareFiles(boolean isVideo, Uri uri) {
        this.uri = uri;
        activity.showApps(apps(isVideo));
    }

    /**
     * Initialises AppResolver when its primary list is not there yet, then picks the secondary
     * (video) or the primary list. A null list is replaced by an empty one, so the activity always
     * gets a list.
     */
    private ArrayList<ShareAppInfo> apps(boolean secondary) {
        AppResolver resolver = AppResolver.getInstance();
        if (resolver.getPrimaryApps() == null) {
            AppResolver.init(activity.getApplicationContext());
        }
        ArrayList<ShareAppInfo> apps = secondary ? resolver.getSecondaryApps() : resolver.getPrimaryApps();
        return apps != null ? apps : new ArrayList<ShareAppInfo>();
    }

    @Override
    public void setFilePaths(ArrayList<String> filePaths) {
        this.filePaths = filePaths;
    }

    @Override
    public void shareApp(ShareAppInfo app, String text, boolean finishAfter) {
        // An explicit text wins over the one given to shareText; a null argument falls back to the
        // stored text.
        String content = text != null ? text : this.text;
        SharingHelper.shareContent(activity, app, content, uri, filePaths, textOnly);
        if (finishAfter) {
            activity.finish();
        }
    }

    @Override
    public void showAll(boolean finishAfter) {
        // A null app goes to SharingHelper in place of a picked one, together with the stored
        // text.
        shareApp(null, text, finishAfter);
    }
}
