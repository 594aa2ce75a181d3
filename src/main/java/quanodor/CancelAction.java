package quanodor;

import android.content.Context;

/** The update notification's cancel: stops the update's download and tells the platform's listener. */
public class CancelAction implements Callback2<Context> {
    private final UpdateInfo item;

    /** platformName and source name the caller for its report; the cancel itself needs only the update. */
    public CancelAction(String platformName, UpdateInfo updateInfo, String source) {
        this.item = updateInfo;
    }

    @Override
    public boolean handle(Context context) {
        return execute(context);
    }

    public boolean execute(Context context) {
        DialogListener dialogListener = UpdateManager.getInstance().getUpdateConfig().getDialogListener();
        if (dialogListener != null) {
            dialogListener.onCancel();
        }
        PluginDownloader.getInstance(context).cancelDownload(context, item.packageName);
        ShowThrottle.markTimestamp(context, item);
        return true;
    }
}
