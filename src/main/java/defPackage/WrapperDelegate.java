package defPackage;

import android.content.Context;
import android.os.Bundle;

import quanodor.AnalyticsParams;

/** The wrapper background module: keeps the process up through {@link KeepAliveService} while it runs. */
public class WrapperDelegate {
    public boolean onStart(Context context, AnalyticsParams params) {
        return KeepAliveService.startKeepAlive(context, new Bundle());
    }

    public boolean onEnd(Context context, AnalyticsParams params) {
        KeepAliveService.stopKeepAlive(context);
        return true;
    }
}
