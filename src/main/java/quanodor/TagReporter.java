/*
 * Singleton that keeps the application context for tagging. init stores the first context it gets,
 * then passes the context and package name to ConfigManager's app info and attaches the context to
 * IdProvider2. track stores a tag derived from an event tag, and report clears prefs by key. Both
 * return early until init has run.
 */
package quanodor;

import android.content.Context;

public final class TagReporter {
    private Context context;

    private static TagReporter instance = null;
    private static final Object lock = new Object();

    private TagReporter() {

    }

    public static TagReporter getInstance(){
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new TagReporter();
        }
    }

    /**
     * Only the field assignment runs under the lock. The ConfigManager and IdProvider2 updates run
     * after it is released, and only on the first call, because later calls return early.
     */
    public void init(Context context) {
        synchronized (lock) {
            if (this.context != null) {
                Logger2.warn(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                return;
            }

            this.context = context;
        }

        ConfigManager.getInstance().getAppInfo().setContext(this.context);
        ConfigManager.getInstance().getAppInfo().setPackageName(context.getPackageName());
        IdProvider2.getInstance().attachContext(context);
    }

    /**
     * Clears the prefs named by statKey. Builder.commit(true) is the caller shown here.
     */
    public void report(String statKey) {
        if (context == null) {
            Logger2.warn(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            return;
        }

        Logger2.info(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        PrefsUtil.clearPrefs(context, statKey);
    }

    public void track(String eventTag) {
        Logger2.info(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));

        if (context == null) {
            Logger2.warn(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            return;
        }

        String tag;
        // A null placementName from build() also reaches this call.
        // Validators.requireMatchOrDefault decides the stored tag from eventTag, with the package
        // name as its final argument.
        tag = Validators.requireMatchOrDefault(StringDecryptor.decrypt(""), eventTag,
                StringDecryptor.decrypt(""), context.getPackageName());

        ConfigManager.getInstance().getAppInfo().setTag(tag);
    }

    private static final String[] tags = {
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
    };


}
