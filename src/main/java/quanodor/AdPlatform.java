/*
 * Defines the base contract for a platform: subclasses must supply a priority, a name and their
 * default settings, and every other hook has a default. Most capability checks answer false, and
 * the factory hooks return null, so a subclass enables a feature only by overriding it. Settings
 * and loader are each created lazily once per instance, checked again under a lock on this object.
 * The methods at the end give other names to the base hooks and delegate to them, so overriding a
 * hook changes both names.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

public abstract class AdPlatform {
    public abstract int getPriority();

    public boolean shouldInstall(Context context, UpdateInfo info) {
        return false;
    }

    public boolean canInstall(Context context, UpdateInfo info) {
        return false;
    }

    public boolean isUpdatableFor(Context context, UpdateInfo info) {
        return false;
    }

    public boolean canDownload(Context context, UpdateInfo info) {
        return false;
    }

    public boolean checkPlatform(Context context, String approvedPackages) {
        return false;
    }

    /**
     * Null means the platform supplies no notification for this type.
     */
    public NotificationProvider createNotification(NotificationConfig.Type type) {
        return null;
    }

    /**
     * Unlike the other checks this one allows by default, returning true for every type until
     * overridden.
     */
    public boolean isAllowed(Context context, NotificationConfig.Type type) {
        return true;
    }

    public DialogListener getDialogListener() {
        return null;
    }

    protected abstract DownloadManagerBase createDefaultSettings();

    public boolean isEnabled(Context context) {
        return false;
    }

    /**
     * Callers get null unless a subclass builds a dialog; the same holds for createInstallDialog.
     */
    public AdSlot createDialog(Activity activity, UpdateInfo info) {
        return null;
    }

    public AdSlot createInstallDialog(Context context, UpdateInfo info) {
        return null;
    }

    
    public abstract String getName();

    /**
     * Defaults to one hour, 3,600,000 ms, between attempts.
     */
    public long getRetryInterval() {
        return TimeUnit.HOURS.toMillis(1);
    }

    /**
     * Together with getRetryInterval, four tries an hour apart span about four hours by default.
     */
    public int getMaxAttempts() {
        return 4;
    }

    public boolean isPrepared(Context context) {
        return false;
    }

    /**
     * Defaults to 48 hours, 172,800,000 ms.
     */
    public long getExpiryInterval() {
        return TimeUnit.HOURS.toMillis(48);
    }

    /**
     * Defaults to 4 hours, 14,400,000 ms.
     */
    public long getCacheDuration() {
        return TimeUnit.HOURS.toMillis(4);
    }

    /**
     * Obtains the loader through a reflective static call, falling back to ImageCacheLoader.
     */
    public BaseAdLoader getConfig() {
        // The unlocked check lets later calls skip the lock; the check inside synchronized(this)
        // stops two threads from both building a loader.
        if (this.config == null) {
            synchronized (this) {
                if (this.config == null) {
                    BaseAdLoader result = null;
                    try {
                        Class<?> cls = Class.forName(StringDecryptor.decrypt(""));
                        Method fr = cls.getDeclaredMethod(StringDecryptor.decrypt(""));
                        // The method is static, so it is invoked with a null receiver; a missing
                        // class or method, a failing call or a result of another type all go to
                        // the catch.
                        result = (BaseAdLoader) fr.invoke(null);
                    } catch (Exception ignored) {
                        result = new ImageCacheLoader();
                    }
                    // If the reflective method returns null, config stays null and the whole
                    // lookup repeats on the next call.
                    this.config = result;
                }
            }
        }

        return this.config;
    }

    public Drawable getIcon(Context context) {
        return null;
    }

    
    /**
     * Filled once by getSettingsOrDefault and then returned as is.
     */
    private DownloadManagerBase settings;

    
    /**
     * Filled once by getConfig; either the reflected loader or an ImageCacheLoader.
     */
    private BaseAdLoader config;

    /**
     * Uses createDefaultSettings(), or instantiates the settings class by reflection when it returns null.
     */
    public DownloadManagerBase getSettingsOrDefault() {
        if (this.settings == null) {
            synchronized (this) {
                if (this.settings == null) {

                    // The subclass hook always runs first; reflection is only tried when it
                    // returns null.
                    DownloadManagerBase result = createDefaultSettings();
                    if (result == null) {
                        String settingsClass = StringDecryptor.decrypt("");
                        result = instantiate(settingsClass);
                    }
                    // instantiate returns null on failure, so settings can stay null and the next
                    // call tries again.
                    this.settings = result;
                }
            }
        }
        return this.settings;
    }
    
    /**
     * 通过反射实例化指定的类
     * @param clsname 类名
     * @param <T> 泛型
     * @return 实例化对象，失败时为 null
     */
    @SuppressWarnings("unchecked")
    public <T> T instantiate(String clsname) {
        // Needs a no-argument constructor; setAccessible lets a private one be used. A missing
        // class, a missing constructor or a throwing constructor all give null.
        Object result = null;
        try {
            Class<?> cls = Class.forName(clsname);
            Constructor<?> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            result = constructor.newInstance();
        } catch (Exception ignored) {
            // do nothing.
        }

        // The cast is unchecked, so an instance of the wrong type only fails with
        // ClassCastException where the caller assigns it.
        return (T)result;
    }

    // The names the self-update flow calls these by (UpdateInfo, UpdateManager, InstallAction, ApkFileHelper,
    // DialogHelper, ImageUpdateDialog).
    public boolean canShow(Context context) {
        return isEnabled(context);
    }

    public boolean canUpdate(Context context, UpdateInfo info) {
        return isUpdatableFor(context, info);
    }

    /**
     * Differs from isAllowed(Context, Type), which defaults to true: this overload goes through
     * isPrepared and defaults to false.
     */
    public boolean isAllowed(Context context) {
        return isPrepared(context);
    }

    public DownloadManagerBase getDownloadManager() {
        return getSettingsOrDefault();
    }

    public AdSlot createPrimaryDialog(Activity activity, UpdateInfo info) {
        return createDialog(activity, info);
    }

    public AdSlot createSecondaryDialog(Activity activity, UpdateInfo info) {
        // The Activity is passed on as a plain Context to createInstallDialog.
        return createInstallDialog(activity, info);
    }

    public Drawable getIconDrawable(Context context) {
        return getIcon(context);
    }
}
