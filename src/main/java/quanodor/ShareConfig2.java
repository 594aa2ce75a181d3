/*
 * Process-wide, file-backed configuration reached through getInstance. It exposes two boolean
 * flags that ShareLauncher3 reads to decide whether a share takes the FBShareActivity path.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

public class ShareConfig2 extends FileConfig {

	public static final String prefKey = StringDecryptor.decrypt("");
    private static final String flagOneKey = StringDecryptor.decrypt("");
    private static final String flagTwoKey = StringDecryptor.decrypt("");

    private static ShareConfig2 instance;
	/**
	 * Double-checked locking builds a single instance on the first call, tied to the application
	 * context so no Activity is kept; later calls ignore their context argument.
	 */
	public static ShareConfig2 getInstance(final Context context) {
        if (instance == null) {
            synchronized (ShareConfig2.class) {
                if (instance == null) {
                    instance = new ShareConfig2(context.getApplicationContext(), SdkGlobals.isEnabledByDefault());
                }
            }
        }

        return instance;
	}

	public ShareConfig2(final Context context, final boolean enabledByDefault) {
		super(context, StringDecryptor.decrypt(""),  StringDecryptor.decrypt(""), enabledByDefault);
	}

    public boolean isFlagOneSet() {
	    // A flag counts as set only when its stored string is non-empty and equals one decrypted
	    // value; any other stored value reads as false.
	    String value = getString(flagOneKey, StringDecryptor.decrypt(""));
        if (!TextUtils.isEmpty(value)) {
            return StringDecryptor.decrypt("").equals(value);
        }

        return false;
    }

    public boolean isFlagTwoSet() {
	    String value = getString(flagTwoKey, StringDecryptor.decrypt(""));
        if (!TextUtils.isEmpty(value)) {
            return StringDecryptor.decrypt("").equals(value);
        }

        return false;
    }
}
