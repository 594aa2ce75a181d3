package quanodor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import defPackage.RatePrompter;

public class ActivityTracker3 implements Application.ActivityLifecycleCallbacks, RatePrompter.PromptCallback {

    private String activityClassName;
    private WeakReference<Activity> activityRef;

    public ActivityTracker3() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity.getClass().getName().equals(activityClassName)) {
            activityRef = new WeakReference<>(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity.getClass().getName().equals(activityClassName)) {
            RatePrompter.getInstance().dismiss();
        }
    }

    @Override
    public void onResult(String className) {
        activityClassName = className;
    }

    @Override
    public Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }


}
