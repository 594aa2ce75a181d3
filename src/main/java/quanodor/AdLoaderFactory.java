package quanodor;

import android.app.PendingIntent;
import android.content.Context;

/** The update check the user asks for (settings): the update found is offered in a dialog at once, with no throttle. */
public class AdLoaderFactory extends BaseUpdateChecker {

    public AdLoaderFactory(Context context) {
        super(context, "manual");
    }

    @Override
    protected void doUpdate(Context context, UpdateInfo updateInfo, PendingIntent action, Callback2<Context> callback) {
        UpdateDispatcher.dispatch(context, updateInfo, getUpdateMode(), callback, new Callback2<Context>() {
            @Override
            public boolean handle(Context ctx) {
                return true;
            }
        });
    }
}
