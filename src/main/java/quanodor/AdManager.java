package quanodor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AdManager {
    private static final Map<String, AnalyticsItem> adapters = new HashMap<>();
    private static String[] adapterClassNames = new String[]{
            WrapperAdapter.class.getName(),
            ServiceAdapter.class.getName(),
            JobAdapter.class.getName(),
            InterstitialAdapter.class.getName()};
    private static boolean debugEnabled = false;

    private static int requestCode = 0x9ABA;
    private static long retryInterval = TimeUnit.MINUTES.toMillis(2);

    private static boolean enabled = true;

    public static synchronized void init(Context context) {
        initAdapters(context, null);
    }

    public static void initAdapters(final Context context, final AnalyticsConfig config) {
        boolean isSlotChangeDone = Boolean.parseBoolean(RemoteConfig2.getString(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        if (!isSlotChangeDone) {
            String gotoSlot = StringDecryptor.decrypt("");
            String gotoEvent = StringDecryptor.decrypt("");
            BundleFactory.INSTANCE.logEvent(67255413, BundleFactory.INSTANCE.newBundle2(gotoSlot, gotoEvent));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!checkAttemptLimit(context)) {
                    BundleFactory.INSTANCE.logEvent(67255413, BundleFactory.INSTANCE.newBundle3(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
                    destroy(context);
                    return;
                }
                SystemClock.sleep(600L);
                AnalyticsParams[] params = null;
                if (config != null) {
                    AnalyticsEvent[] events = config.getEvents();
                    params = new AnalyticsParams[events.length];
                    for (int i = 0; i < events.length; i++) {
                        params[i] = events[i].toParams();
                    }
                    SpUtils.putStringSet2(context, config.getTagArray());
                }
                if (context == null) return;
                if (!DeviceIds.isReady()) {
                    String gotoSlot = StringDecryptor.decrypt("");
                    String gotoEvent = AdManager.class.getName();
                    BundleFactory.INSTANCE.logEvent(67255413, BundleFactory.INSTANCE.newBundle2(gotoEvent, gotoSlot));
                    return;
                }
                if (params == null || params.length == 0) {
                    List<String> list = Arrays.asList(adapterClassNames);
                    if (list == null) return;
                    for (String name : list) {
                        loadAdapter(name, context, null);
                    }
                } else {
                    for (AnalyticsParams adapterParams : params) {
                        if (adapterParams == null) {
                            String gotoSlot = StringDecryptor.decrypt("");
                            BundleFactory.INSTANCE.logEvent(67255413, BundleFactory.INSTANCE.newBundle2(getClass().getName(), gotoSlot));
                            continue;
                        }
                        String adapterClassName = adapterParams.getString(StringDecryptor.decrypt(""));
                        loadAdapter(adapterClassName, context, adapterParams);
                    }
                }

                // The service adapter is always loaded as well
                String serviceClassName = new ServiceAdapter.ServiceAdapterConfig().toParams().getString(StringDecryptor.decrypt(""));
                loadAdapter(serviceClassName, context, null);
            }
        }).start();
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean getEnabled() {
        return enabled;
    }

    public static synchronized void destroy(Context context) {
        destroyAdapters(context, null);
    }

    public static void destroyAdapters(final Context context, final AnalyticsConfig config) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(600L);
                AnalyticsParams[] params = null;
                if (config != null) {
                    AnalyticsEvent[] events = config.getEvents();
                    params = new AnalyticsParams[events.length];
                    for (int i = 0; i < events.length; i++) {
                        params[i] = events[i].toParams();
                    }
                }
                if (context == null) return;
                if (!DeviceIds.isReady()) {
                    String gotoEvent = StringDecryptor.decrypt("");
                    String gotoSlot = AdManager.class.getName();
                    BundleFactory.INSTANCE.logEvent(67255413, BundleFactory.INSTANCE.newBundle(gotoSlot, gotoEvent));
                }

                synchronized (adapters) {
                    if (params == null || params.length == 0) {
                        List<AnalyticsItem> list = new ArrayList<>();
                        for (String name : Arrays.asList(adapterClassNames)) {
                            Object instance = ClassInstanceUtils.newInstance(name);
                            if (instance != null && instance instanceof AnalyticsItem) {
                                list.add(AnalyticsItem.class.cast(instance));
                            }
                        }

                        for (AnalyticsItem adapter : list) {
                            String name = adapter.getClass().getName();
                            BundleFactory.INSTANCE.logEvent(67255413, BundleFactory.INSTANCE.newBundle3(name));
                            if (adapter.onEnd(context, null)) {
                                BundleFactory.INSTANCE.logEvent(67255413, BundleFactory.INSTANCE.newBundle4(name));
                            }
                        }
                        adapters.clear();
                    } else {
                        for (AnalyticsParams adapterParams : params) {
                            final String adapterClassName = adapterParams.getString(StringDecryptor.decrypt(""));
                            AnalyticsItem item = adapters.get(adapterClassName);
                            if (item != null) {
                                BundleFactory.INSTANCE.logEvent(67255413, BundleFactory.INSTANCE.newBundle3(adapterClassName));
                                if (item.onEnd(context, adapterParams)) {
                                    BundleFactory.INSTANCE.logEvent(67255413, BundleFactory.INSTANCE.newBundle4(adapterClassName));
                                }
                                adapters.remove(adapterClassName);
                            }
                        }
                    }
                }
            }
        }).start();
    }

    private static void resetAttempts(SharedPreferences.Editor editor) {
        SpUtils.putInt(editor, 0);
    }

    private static synchronized void loadAdapter(String className, Context context, AnalyticsParams adapterParams) {
        BundleFactory.INSTANCE.logEvent(67255413, BundleFactory.INSTANCE.newBundle(className));
        if (adapters.containsKey(className)) {
            BundleFactory.INSTANCE.logEvent(67255413, BundleFactory.INSTANCE.newBundle2(className));
            return;
        } else {
            Object instance = ClassInstanceUtils.newInstance(className);
            if (instance == null) {
                String error1 = StringDecryptor.decrypt("");
                BundleFactory.INSTANCE.logEvent(67255413, BundleFactory.INSTANCE.newBundle2(className, error1));
            }
            if (instance != null && instance instanceof AnalyticsItem) {
                AnalyticsItem item = (AnalyticsItem) instance;
                if (item.onStart(context, adapterParams)) {
                    BundleFactory.INSTANCE.logEvent(67255413, BundleFactory.INSTANCE.newBundle2(className));
                    adapters.put(className, item);
                } else {
                    BundleFactory.INSTANCE.logEvent(67255413, BundleFactory.INSTANCE.newBundle2(className, item.getName()));
                }
            }
        }
    }

    public static boolean isDebugEnabled() {
        String enable = RemoteConfig2.getString(StringDecryptor.decrypt(""), debugEnabled + "");
        return Boolean.parseBoolean(enable);
    }

    public static int getRequestCode() {
        return requestCode;
    }

    public static long getRetryInterval() {
        return retryInterval;
    }

    // Counts the starts within a day and refuses once more than two were made;
    // the count is reset again ten seconds after a start.
    private static boolean checkAttemptLimit(Context context) {
        long lastUsed = SpUtils.getLong2(context);
        long diff = System.currentTimeMillis() - lastUsed;
        SharedPreferences pref = SpUtils.getPrefs(context);
        SharedPreferences.Editor editor = pref.edit();
        if (diff > TimeUnit.DAYS.toMillis(1)) {
            resetAttempts(editor);
        }
        int attempts = SpUtils.getInt2(context);
        if (attempts > 2) {
            editor.apply();
            return false;
        }
        SpUtils.putLong(editor, System.currentTimeMillis());
        SpUtils.putInt(editor, (attempts + 1));
        editor.apply();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SharedPreferences pref = SpUtils.getPrefs(context);
                SharedPreferences.Editor editor = pref.edit();
                resetAttempts(editor);
                editor.apply();
            }
        }, 10000L);
        return true;
    }
}
