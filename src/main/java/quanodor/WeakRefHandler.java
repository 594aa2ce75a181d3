/*
 * Handler on the main looper that holds its target only weakly and drops messages once the target
 * is gone or its Activity has ended. The constructor sorts the target into a kind and captures an
 * Activity reference when one can be found at that point. dispatchMessage checks liveness before
 * each message and clears the queue on failure. Subclasses receive the surviving messages in
 * onMessage.
 */
package quanodor;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;

public class WeakRefHandler<T> extends Handler {

    private final WeakReference<T> targetRef;
    private final WeakReference<Activity> activityRef;
    /**
     * True when dispatch must also confirm a live Activity; it is set for Fragments and for
     * Context or View targets tied to an Activity.
     */
    private final boolean needsActivityCheck;

    /**
     * @param target 用于持有弱引用的对象，对象可以是下面其中一个
     *               <ul>
     *               <li>{@link Service}</li>
     *               <li>{@link BroadcastReceiver}</li>
     *               <li>{@link ContextWrapper}</li>
     *               <li>{@link View}</li>
     *               <li>{@link Fragment}</li>
     *               <li>{@link androidx.fragment.app.Fragment}</li>
     *               </ul>
     */
    public WeakRefHandler(T target) {
        super(Looper.getMainLooper());
        this.targetRef = new WeakReference<>(target);
        // Services and receivers have no Activity, so only the target itself is checked.
        if (target instanceof Service) {
            this.needsActivityCheck = false;
            this.activityRef = null;
        } else if (target instanceof BroadcastReceiver) {
            this.needsActivityCheck = false;
            this.activityRef = null;
        } else if (target instanceof ContextWrapper || target instanceof View) {
            Activity activity = WeakRefHandler.findActivity(target);
            this.needsActivityCheck = activity != null;
            this.activityRef = needsActivityCheck ? new WeakReference<>(activity) : null;
        } else if (target instanceof Fragment || target instanceof androidx.fragment.app.Fragment) {
            // Fragments keep no Activity reference; it is looked up from the Fragment on every
            // dispatch.
            this.needsActivityCheck = true;
            this.activityRef = null;
        } else {
            // Any other type is rejected, and a null target fails here with a NullPointerException
            // from getClass.
            throw new IllegalArgumentException(StringDecryptor.decrypt("") + target.getClass().getName());
        }
    }

    @Override
    public final void dispatchMessage(Message msg) {
        T target = this.targetRef.get();
        if (null == target) {
            // Removing every pending message and callback stops the queue of a collected target
            // from being delivered.
            removeCallbacksAndMessages(null);
            return;
        }
        if (this.needsActivityCheck) {
            Activity activity = resolveActivity(target);
            if (null == activity || !isActivityAlive(activity)) {
                removeCallbacksAndMessages(null);
                return;
            }
        }
        // Handler's own dispatch runs a posted Runnable or calls handleMessage.
        super.dispatchMessage(msg);
    }

    @Override
    public final void handleMessage(Message msg) {
        onMessage(this.targetRef.get(), msg);
    }

    private Activity resolveActivity(T target) {
        Activity activity;
        if (null != activityRef) {
            activity = activityRef.get();
        } else {
            activity = findActivity(target);
        }
        return activity;
    }

    /**
     * A finishing Activity counts as dead; otherwise isDestroyed is checked from API 17, and a
     * LifecycleOwner must also not be in the DESTROYED state.
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity.isFinishing()) {
            return false;
        }
        boolean alive;
        if (Build.VERSION.SDK_INT >= 17) {
            alive = !activity.isDestroyed();
        } else {
            alive = !activity.isFinishing();
        }
        if (alive && activity instanceof LifecycleOwner) {
            LifecycleOwner supportActivity = (LifecycleOwner) activity;
            alive = supportActivity.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
        }
        return alive;
    }


    /**
     * 查找绑定的 Activity
     *
     * @param object 对象
     * @return 相关联的 activity，否则为空
     */
    public static Activity findActivity(Object object) {
        // Views and Fragments are mapped to their Context; any other type, or null, gives null.
        if (object instanceof Context) {
            return findActivity((Context) object);
        } else if (object instanceof View) {
            return findActivity(((View) object).getContext());
        } else if (object instanceof Fragment) {
            // Fragment.getContext exists only from API 23, so older versions ask for the Activity
            // directly.
            if (Build.VERSION.SDK_INT >= 23) {
                return findActivity(((Fragment) object).getContext());
            } else {
                return ((Fragment) object).getActivity();
            }
        } else if (object instanceof androidx.fragment.app.Fragment) {
            return findActivity(((androidx.fragment.app.Fragment) object).getContext());
        }
        return null;
    }

    /**
     * 查找绑定的 Activity
     *
     * @param context 上下文
     * @return 相关联的 activity，否则为空
     */
    public static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears; an Application, a Service, a
        // null base context or a non-wrapper context ends the walk with null.
        while (true) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else if (context instanceof Application || context instanceof Service) {
                return null;
            } else if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
                if (context == null) {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    /**
     * 消息回调
     *
     * @param target 目标对象
     * @param msg    消息
     */
    protected void onMessage(T target, Message msg) {
    }
}
