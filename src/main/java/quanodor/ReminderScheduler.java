/*
 * Singleton that tells the user about images added since the last check and runs its own periodic
 * loop through a Handler. onStart first logs a stats event once its timeout has passed. When
 * AppSettings.isFlagN() is true, it then looks for an image added in the last ten seconds, and
 * checkAndNotify runs only if that did not open a preview. checkAndNotify waits for the configured
 * interval, collects new images outside two bucket names, posts a notification on the UI thread
 * and schedules message 5, whose handling runs the check again.
 */
package quanodor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import bolts.Task;

import com.belsaren.quanodor.free.CameraApp;
import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import defPackage.ImagePreviewActivity;
import defPackage.PhotoEditActivity;
import defPackage.UserRightInterestManager;

public class ReminderScheduler implements Handler.Callback {

    /**
     * Created lazily on the first looper passed to scheduleNext and reused afterwards.
     */
    private Handler handler;
    private Context context;
    private static volatile ReminderScheduler sInstance;
    /**
     * Holds seconds: checkAndNotify stores the configured retry interval times 60 here.
     */
    private long intervalMinutes;
    /**
     * Refreshed on every check and read again by scheduleNext, so turning the feature off stops
     * the loop at its next run.
     */
    private boolean reminderEnabled;

    private final boolean active = false;
    private final String placeholder = "";
    public static final String PREFS_NAME = StringDecryptor.decrypt("");
    private final String lastTimeKey = StringDecryptor.decrypt("");
    public static final String NOTIFY_TAG = StringDecryptor.decrypt("");


    public static ReminderScheduler getInstance() {
        if (sInstance == null) {
            synchronized (ReminderScheduler.class) {
                if (sInstance == null) {
                    sInstance = new ReminderScheduler();
                }
            }
        }
        return sInstance;
    }

    public ReminderScheduler() {
        context = CameraApp.getAppContext();
        intervalMinutes = 0;
        reminderEnabled = false;
    }

    public void checkAndNotify(Looper looper) {
        long lastCheckTime = getLastCheckTime();
        Date currentDate = new Date();
        long currentTimeSeconds = currentDate.getTime() / 1000;

        // On first run now is stored, so the elapsed time is zero and the check waits a full
        // interval unless the interval is zero.
        if (lastCheckTime == -1) {
            saveLastCheckTime(currentTimeSeconds);
            lastCheckTime = currentTimeSeconds;
        }

        reminderEnabled = FeatureConfig.getInstance(context).isEnabled();
        // Example: a retry interval of 30 gives 1800 here, which is compared with elapsed seconds
        // below and becomes a 1,800,000 ms delay in scheduleNext.
        intervalMinutes = FeatureConfig.getInstance(context).getRetryInterval() * 60;

        if (reminderEnabled) {
            // If the interval has not passed, nothing is saved or scheduled, so the loop resumes
            // only when checkAndNotify is called again from outside.
            if (currentTimeSeconds - lastCheckTime >= intervalMinutes) {
                final List<MediaItem2> newItems = MediaStoreUtils.getImagesByBucket(context, lastCheckTime);

                final List<MediaItem2> filteredImages = new ArrayList<>();
                for (MediaItem2 image : newItems) {
                    if (image != null) {
                        String bucketName = image.getBucketName();
                        // Images with a null bucket name, or with either of the two excluded names
                        // compared ignoring case, are left out.
                        if (bucketName != null && !(StringDecryptor.decrypt("").equalsIgnoreCase(bucketName) || StringDecryptor.decrypt("").equalsIgnoreCase(bucketName))) {
                            filteredImages.add(image);
                        }
                    }
                }

                // The stored time is taken after the query, so the next check starts from when
                // this one finished.
                currentDate = new Date();
                currentTimeSeconds = currentDate.getTime() / 1000;
                saveLastCheckTime(currentTimeSeconds);

                int count = filteredImages.size();
                if (count > 0) {
                    // filteredImages is final so the UI-thread callback can read it; the
                    // notification is posted only when images remain after filtering.
                    Task.call(new Callable() {

                        @Override
                        public Object call() throws Exception {
                            return notifyNewItems();
                        }

                        public Void notifyNewItems() throws Exception {
                            getInstance().showNotification(context,filteredImages);
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                }

                // Scheduled whether or not images were found, as long as the interval had passed.
                scheduleNext(looper);
            }
        }
    }

    public void onStart(Looper looper) {
        logPeriodicEvent();

        boolean screenOn = ScreenUtils.isScreenOn(context);
        boolean isVip = false;
        // isVipUser is only consulted here; with the flag off, the pending-item step is skipped
        // and isVip stays false.
        if (AppSettings.getInstance().isFlagN()) {
            isVip = isVipUser();
            boolean processed = tryShowPendingItem(screenOn, isVip);
            // An opened preview ends this start; every other outcome falls through to the regular
            // check.
            if (processed) {
                return;
            }
        }

        checkAndNotify(looper);
    }

    public void logPeriodicEvent() {
        if (PrefsManager.getInstance(CameraApp.getAppContext()).isEnabled()) {
            // Milliseconds are compared with the timeout in seconds times 1000; with nothing
            // stored, the default -1 lets the first call through.
            if (System.currentTimeMillis() - getLastShowTime() > PrefsManager.getInstance(CameraApp.getAppContext()).getTimeout() * 1000) {
                // Saved before the stats query with commit rather than apply, so the time is
                // written out before the query starts.
                saveLastShowTime(System.currentTimeMillis());

                // Both slots start at -1, so the event is sent only when fillImageStats filled in
                // the first value.
                long[] stats = new long[]{-1, -1};
                MediaStoreUtils.fillImageStats(CameraApp.getAppContext(), stats);
                if (stats[0] >= 0) {
                    Bundle bundle = new Bundle();
                    bundle.putLong(StringDecryptor.decrypt(""), stats[0]);
                    bundle.putLong(StringDecryptor.decrypt(""), stats[1]);
                    ConfiguredEventTracker.sendBundle(67273845, bundle);
                }
            }
        }
    }

    // Looks for a matching image added within the last ten seconds
    private boolean tryShowPendingItem(boolean screenOn, boolean isVip) {
        getLastPromptTime();
        Date currentDate = new Date();
        long currentTimeSeconds = currentDate.getTime() / 1000;
        List<MediaItem2> images = MediaStoreUtils.getImagesByBucket(context, currentTimeSeconds - 10);
        MediaItem2 targetImage = null;
        // Takes the first image not dated after now whose bucket passes matchesSource, then stops
        // the loop.
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).getDateAdded().getTime() / 1000 <= currentTimeSeconds) {
                if (matchesSource(images.get(i).getBucketName())) {
                    targetImage = images.get(i);
                    images.clear();
                    break;
                }
            }
        }
        if (targetImage != null) {
            // The prompt time is stored whenever an image was found, before the screen state
            // decides what happens next.
            saveLastPromptTime(currentTimeSeconds);
            if (screenOn) {
                boolean contextIsTarget = AndroidUtils.isTopActivity(PhotoEditActivity.class, context);
                if (screenOn && contextIsTarget) {
                    EventLogger.logBasic(StringDecryptor.decrypt(""));
                }
                // The event is posted only when the editor is on top, the user lacks the right
                // checked by UserRightInterestManager, FeatureGate is on and the stored NOTIFY_TAG
                // flag is still false.
                if (screenOn && !UserRightInterestManager.hasUserRight() && contextIsTarget) {
                    if (FeatureGate.isEnabled() && !SharedPrefsUtil.getBoolean2(PREFS_NAME, context, NOTIFY_TAG, false)) {
                        EventBusHelper.post(new EventBusHelper.CodedEvent(14));
                    }
                }
                // With the screen on, this returns false, so onStart still runs checkAndNotify.
                return false;
            } else {
                // With the screen off, a VIP user also falls through to the regular check. Anyone
                // else gets the preview opened for the image and an event sent, and the true
                // result ends onStart.
                if(isVip){
                    return false;
                }
                ImagePreviewActivity.launchFromNotification(context, targetImage.getPath());
                Bundle params = new Bundle();
                params.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                EventDispatcher.sendBundle(67240565, params);
                return true;
            }
        }
        return false;
    }

