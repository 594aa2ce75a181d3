package defPackage;

import android.app.Activity;

public class ActivityRouter {
    public static Class<? extends Activity> getActivityClass() {
        return LoadingActivity.class;
    }
}
