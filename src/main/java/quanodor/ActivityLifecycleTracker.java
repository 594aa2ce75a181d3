/*
 * Turns activity lifecycle callbacks into analytics bundles and events sent to AnalyticsManager
 * and EventReporter5, once register installs a tracker on the application. A started-activity
 * counter marks foreground entry (the first start) and going to background (the count returned by
 * recordCount reaching zero in onActivityStopped). Static flags and lastStopTime decide whether an
 * entry event is sent for the first session, a new day, or a return after more than 30 seconds.
 * Resume and pause bracket an interval measured with elapsedRealtime, and create and destroy
 * bracket a wall-clock window while duration tracking is switched on. On a resume before the GL
 * probe has run, a Handler attaches a hidden 1x1 GLSurfaceView to read the GPU renderer string and
 * then removes it.
 */
package quanodor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.WindowManager;

import bolts.Continuation;
import bolts.Task;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 跟踪 Activity 生命周期的工具类.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Canonical class names added by excludeActivities and read by shouldTrack; both methods are
     * static synchronized, so every access holds the class lock.
     */
    private static HashSet<String> excludedActivities = new HashSet<>(10);

    /**
     * True until the first tracked start sends an entry event; static, so it is shared by all
     * trackers in the process.
     */
    private static boolean firstSession = true;
    /**
     * Set whenever an entry event is sent and cleared only by resetSessionReported, so the
     * 30-second return branch in onActivityStarted fires at most once between resets.
     */
    private static boolean sessionReported = false;

    /**
     * Elapsed-realtime stamp of the latest tracked resume; zero means no resume has been recorded
     * since the last pause.
     */
    private static AtomicLong resumeElapsedTime = new AtomicLong(0L);

    /**
     * Activities currently between onStart and onStop for this tracker; a start at 0 means the app
     * is entering the foreground.
     */
    private AtomicInteger startedActivityCount = new AtomicInteger(0);

    /**
     * Static and volatile; once set, no later resume in the process schedules another GL probe.
     */
    private static volatile boolean glInitialized = false;

    private static ConcurrentHashMap<String, Long> timestamps = new ConcurrentHashMap<>();

    /**
     * Wall-clock time of the last move to background, written in onActivityStopped and compared in
     * both onActivityStarted and onActivityStopped.
     */
    private long lastStopTime;
    /**
     * Maps each started activity to the id made in onActivityStarted; the entry is removed on stop
     * and the id is passed to setDuration.
     */
    private HashMap<Activity, String> activityIds = new HashMap<>(20);

    /**
     * Wall-clock start of the current create/destroy window; 0 means unset.
     */
    private AtomicLong firstCreateTime = new AtomicLong(0L);

    /**
     * Created activities not yet matched by a destroy that produced a positive duration.
     */
    private AtomicInteger createdActivityCount = new AtomicInteger(0);

    /**
     * 注册生命周期回调.
     *
     * @param application Application 实例
     */
    public static void register(final Application application) {
        // Each call makes a new tracker, so instance fields are per tracker while the static
        // fields are shared.
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        resumeElapsedTime.set(SystemClock.elapsedRealtime());
    }

    @Override
    public void onActivityCreated(final Activity activity, final Bundle bundle) {

        // Creates are counted only while the duration-tracking switch is on, the same check used
        // in onActivityDestroyed.
        if (org.alex.analytics.SwitchChecker.check(org.alex.analytics.AnalyticsSwitches.durationTracking)) {
            // Only the first create after a reset records the start; later creates keep it.
            if (firstCreateTime.get() == 0) {
                firstCreateTime.set(System.currentTimeMillis());
            }
            createdActivityCount.incrementAndGet();
        }
    }

    @Override
    public void onActivityStarted(final Activity activity) {
        // Checked before the increment, so the manager's onResume runs only for the first activity
        // to start.
        if (startedActivityCount.get() == 0) {
            AnalyticsManager.getInstance().onResume();
        }

        if (shouldTrack(activity)) {
            // At most one entry event per start: the first tracked start in the process, a start
            // when isNewDay reports a different midnight, or, if nothing was sent since the last
            // reset, a return after the gap test below.
            if (firstSession) {
                reportEvent(activity.getClass().getCanonicalName(),
                        StringDecryptor.decrypt(""));

                firstSession = false;
                sessionReported = true;
            } else if (isNewDay()) {
                reportEvent(activity.getClass().getCanonicalName(),
                        StringDecryptor.decrypt(""));
                sessionReported = true;
            } else if (!sessionReported) {
                long currentTimeStamp = System.currentTimeMillis();
                // 距离上次进入后台超过 30 秒（或系统时间被回拨）时上报
                if (currentTimeStamp - lastStopTime > 30000L || currentTimeStamp - lastStopTime < 0) {
                    reportEvent(activity.getClass().getCanonicalName(),
                            StringDecryptor.decrypt(""));
                    sessionReported = true;
                }
            }
        }

        // Uses the count before the increment below, so this state is logged only on the 0 to 1
        // transition.
        if (startedActivityCount.get() == 0) {
            AnalyticsManager.getInstance().logState(2097152);
        }

        // The incremented count goes to recordCount with this process id; the returned value is
        // not used here.
        reportCount(startedActivityCount.incrementAndGet());

        // The current millisecond time as text identifies this start; it is set as the timed
        // tracker's label and later given to setDuration when the activity stops.
        String id = "" + System.currentTimeMillis();
        activityIds.put(activity, id);
        EventReporter5.getAnalytics().toTimed().setLabel(id);
    }


    /**
     * Synchronized on the tracker like onActivityPaused, so a resume and a pause of one tracker
     * never run at the same time.
     */
    @Override
    public synchronized void onActivityResumed(final Activity activity) {
        // Activity OnResume
        if (shouldTrack(activity)) {
            // Start of the foreground interval that onActivityPaused turns into a duration.
            resumeElapsedTime.set(SystemClock.elapsedRealtime());

            Bundle onResumeBundle = new Bundle();
            onResumeBundle.putInt(StringDecryptor.decrypt(""), 16);
            String process = ProcessUtils.getProcessName();

            // The bundle is queued only when a process name is known; the stamp above is set
            // either way.
            if (!TextUtils.isEmpty(process)) {
                onResumeBundle.putString(StringDecryptor.decrypt(""), process);
                AnalyticsManager.getInstance().addBundle(onResumeBundle);
            }
        }

        //如果 OpenGL 视图尚未创建，则创建.
        //创建 OpenGL 视图是为了拿到 GPU 渲染器信息.
        if (!glInitialized) {
            // The weak reference keeps the queued message from holding the activity alive;
            // scheduleGlInit also skips sending while a probe message is already queued.
            scheduleGlInit(new WeakReference<>(activity));
        }
    }

    @Override
    public synchronized void onActivityPaused(final Activity activity) {
        if (shouldTrack(activity)) {
            String process = ProcessUtils.getProcessName();
            if (!TextUtils.isEmpty(process)) {
                Bundle onPauseBundle = new Bundle();
                onPauseBundle.putInt(StringDecryptor.decrypt(""), 32);
                onPauseBundle.putString(StringDecryptor.decrypt(""), process);
                // Read before the reset below so the duration runs from the resume to now.
                long resumeTime = resumeElapsedTime.get();
                // Zero means no resume was recorded since the last pause; event 12 is reported and
                // the stamp restarted.
                if (resumeTime == 0) {
                    resumeElapsedTime.set(SystemClock.elapsedRealtime());
                    EventReporter5.reportEvent(12);
                }
                onPauseBundle.putLong(StringDecryptor.decrypt(""),
                        SystemClock.elapsedRealtime() - resumeTime);

                AnalyticsManager.getInstance().addBundle(onPauseBundle);
                // Clearing the stamp marks the interval as used, so a second pause without a
                // resume takes the zero branch.
                resumeElapsedTime.set(0);
                //延迟 1.2 秒后再发送一条消息
                Task.delay(1200L).continueWith(new Continuation<Void, Void>() {
                    @Override
                    public Void then(Task<Void> task) throws Exception {
                        // Runs once the delay has passed and queues a state-8 bundle carrying the
                        // process name captured from the enclosing method.
                        Bundle bundle = new Bundle();
                        bundle.putInt(StringDecryptor.decrypt(""), 8);
                        bundle.putString(StringDecryptor.decrypt(""), process);
                        AnalyticsManager.getInstance().addBundle(bundle);
                        return null;
                    }
                });
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {

    }

    @Override
    public void onActivityStopped(final Activity activity) {

        // Decremented first so the count already excludes this activity when deciding whether the
        // app went to background.
        int count = startedActivityCount.decrementAndGet();

        // Null when this activity's start was never seen by this tracker.
        String id = activityIds.remove(activity);

        // The value returned by recordCount for this pid and count, not the local count, decides
        // the background case.
        if (reportCount(count) == 0) {
            Bundle statesBundle = new Bundle();
            statesBundle.putInt(StringDecryptor.decrypt(""), 512);
            AnalyticsManager.getInstance().addBundle(statesBundle);

            long currTime = System.currentTimeMillis();
            long diff = currTime - lastStopTime;
            // A gap of 0 to 60,000 ms since the previous background time (for example 45,000)
            // sends the plain activity event; a larger gap or a clock set back (negative diff)
            // goes through reportActivityClosed, which also logs state 1048642.
            if (diff >= 0L && diff <= 60000L) {
                reportActivityEvent(activity, id);
            } else {
                reportActivityClosed(activity, id);
            }
            AnalyticsManager.getInstance().logState(2048);
            // Updated after the comparison so the next start and the next stop measure from this
            // background time.
            lastStopTime = currTime;
            AnalyticsManager.getInstance().onPause();

        } else {
            // Another activity is still started, so only this activity's timed event is sent.
            reportActivityEvent(activity, id);
        }
    }

    @Override
    public void onActivityDestroyed(final Activity activity) {

        if (org.alex.analytics.SwitchChecker.check(org.alex.analytics.AnalyticsSwitches.durationTracking)) {
            String process = ProcessUtils.getProcessName();
            long currentTime = System.currentTimeMillis();
            long firstCreateTimeMillis = firstCreateTime.get();

            // Without a recorded create the start is read after currentTime was taken, so diff is
            // at most 0 and nothing is sent.
            if (firstCreateTimeMillis == 0) {
                firstCreateTimeMillis = System.currentTimeMillis();
            }

            long diff = currentTime - firstCreateTimeMillis;
            // A zero or negative duration sends nothing and leaves both the window and the counter
            // unchanged.
            if (diff > 0) {

                Bundle analyzeBundle = new Bundle();
                analyzeBundle.putInt(StringDecryptor.decrypt(""), 256);
                analyzeBundle.putString(StringDecryptor.decrypt(""), process);
                analyzeBundle.putLong(StringDecryptor.decrypt(""), firstCreateTimeMillis);
                analyzeBundle.putLong(StringDecryptor.decrypt(""), currentTime);

                AnalyticsManager.getInstance().addBundle(analyzeBundle);

                // The last destroy clears the window, otherwise the next window starts here;
                // example: creates at 1000 and 1500, destroys at 4000 and 6000 send the windows
                // 1000 to 4000 and then 4000 to 6000.
                int decrementCount = createdActivityCount.decrementAndGet();
                if (decrementCount == 0) {
                    firstCreateTime.set(0);
                } else {
                    firstCreateTime.set(currentTime);
                }
            }
        }
    }

    /**
     * Returns whatever the manager returns for this process id and count; both the start and the
     * stop path pass through here.
     */
    private int reportCount(int count) {
        return AnalyticsManager.getInstance().recordCount(android.os.Process.myPid(), count);
    }

    private void reportActivityClosed(final Activity activity, final String id) {
        sendActivityEvent(activity, id);
        AnalyticsManager.getInstance().logState(1048642);
    }

    private void reportActivityEvent(final Activity activity, final String id) {
        sendActivityEvent(activity, id);
    }

    /**
     * Sends event 84040821 with the activity's simple class name through the timed tracker, using
     * setDuration with the id from the start, which may be null.
     */
    private void sendActivityEvent(final Activity activity, final String id) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""),
                activity.getClass().getSimpleName());

        EventReporter5.getAnalytics().toTimed().setDuration(id)
                .trackEventWithBundle(84040821, bundle);
    }

    /**
     * 排除指定的 Activity 类型
     *
     * @param activityArray 待排除 Class 实例
     */
    public static synchronized void excludeActivities(
            final Class<? extends Activity>... activityArray
    ) {
        // Anonymous and local classes have a null canonical name, so all of them share one null
        // entry in the set.
        for (Class<? extends Activity> activityName : activityArray) {
            excludedActivities.add(activityName.getCanonicalName());
        }
    }

    /**
     * Synchronized on the class like excludeActivities, so a lookup never overlaps an add.
     */
    private static final synchronized boolean shouldTrack(final Activity activity) {
        Class<?> activityClass = activity.getClass();
        return !excludedActivities.contains(activityClass.getCanonicalName());
    }

    /**
     * 判断今天零点的时间是否与已保存的时间不同.
     *
     * @return true 不同 false 相同或无法获取时区
     */
    private boolean isNewDay() {
        // Builds today's midnight in the time zone named by a stored string and compares it with a
        // stored long; a failure to build the calendar counts as not a new day, and a missing
        // stored value (default 0) counts as a new day.
        Calendar calendar;
        try {
            calendar = Calendar.getInstance(TimeZone.getTimeZone(StringDecryptor.decrypt("")));
        } catch (Exception ignored) {
            return false;
        }
        // Clearing hour, minute, second and millisecond leaves the start of the current day in
        // that zone, e.g. 15:42:07.123 becomes 00:00:00.000 of the same date.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() != PrefsHelper3.getLong5(StringDecryptor.decrypt(""), 0L);
    }

    //上报应用进入事件
    private void reportEvent(final String clsName, final String extra) {
        // Sends event 84019829 with the channel, the activity's canonical name and the extra text,
        // then raises a stored counter by one.
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), AppInfoUtils.getChannel());
        bundle.putString(StringDecryptor.decrypt(""), clsName);
        bundle.putString(StringDecryptor.decrypt(""), extra);
        EventReporter5.getAnalytics().trackEventWithBundle(84019829, bundle);
        // Read-then-write on preferences; a missing counter is read as 0, so the first report
        // stores 1.
        PrefsHelper3.putInt(StringDecryptor.decrypt(""),
                PrefsHelper3.getInt4(StringDecryptor.decrypt(""), 0) + 1);
    }

    //重置会话上报标记
    public static void resetSessionReported() {
        // Lets the next return after more than 30 seconds report again; the first-session and
        // new-day branches do not read this flag.
        sessionReported = false;
    }

    /**
     * Taken from the activity in scheduleGlInit and dropped once the probe view has been removed.
     */
    private WindowManager windowManager;
    private GLSurfaceView glView;

    /**
     * Built with no looper argument, so it runs on the looper of the thread that created the
     * tracker; message 1 attaches the probe view and message 2 removes it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Message 1 carries the weak activity reference set in scheduleGlInit.
                if (msg.what == 1) {
                    if (msg.obj == null) {
                        return;
                    }
                    Context context = ((WeakReference<Context>) msg.obj).get();
                    if (context == null) {
                        return;
                    }
                    // A view left from an earlier probe is removed before anything new is added.
                    if (glView != null) {
                        windowManager.removeViewImmediate(glView);
                        glView = null;
                    }
                    // The flag is set before the view exists, so repeated messages create at most
                    // one view.
                    if (!glInitialized) {
                        glInitialized = true;
                        glView = new GLSurfaceView(context) {
                            @Override
                            protected void onAttachedToWindow() {
                                // The usual attach work runs only when the view has a parent.
                                if (getParent() != null) {
                                    super.onAttachedToWindow();
                                }
                            }
                        };
                        glView.setEnabled(false);
                        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                        // A 1x1, nearly transparent window at the origin is enough for the view to
                        // get a surface.
                        params.width = 1;
                        params.height = 1;
                        params.x = 0;
                        params.y = 0;
                        params.alpha = 0.1F;
                        windowManager.addView(glView, params);
                        // Setting the renderer starts the view's GL thread, and onSurfaceCreated
                        // runs there rather than on the handler's thread.
                        glView.setRenderer(new GLSurfaceView.Renderer() {
                            @Override
                            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                                // The string is read with the GL context current and kept only
                                // when non-empty.
                                String renderer = GLES20.glGetString(7937);
                                if (!TextUtils.isEmpty(renderer)) {
                                    GlInfoHolder.setRenderer(renderer);
                                }
                                // Removing before sending keeps at most one removal queued, and
                                // the removal runs on the handler's thread, where the view was
                                // added.
                                handler.removeMessages(2);
                                handler.sendEmptyMessage(2);
                            }

                            @Override
                            public void onSurfaceChanged(GL10 gl, int width, int height) {

                            }

                            @Override
                            public void onDrawFrame(GL10 gl) {

                            }
                        });
                    }
                } else if (msg.what == 2) {
                    // Removes the probe view and drops the window manager; glInitialized stays
                    // true, so no later resume probes again.
                    if (glInitialized) {
                        windowManager.removeViewImmediate(glView);
                        glView = null;
                        windowManager = null;
                    }
                }
            } catch (Throwable e) {
            }
        }
    };

    //通过 OpenGL 接口拿到系统 GPU 渲染器信息
    private void scheduleGlInit(WeakReference<Activity> s) {
        // Nothing is scheduled once the activity has been collected.
        Context context = s.get();
        if (context == null) {
            return;
        }
        // The window manager comes from the activity context and is used by the handler to add and
        // remove the view.
        windowManager = (WindowManager) context.getSystemService(WindowManager.class);
        Message message = new Message();
        message.what = 1;
        message.obj = s;
        // Only one attach message is queued at a time, so several resumes before it is handled do
        // not create duplicates.
        if (!handler.hasMessages(1)) {
            handler.sendMessage(message);
        }
    }
}
