package quanodor;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Settings of the crash reporter (CrashHandler): the app, where reports go and the plug-ins that fill them. */
public abstract class CrashConfig {
    private final Application application;
    private final String appName;
    private final String appKey;
    private final int versionCode;
    private final boolean useActivity;
    private final List<BaseCrashHandler> crashHandlers = new ArrayList<>();

    protected CrashConfig(Application application, String appName, String appKey, int versionCode, boolean useActivity) {
        this.application = application;
        this.appName = appName;
        this.appKey = appKey;
        this.versionCode = versionCode;
        this.useActivity = useActivity;
    }

    public Context getContext() {
        return application;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /** Whether a crash report is handed on through RouterActivity (else straight to HeraCrashService). */
    public boolean useActivity() {
        return useActivity;
    }

    /** The process the handler belongs to; null means the current one. */
    public String getProcessName() {
        return null;
    }

    public abstract String getUrl();

    public String getFileName() {
        return appName;
    }

    public String getBasePath() {
        return application.getPackageName();
    }

    public boolean isStatEnabled() {
        return true;
    }

    protected void addCrashHandler(BaseCrashHandler handler) {
        if (handler != null) {
            crashHandlers.add(handler);
        }
    }

    /** The collectors every report gets, then the app's own handlers. */
    public List<BaseCrashHandler> getCrashHandlers() {
        List<BaseCrashHandler> handlers = new ArrayList<>();
        handlers.add(new DeviceReporter(application, ChannelUtils2.reportInfo(this)));
        handlers.add(new ActivityTrail(application));
        handlers.add(new ActivityNameTracker(application));
        handlers.add(new ConfigurationCollector(application));
        handlers.add(new DisplayInfoCollector(application));
        handlers.add(new MemoryInfoCollector());
        handlers.add(new StorageCollector());
        handlers.add(new FileAttachmentCollector());
        handlers.add(new CrashLogHandler(application));
        handlers.add(new LogcatCollector());
        handlers.addAll(crashHandlers);
        return handlers;
    }
}
