package quanodor;

import android.app.Application;
import android.text.TextUtils;

/** The app's crash-reporter settings: the app overrides where reports go and which ids they carry. */
public class ChannelUtils2 extends CrashConfig {

    public ChannelUtils2(Application application, String appName, String appKey, int versionCode, boolean useActivity) {
        super(application, appName, appKey, versionCode, useActivity);
    }

    public String getReportUrl() {
        return null;
    }

    public String getDeviceId() {
        return null;
    }

    public String getVersionName() {
        return null;
    }

    public void setCrashHandler(BaseCrashHandler handler) {
        addCrashHandler(handler);
    }

    @Override
    public String getUrl() {
        return getReportUrl();
    }

    /** The config's device id; the host's code may fail while the app is crashing, so it never throws. */
    public static String getDeviceId(CrashConfig config) {
        try {
            return config instanceof ChannelUtils2 ? ((ChannelUtils2) config).getDeviceId() : null;
        } catch (Throwable e) {
            return null;
        }
    }

    /** The extra value of a report: the host's version name. */
    public static String getExtra(CrashConfig config) {
        try {
            return config instanceof ChannelUtils2 ? ((ChannelUtils2) config).getVersionName() : null;
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getChannel(DeviceReporter.ReportInfo info) {
        try {
            return info.getSecondaryLabel();
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getChannelProperty(DeviceReporter.ReportInfo info) {
        try {
            return info.getDescription();
        } catch (Throwable e) {
            return null;
        }
    }

    /** The report values of a live crash (app key, device id, extra; launch = now, in seconds). */
    static DeviceReporter.ReportInfo reportInfo(final CrashConfig config) {
        return new DeviceReporter.ReportInfo() {
            @Override
            public String getLabel() {
                return config.getAppKey();
            }

            @Override
            public String getSecondaryLabel() {
                return getDeviceId(config);
            }

            @Override
            public String getDescription() {
                String extra = getExtra(config);
                return TextUtils.isEmpty(extra) ? null : extra;
            }

            @Override
            public String getLaunchTime() {
                return String.valueOf(System.currentTimeMillis() / 1000L);
            }
        };
    }
}
