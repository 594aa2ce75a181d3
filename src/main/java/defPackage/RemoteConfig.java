/*
 * Holds named, bounded tuning values read from the Engine's Config each time they are asked for.
 * Each field pairs a decrypted key with a default: TimeConfig values carry a range and a TimeUnit
 * and convert to seconds or milliseconds, IntConfig values are ranged ints, and BoolConfig values
 * are stored as ints where nonzero means true. When the Engine or its Config is absent the default
 * is used, and time and int values are clamped to their range after lookup.
 */
package defPackage;

import java.util.concurrent.TimeUnit;

import quanodor.Engine;
import quanodor.StringDecryptor;

public class RemoteConfig
{
    /**
     * Range and default are in minutes: a stored 45 clamps to 30, so getSeconds gives 1800 and
     * getMillis 1,800,000; with no config the default 1 gives 60 seconds.
     */
    public static TimeConfig lastCheckInterval = new TimeConfig(
            StringDecryptor.decrypt(""), 0, 30, 1, TimeUnit.MINUTES
    );

    /**
     * Ints clamp the same way: a stored 0 becomes 1 and 12 becomes 10.
     */
    public static IntConfig retryLimit = new IntConfig(StringDecryptor.decrypt(""), 1, 10, 2);

    /**
     * The default of 168 hours is seven days, 604,800 seconds; the cap of 336 hours allows two
     * weeks.
     */
    public static TimeConfig weeklyRefresh = new TimeConfig(
            StringDecryptor.decrypt(""), 1, 336, 168, TimeUnit.HOURS
    );

    public static TimeConfig dailyRefresh = new TimeConfig(
            StringDecryptor.decrypt(""), 1, 48, 24, TimeUnit.HOURS
    );

    /**
     * The 60-minute default gives 3,600 seconds; the range spans 30 minutes to a full day.
     */
    public static TimeConfig sessionWindow = new TimeConfig(
            StringDecryptor.decrypt(""), 30, 1440, 60, TimeUnit.MINUTES
    );

    public static TimeConfig feedWindow = new TimeConfig(
            StringDecryptor.decrypt(""), 30, 1440, 60, TimeUnit.MINUTES
    );

    public static TimeConfig shortPollWindow = new TimeConfig(
            StringDecryptor.decrypt(""), 0, 20, 5, TimeUnit.MINUTES
    );

    /**
     * The 8-hour default gives 28,800 seconds from getSeconds.
     */
    public static TimeConfig eightHourWindow = new TimeConfig(
            StringDecryptor.decrypt(""), 1, 24, 8, TimeUnit.HOURS
    );

    /**
     * 480 minutes is the same 8 hours expressed in minutes, bounded between 1 and 24 hours.
     */
    public static TimeConfig offlineWindow = new TimeConfig(
            StringDecryptor.decrypt(""), 60, 1440, 480,
            TimeUnit.MINUTES
    );

    public static TimeConfig syncWindow = new TimeConfig(
            StringDecryptor.decrypt(""), 60, 1440, 480,
            TimeUnit.MINUTES
    );

    /**
     * Already in seconds, so getSeconds returns the clamped value unchanged, 5 by default.
     */
    public static TimeConfig secondsWindow = new TimeConfig(
            StringDecryptor.decrypt(""), 1, 60, 5, TimeUnit.SECONDS
    );

    public static TimeConfig twoHourWindow = new TimeConfig(
            StringDecryptor.decrypt(""), 30, 1440, 120, TimeUnit.MINUTES
    );

    /**
     * The default sits at the upper bound, 2880 minutes or 48 hours, so larger stored values
     * change nothing.
     */
    public static TimeConfig twoDayWindow = new TimeConfig(
            StringDecryptor.decrypt(""), 30, 2880, 2880, TimeUnit.MINUTES
    );

    public static TimeConfig promoWindow = new TimeConfig(
            StringDecryptor.decrypt(""), 30, 1440, 60, TimeUnit.MINUTES
    );

    public static TimeConfig bannerWindow = new TimeConfig(
            StringDecryptor.decrypt(""), 30, 1440, 60, TimeUnit.MINUTES
    );

    public static TimeConfig interstitialWindow = new TimeConfig(
            StringDecryptor.decrypt(""), 30, 1440, 60, TimeUnit.MINUTES
    );

