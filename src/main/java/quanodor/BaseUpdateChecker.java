package quanodor;

import android.app.PendingIntent;
import android.content.Context;

/**
 * Offers an update that UpdateManager found: start() checks whether to offer it now, then hands it on with the action
 * its kind calls for (open it through the intent handlers, go to the market, or download and install the APK).
 */
public abstract class BaseUpdateChecker implements AdRequest2 {
    protected final Context context;
    private final String key;

    public BaseUpdateChecker(Context context, String key) {
        this.context = context.getApplicationContext();
        this.key = key;
    }

    @Override
    public void handle(UpdateInfo info) {
        start(info);
    }

    public void start(UpdateInfo updateInfo) {
        if (shouldCheck(updateInfo)) {
            checkAndShow(updateInfo);
        }
    }

    protected boolean shouldCheck(UpdateInfo updateInfo) {
        return updateInfo != null && updateInfo.isUpdatable() && UpdateManager.getInstance().getUpdateConfig() != null;
    }

    protected void checkAndShow(UpdateInfo updateInfo) {
        startUpdate(context, updateInfo);
    }

    /** The place the update is offered from, for the dialogs, actions and reports. */
    protected String getUpdateMode() {
        return key;
    }

    @SuppressWarnings("unchecked")
    protected void startUpdate(Context context, final UpdateInfo updateInfo) {
        long time = System.currentTimeMillis();
        String place = getUpdateMode();
        Callback2<Context> callback;
        PendingIntent action;
        if (updateInfo.isInstallable()) {
            callback = new Callback2<Context>() {
                @Override
                public boolean handle(Context ctx) {
                    return UpdateManager.getInstance().canUpdate(ctx, updateInfo);
                }
            };
            action = ReportIntents.openPendingIntent(context, updateInfo, time, place);
        } else if (updateInfo.isVisible() || updateInfo.isBackground()) {
            callback = new MarketLauncher(updateInfo, place);
            action = ReportIntents.downloadPendingIntent(context, updateInfo, time, place);
        } else {
            callback = new InstallAction(updateInfo, false, place);
            action = ReportIntents.installPendingIntent(context, updateInfo, time, place);
        }
        doUpdate(context, updateInfo, action, callback);
    }

    protected abstract void doUpdate(Context context, UpdateInfo updateInfo, PendingIntent action, Callback2<Context> callback);
}
