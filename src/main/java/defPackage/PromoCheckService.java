/*
 * Runs as a started service that listens for three broadcast actions from onCreate until
 * onDestroy. A matching broadcast triggers checkAndShow. checkAndShow shows an ad only if the
 * config is strict, the current time lies in today's configured window and the configured interval
 * has passed since the last show; it then stores the show time.
 */
package defPackage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import quanodor.AdDelegate;
import quanodor.BaseService;
import quanodor.ConfigStore;
import quanodor.ConfigStore2;
import quanodor.DateUtils;
import quanodor.PrefTimestamps;
import quanodor.StringDecryptor;

public class PromoCheckService extends BaseService {

    public PromoCheckService() {}

    public static final String DATE_RANGE_SEPARATOR = StringDecryptor.decrypt("");
    public static final String DATE_SEPARATOR = StringDecryptor.decrypt("");

    BroadcastReceiver timeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents are ignored.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // Only an action equal to the third compared constant, and to neither of the first
            // two, triggers checkAndShow.
            if (!StringDecryptor.decrypt("").equals(action) && !StringDecryptor.decrypt("").equals(action) && StringDecryptor.decrypt("").equals(action)) {
                checkAndShow(context);
            }
        }
    };


    private final boolean active = false;
    private final String pendingKey = "";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerTimeReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate, so registration and unregistration must
        // stay paired.
        unregisterReceiver(timeChangeReceiver);
    }

    private void registerTimeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecryptor.decrypt(""));
        filter.addAction(StringDecryptor.decrypt(""));
        filter.addAction(StringDecryptor.decrypt(""));
        registerReceiver(timeChangeReceiver, filter);
    }

    /**
     * The gates run in order and the first failure returns. The timestamp is saved only after an
     * ad is requested, and it drives the next interval check.
     */
    private void checkAndShow(Context context) {
        if (!ConfigStore2.getInstance(context).isStrict()) {
            return;
        }
        if (!isInActiveWindow(context)) {
            return;
        }
        if (!isIntervalElapsed(context)) {
            return;
        }

        String adUnitId = ConfigStore.getInstance(context).resolve(StringDecryptor.decrypt(""));
        AdDelegate.showAd(adUnitId, "");

        PrefTimestamps.saveCurrentTime(context, PrefTimestamps.KEY_LAST_SHOWN);
    }

    public boolean isIntervalElapsed(Context context) {
        ConfigStore2 config = ConfigStore2.getInstance(context);
        long intervalMillis = config.getIntervalMillis();

        long lastShownTime = PrefTimestamps.getLong(context, PrefTimestamps.KEY_LAST_SHOWN, 0L);
        long elapsed = System.currentTimeMillis() - lastShownTime;

        // A missing timestamp reads as 0, so elapsed equals the current epoch time and the check
        // passes. Example: with an interval of 3600000 ms, a last show 30 minutes ago gives
        // elapsed 1800000, which is not greater, so the result is false. A clock set earlier than
        // the last show makes elapsed negative, which also returns false.
        return elapsed > 0 && elapsed > intervalMillis;
    }

    public boolean isInActiveWindow(Context context) {
        ConfigStore2 config = ConfigStore2.getInstance(context);
        // The config value is read as a range with two halves, each made of three integers passed
        // to DateUtils.getTodayMillisAt.
        String dateRange = config.getEndpoint();
        try {
            String[] parts = dateRange.split(DATE_RANGE_SEPARATOR);
            if (parts.length != 2) {
                return false;
            }
            String[] fromParts = parts[0].split(DATE_SEPARATOR);
            String[] toParts = parts[1].split(DATE_SEPARATOR);
            if (fromParts.length != 3 || toParts.length != 3) {
                return false;
            }

            long startMillis = DateUtils.getTodayMillisAt(
                    Integer.parseInt(fromParts[0]),
                    Integer.parseInt(fromParts[1]),
                    Integer.parseInt(fromParts[2]));
            long endMillis = DateUtils.getTodayMillisAt(
                    Integer.parseInt(toParts[0]),
                    Integer.parseInt(toParts[1]),
                    Integer.parseInt(toParts[2]));
            long now = System.currentTimeMillis();
            // Both ends are inclusive, and a start later than the end matches nothing. A null
            // range, wrong part counts or non-numeric parts all reach a false return.
            return now >= startMillis && now <= endMillis;
        } catch (Exception exc) {
            return false;
        }
    }
}