    public static IntConfig maxPerSession = new IntConfig(StringDecryptor.decrypt(""), 0, 100, 20);

    public static TimeConfig rewardWindow = new TimeConfig(
            StringDecryptor.decrypt(""), 60, 1440, 480, TimeUnit.MINUTES
    );

    public static TimeConfig videoWindow = new TimeConfig(
            StringDecryptor.decrypt(""), 30, 1440, 120, TimeUnit.MINUTES
    );

    public static TimeConfig nativeWindow = new TimeConfig(
            StringDecryptor.decrypt(""), 30, 1440, 60, TimeUnit.MINUTES
    );

    public static TimeConfig splashWindow = new TimeConfig(
            StringDecryptor.decrypt(""), 30, 1440, 60, TimeUnit.MINUTES
    );

    public static TimeConfig weekDayWindow = new TimeConfig(
            StringDecryptor.decrypt(""), 1, 168, 24, TimeUnit.HOURS
    );

    /**
     * Up to 720 hours, thirty days, with a default of one week.
     */
    public static TimeConfig weekLongWindow = new TimeConfig(
            StringDecryptor.decrypt(""), 1, 720, 168, TimeUnit.HOURS
    );

    public static TimeConfig tenSecondWindow = new TimeConfig(
            StringDecryptor.decrypt(""), 5, 3600, 10, TimeUnit.SECONDS
    );

    public static TimeConfig threeMinWindow = new TimeConfig(
            StringDecryptor.decrypt(""), 1, 60, 3, TimeUnit.MINUTES
    );

    public static IntConfig maxRetries = new IntConfig(StringDecryptor.decrypt(""), 1, 100, 3);

    public static TimeConfig thirtyMinWindow = new TimeConfig(
            StringDecryptor.decrypt(""), 10, 60, 30, TimeUnit.MINUTES
    );

    public static TimeConfig dayLongWindow = new TimeConfig(
            StringDecryptor.decrypt(""), 1, 24, 2, TimeUnit.HOURS
    );

    /**
     * The default sits at the lower bound of 1 hour.
     */
    public static TimeConfig weekHourWindow = new TimeConfig(
            StringDecryptor.decrypt(""), 1, 168, 1, TimeUnit.HOURS
    );

    public static TimeConfig weekWindow = new TimeConfig(
            StringDecryptor.decrypt(""), 1, 168, 24, TimeUnit.HOURS
    );

    /**
     * A stored 50 is raised to the floor of 100.
     */
    public static IntConfig maxItems = new IntConfig(StringDecryptor.decrypt(""), 100, 1000000, 10000);

    public static IntConfig maxCache = new IntConfig(StringDecryptor.decrypt(""), 0, 1000, 100);

    public static IntConfig maxRecent = new IntConfig(StringDecryptor.decrypt(""), 0, 1000, 10);

    public static IntConfig maxHistory = new IntConfig(StringDecryptor.decrypt(""), 0, 1000, 100);

    public static IntConfig maxQueue = new IntConfig(StringDecryptor.decrypt(""), 0, 1000, 10);

    public static TimeConfig lazyWindow = new TimeConfig(
            StringDecryptor.decrypt(""), 30, 1440, 480,
            TimeUnit.MINUTES
    );

    /**
     * The upper bound is 102,400; the default of 1 sits near the bottom of the range.
     */
    public static IntConfig maxFileSize = new IntConfig(StringDecryptor.decrypt(""), 0, 100 * 1024, 1);

    public static IntConfig maxLogSize = new IntConfig(StringDecryptor.decrypt(""), 0, 100 * 1024, 1);

    /**
     * Boolean flags default to true and have no range to clamp.
     */
    public static BoolConfig enableAutoLoad = new BoolConfig(StringDecryptor.decrypt(""), true);

    public static BoolConfig enableBanner = new BoolConfig(StringDecryptor.decrypt(""), true);

    public static BoolConfig enableSplash = new BoolConfig(StringDecryptor.decrypt(""), true);

    public static BoolConfig enableInterstitial = new BoolConfig(StringDecryptor.decrypt(""), true);

    public static BoolConfig enableReward = new BoolConfig(StringDecryptor.decrypt(""), true);

    public static BoolConfig enableNative = new BoolConfig(StringDecryptor.decrypt(""), true);

