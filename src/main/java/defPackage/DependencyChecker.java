package defPackage;

import android.content.ComponentName;
import android.content.Context;

/** Whether the periodic job can run here: the job service must be declared in the manifest. */
public class DependencyChecker {
    public static boolean isAvailable(Context context) {
        try {
            context.getPackageManager().getServiceInfo(new ComponentName(context, PeriodicTaskService.class), 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
