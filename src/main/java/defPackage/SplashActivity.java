/*
 * Runs the ad splash screen. onCreate prepares AdManager4 and AdPlayer and then posts timed
 * messages to SplashHandler, which tries to show an ad and finishes the activity when no ad shows
 * or time runs out. The activity registers itself with AdManager4 through setActivity, and the
 * handler reaches it only through manager.getActivity, holding just the application context.
 * Message 3 is a backstop, posted after the longer of the computed delay and the configured ad
 * timeout. The ActivityHost callbacks let the ad side cancel the delayed show, complete the
 * listener, or hand over a Cancellable that back handling uses.
 */
package defPackage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.belsaren.quanodor.free.lenovo.R;
import quanodor.AdConfig4;
import quanodor.AdDelayCalculator;
import quanodor.AdManager3;
import quanodor.AdManager4;
import quanodor.AdPlayer;
import quanodor.AnalyticsEvents;
import quanodor.EventReporter3;
import quanodor.Cancellable;
import quanodor.ChannelType;
import quanodor.NetworkUtils;
import quanodor.RemoteConfigPrefs;
import quanodor.SplashExit;
import quanodor.StringDecryptor;

/**
 * Splash screen that waits for an ad through {@link AdManager4} and then finishes.
 */
public class SplashActivity
    extends AppCompatActivity
    implements ActivityHost {

    private static final String TAG = StringDecryptor.decrypt("");

    public static final String EXTRA_SOURCE = StringDecryptor.decrypt("");

    private Context appContext;
    private Handler handler;
    private Cancellable splashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Finish at once when started into an existing task with this category and action
        if (!isTaskRoot() && getIntent() != null) {
            String action = getIntent().getAction();
            if (getIntent().hasCategory(StringDecryptor.decrypt(""))
                && StringDecryptor.decrypt("").equals(action)) {
                finish();
                return;
            }
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash_main);
        // These flags let the content draw under the system bars; onResume then applies the flags
        // that hide them.
        getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        appContext = getApplicationContext();
        AdConfig4 config = AdManager3.getConfig();

        if (config != null && config.listener != null) {
            // Lets the configured listener prepare before any ad timing starts.
            config.listener.onPrepare();
        }

        EventReporter3.reportEvent(TAG, null, null);
        reportLaunchEvents();

        // Built with the application context; the handler reaches the activity only through
        // AdManager4.
        handler = new SplashHandler(getApplicationContext());

        // reset runs before setActivity registers this instance, which SplashHandler later reads
        // back through getActivity.
        AdManager4.getInstance(appContext).reset();
        AdManager4.getInstance(getApplicationContext()).setActivity(this);
        AdPlayer.getInstance().setFragmentManager(getSupportFragmentManager());
        AdPlayer.getInstance().prepare();

        if (AdManager3.isEnabled(appContext)
            && NetworkUtils.isNetworkConnected(appContext)) {
            AdDelayCalculator calc = new AdDelayCalculator();
            long delay = calc.calculateDelay(getApplicationContext());

            // A delay of zero or less posts no message 1, so message 0, with arg1 0, decides what
            // happens next on its own.
            if (delay > 0L) {
                handler.sendEmptyMessageDelayed(1, delay);
            }

            Message countdown = Message.obtain();
            countdown.what = 0;
            // The delay is passed in whole seconds. Example: a delay of 4500 ms gives arg1 4,
            // because integer division drops the remainder.
            countdown.arg1 = (int) (delay / 1000L);
            handler.sendMessageDelayed(countdown, 1000L);

            scheduleFinish(config, delay);
        } else {
            // Without ads enabled or without a network, the splash finishes one second after
            // start.
            handler.sendEmptyMessageDelayed(2, 1000L);
        }
    }

    /**
     * Schedules the final safety-net finish after the longer of the delay and the ad timeout.
     */
    private void scheduleFinish(AdConfig4 config, long delay) {
        long timeout = 0;
        if (config != null) {
            timeout = config.timeoutMillis;
        }

        // Example: a delay of 3000 and a timeout of 5000 post message 3 at 5000 ms plus the remote
        // finish delay.
        long totalDelay = Math.max(delay, timeout);

        Message finishMsg = Message.obtain();
        finishMsg.what = 3;
        handler.sendMessageDelayed(
            finishMsg,
            totalDelay + RemoteConfigPrefs.getInstance(appContext).getFinishDelay());
    }

    /**
     * Reports analytics events based on the current launch channel type.
     */
    private void reportLaunchEvents() {
        RemoteConfigPrefs prefs = RemoteConfigPrefs.getInstance(appContext);
        ChannelType channelType = prefs.getChannelType();

        switch (channelType) {
            case ORDER: {
                String channelName = prefs.getChannelName();
                // Checks whether the channel name occurs anywhere inside a fixed decoded string,
                // which is a substring test rather than an equality test.
                if (StringDecryptor.decrypt("").contains(channelName)) {
                    AnalyticsEvents.logEvent(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                }
                if (StringDecryptor.decrypt("").contains(channelName)) {
                    AnalyticsEvents.logEvent(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                }
                break;
            }
            // Both first-ad channel types log the same two events.
            case REWARD_FIRST:
            case INTERSTITIAL_FIRST:
                AnalyticsEvents.logEvent(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
                AnalyticsEvents.logEvent(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Pauses the ad player before the activity's state is saved.
        AdPlayer.getInstance().pause();
        super.onSaveInstanceState(outState);
    }

    @Override
    public void refreshView() {
        // Clears the skipped flag. Then, only when a listener exists and skip is not yet enabled,
        // fires onComplete and enables skip so later calls do not repeat it. If onComplete throws,
        // skip stays disabled, so the next call retries.
        AdManager4.getInstance(appContext).setSkipped(false);

        AdConfig4 config = AdManager3.getConfig();
        boolean skipEnabled = AdManager4.getInstance(appContext).isSkipEnabled();

        if (config != null && config.listener != null && !skipEnabled) {
            try {
                config.listener.onComplete();
                AdManager4.getInstance(appContext).setSkipEnabled(true);

                if (!isFinishing()) {
                    finish();
                }
            } catch (Exception ex) {
                // ignored
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while no ad is bound or the bound ad is still waiting.
        // super.onBackPressed is never called, so back alone does not finish the splash.
        if (splashAd != null && !splashAd.isWaiting()) {
            SplashExit.handleExit(appContext);
        }
    }

    @Override
    public void show() {
        // Cancels the pending message 1, so the delayed show-or-finish step does not run once the
        // ad side has shown.
        handler.removeMessages(1);
    }

    @Override
    public void bindData(Cancellable ad) {
        this.splashAd = ad;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops every pending message, so no finish step fires after the activity is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setImmersiveMode();
    }

    private void setImmersiveMode() {
        View decorView = getWindow().getDecorView();
        // Reapplied on each resume because these non-sticky flags are cleared when the user brings
        // the system bars back.
        int flags =
            View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Handler managing splash ad timing and finish logic.
     *
     * <p>Message types:
     * <ul>
     *   <li>0 - Check one second after start, arg1 holds the delay in seconds</li>
     *   <li>1 - Try to show the ad, finish if that fails</li>
     *   <li>2 - Finish at once</li>
     *   <li>3 - Safety-net final finish</li>
     * </ul>
     */
    static class SplashHandler extends Handler {

        private Context context;

        public SplashHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            AdManager4 manager = AdManager4.getInstance(context);
            // May be null when no activity is registered; cases 1, 2 and 3 check for this before
            // using it.
            ActivityHost activity = manager.getActivity();

            switch (msg.what) {
                case 0: { // Check after the first second
                    // The first attempt to show an ad, one second after start. On the ORDER
                    // channel, a shown ad marks the manager as skipped.
                    boolean adShown = manager.tryShowAd(false);
                    ChannelType channelType =
                        RemoteConfigPrefs.getInstance(context).getChannelType();

                    if (channelType == ChannelType.ORDER && adShown) {
                        manager.setSkipped(true);
                    }

                    // Example: arg1 0 on a non-ORDER channel hands over to message 1 at once. On
                    // ORDER with no ad shown, the activity refreshes and finishes. With arg1 above
                    // 0, the delayed message 1 takes over later.
                    long remaining = msg.arg1 * 1000L;

                    if (remaining <= 0L && channelType != ChannelType.ORDER) {
                        sendEmptyMessage(1);
                        break;
                    }
                    if (!adShown && remaining <= 0L) {
                        activity.refreshView();
                        activity.finish();
                    }
                    break;
                }

                case 1: { // Show ad after initial delay
                    boolean isShowing = manager.isShowing();

                    if (isShowing) {
                        Log.d(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""));
                    } else {
                        // A second attempt; if it fails, the manager is told to finish and the
                        // activity closes.
                        boolean adShown = manager.tryShowAd(true);
                        if (!adShown && !isShowing && activity != null) {
                            manager.requestFinish();
                            activity.finish();
                        }
                    }
                    break;
                }

                case 2: { // Immediate finish
                    if (activity != null) {
                        manager.requestFinish();
                        activity.finish();
                    }
                    break;
                }

                case 3: { // Safety-net final finish
                    // Finishes only when no ad is on screen, no launch is pending, and the
                    // activity is not already finishing.
                    if (!manager.isAdDisplaying()
                        && !manager.isLaunchPending()
                        && activity != null
                        && !activity.isFinishing()) {
                        activity.finish();
                    }
                    break;
                }
            }
        }
    }
}