    /**
     * With RomDetector's display mark, three names match: the first compared exactly and the
     * others ignoring case. Otherwise a single name matches, ignoring case.
     */
    private boolean matchesSource(String sourceName) {
        boolean isDisplay = RomDetector.isDisplayMarked();
        if (isDisplay) {
            return StringDecryptor.decrypt("").equals(sourceName) || StringDecryptor.decrypt("").equalsIgnoreCase(sourceName) || StringDecryptor.decrypt("").equalsIgnoreCase(sourceName);
        } else {
            return StringDecryptor.decrypt("").equalsIgnoreCase(sourceName);
        }
    }

    private boolean isVipUser() {
        boolean isDisplay = RomDetector.isRomTypeA() || RomDetector.isRomTypeB();
        if (isDisplay) {
            return true;
        }
        return false;
    }

    private long getLastCheckTime() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getLong(lastTimeKey, -1);
    }

    /**
     * Callers pass whole seconds, whatever the parameter name suggests.
     */
    private void saveLastCheckTime(long currentTimeMillis) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putLong(lastTimeKey, currentTimeMillis)
                .apply();
    }

    private long getLastPromptTime() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getLong(StringDecryptor.decrypt(""), -1);
    }

    private void saveLastPromptTime(long clickTimeMillis) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putLong(StringDecryptor.decrypt(""), clickTimeMillis)
                .apply();
    }

    private long getLastShowTime() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getLong(StringDecryptor.decrypt(""), -1);
    }

    private void saveLastShowTime(long currentTime) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putLong(StringDecryptor.decrypt(""), currentTime)
                .commit();
    }

    // Posts the next check after the configured interval
    private void scheduleNext(Looper looper) {
        // Nothing is posted while the feature is turned off.
        if (reminderEnabled) {
            if (handler == null) {
                // Later calls reuse this handler even if they pass a different looper.
                handler = new Handler(looper, this);
            }
            Message msg = handler.obtainMessage(5);
            // intervalMinutes holds seconds, so multiplying by 1000 gives the delay in
            // milliseconds.
            handler.sendMessageDelayed(msg, intervalMinutes * 1000);
        }
    }

    private void showNotification(Context context, List<MediaItem2> newImages) {
        int count = newImages.size();
        if (count > 0) {
            // The image count is formatted into the title string.
            String title = String.format(context.getString(R.string.k4), count);
            String message = context.getString(R.string.k3);
            NotificationHelper4.showFaceNotification(count, title, message, newImages);
        }
    }

    /**
     * Message 5 reruns the check on the looper held by DataManager. Returning false lets the
     * Handler's own handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg != null) {
            if (msg.what == 5) {
                DataManager dataManager = DataManager.getInstance();
                Looper looper = dataManager.getLooper();
                checkAndNotify(looper);
            }
        }
        return false;
    }
}