    public static BoolConfig enableVideo = new BoolConfig(StringDecryptor.decrypt(""), true);

    public static BoolConfig enableTracking = new BoolConfig(StringDecryptor.decrypt(""), true);

    public static BoolConfig enableCache = new BoolConfig(StringDecryptor.decrypt(""), true);

    public static BoolConfig enableRetry = new BoolConfig(StringDecryptor.decrypt(""), true);

    public static BoolConfig enablePrefetch = new BoolConfig(StringDecryptor.decrypt(""), true);

    public static BoolConfig enableLogging = new BoolConfig(StringDecryptor.decrypt(""), true);

    public static BoolConfig enableDebug = new BoolConfig(StringDecryptor.decrypt(""), true);

    public static BoolConfig enableAnalytics = new BoolConfig(StringDecryptor.decrypt(""), true);

    public static BoolConfig enableSync = new BoolConfig(StringDecryptor.decrypt(""), true);

    public static BoolConfig enableBackoff = new BoolConfig(StringDecryptor.decrypt(""), true);

    public static BoolConfig enableOffline = new BoolConfig(StringDecryptor.decrypt(""), true);

    public static BoolConfig enableFallback = new BoolConfig(StringDecryptor.decrypt(""), true);

    public static class TimeConfig
    {
        private final String key;
        /**
         * Despite their names, minSeconds and maxSeconds hold bounds in the field's own unit, not
         * seconds; conversion happens only after clamping.
         */
        private final long minSeconds;
        private final long maxSeconds;
        private final long defaultValue;
        private final TimeUnit unit;

        TimeConfig(String k, long min, long max, long defVal, TimeUnit timeUnit)
        {
            key = k;
            minSeconds = min;
            maxSeconds = max;
            defaultValue = defVal;
            unit = timeUnit;
        }

        /**
         * Clamps in the configured unit first, then converts, so the bounds apply before any
         * scaling.
         */
        public long getSeconds()
        {
            long val = resolveValue();
            return unit.toSeconds(val);
        }

        private long resolveValue()
        {
            Engine core = Engine.getInstance();
            long val = defaultValue;

            // A missing Engine or Config leaves the default in place, which still passes through
            // the clamp.
            if (core != null)
            {
                Config cfg = core.getConfig();
                if (cfg != null)
                {
                    val = cfg.getLong(key, defaultValue);
                }
            }

            // Clamp the configured value into [min, max]
            return val > maxSeconds ? maxSeconds : (val < minSeconds ? minSeconds : val);
        }

        /**
         * Same lookup as getSeconds, converted to milliseconds; each call reads Config afresh, so
         * changes show up on the next call.
         */
        public long getMillis()
        {
            long val = resolveValue();
            return unit.toMillis(val);
        }
    }

    /**
     * Integer counterpart of TimeConfig, without a unit.
     */
    public static class IntConfig
    {
        private final String key;
        private final int minValue;
        private final int maxValue;
        private final int defaultValue;

        IntConfig(String k, int min, int max, int defVal)
        {
            key = k;
            minValue = min;
            maxValue = max;
            defaultValue = defVal;
        }

        public int getValue()
        {
            Engine core = Engine.getInstance();
            int val = defaultValue;

            if (core != null)
            {
                Config cfg = core.getConfig();
                if (cfg != null)
                {
                    val = cfg.getInt(key, defaultValue);
                }
            }

            // Example: maxPerSession has range 0 to 100, so a stored 250 returns 100 and a stored
            // -3 returns 0.
            return val > maxValue ? maxValue : (val < minValue ? minValue : val);
        }
    }

    /**
     * Flag backed by an integer config entry.
     */
    public static class BoolConfig
    {
        private final String key;
        private final boolean defaultValue;

        BoolConfig(String k, boolean defVal)
        {
            key = k;
            defaultValue = defVal;
        }

        public boolean getValue()
        {
            Engine core = Engine.getInstance();
            boolean val = defaultValue;

            if (core != null)
            {
                Config cfg = core.getConfig();
                if (cfg != null)
                {
                    // The default is passed as 1 or 0, and any nonzero stored value, such as 2,
                    // reads as true.
                    val = cfg.getInt(key, defaultValue ? 1 : 0) != 0;
                }
            }

            return val;
        }
    }
}
