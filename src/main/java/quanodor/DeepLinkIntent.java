/*
 * Builds an Intent plus an options Bundle, then launches that Intent for a given URI.
 * DeepLinkIntent.Builder assembles the Intent. Its constructor sets the action, optionally a
 * target package, and a binder extra. build() adds list extras and a boolean flag, then wraps the
 * Intent. open() then sets the URI on that same Intent and starts the activity with the stored
 * options. build() passes on the builder's own Intent rather than a copy, so later builds and
 * every open() call all modify one shared object.
 */
package quanodor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public final class DeepLinkIntent {
    /**
     * Shared with the Builder that created it, and open() writes its data URI in place.
     */
    public final Intent intent;

    /**
     * Passed to startActivity as the activity options Bundle, not merged into the intent's extras;
     * it may be null, and then no options are applied.
     */
    public final Bundle extras;

    /**
     * Each call overwrites the data set by the previous one, so one instance can open several URIs
     * in turn.
     */
    public void open(Context paramContext, Uri paramUri) {
        this.intent.setData(paramUri);
        ContextCompat.startActivity(paramContext, this.intent, this.extras);
    }

    DeepLinkIntent(Intent paramIntent, Bundle paramBundle) {
        this.intent = paramIntent;
        this.extras = paramBundle;
    }

    public static final class Builder {
        private final Intent intent;

        private boolean enabled;

        private ArrayList<Bundle> bundles;

        private Bundle extras;

        private ArrayList<Bundle> sharedBundles;

        /**
         * A null source still gives a usable builder: no package is set, so resolution isn't
         * limited to one app, and the binder extra is stored with a null value.
         */
        public Builder(ServiceBinder treatmentBundle) {
            this.intent = new Intent(StringDecryptor.decrypt(""));
            this.bundles = null;
            this.extras = null;
            this.sharedBundles = null;
            this.enabled = true;
            if (treatmentBundle != null)
                this.intent.setPackage(treatmentBundle.getComponentName().getPackageName());
            // Intent has no binder setter, so the binder goes into a temporary Bundle through
            // BundleCompat and putExtras copies it into the intent.
            Bundle bundle = new Bundle();
            androidx.core.app.BundleCompat.putBinder(bundle, StringDecryptor.decrypt(""), (treatmentBundle != null) ? treatmentBundle.getBinder() : null);
            this.intent.putExtras(bundle);
        }

        public Builder() {
            this(null);
        }

        /**
         * Each list extra is added only when its list is non-null, while the boolean flag is
         * always written, true unless the field was changed after the constructor.
         */
        public DeepLinkIntent build() {
            if (this.bundles != null)
                this.intent.putParcelableArrayListExtra(StringDecryptor.decrypt(""), this.bundles);
            if (this.sharedBundles != null)
                this.intent.putParcelableArrayListExtra(StringDecryptor.decrypt(""), this.sharedBundles);
            this.intent.putExtra(StringDecryptor.decrypt(""), this.enabled);
            return new DeepLinkIntent(this.intent, this.extras);
        }
    }

    /**
     * Key strings computed once at class initialization through StringDecryptor.decrypt.
     */
    private static final String KEY_TWENTY_THREE = StringDecryptor.decrypt("");
    public static final String KEY_ONE = StringDecryptor.decrypt("");
    public static final String KEY_TWO = StringDecryptor.decrypt("");
    public static final String KEY_THREE = StringDecryptor.decrypt("");
    public static final String KEY_FOUR = StringDecryptor.decrypt("");
    public static final String KEY_FIVE = StringDecryptor.decrypt("");
    public static final String KEY_SIX = StringDecryptor.decrypt("");
    public static final String KEY_SEVEN = StringDecryptor.decrypt("");
    public static final String KEY_EIGHT = StringDecryptor.decrypt("");
    public static final String KEY_NINE = StringDecryptor.decrypt("");
    public static final String KEY_TEN = StringDecryptor.decrypt("");
    public static final String KEY_ELEVEN = StringDecryptor.decrypt("");
    public static final String KEY_TWELVE = StringDecryptor.decrypt("");
    public static final String KEY_THIRTEEN = StringDecryptor.decrypt("");
    public static final String KEY_FOURTEEN = StringDecryptor.decrypt("");
    public static final String KEY_FIFTEEN = StringDecryptor.decrypt("");
    public static final String KEY_SIXTEEN = StringDecryptor.decrypt("");
    public static final String KEY_SEVENTEEN = StringDecryptor.decrypt("");
    public static final String KEY_EIGHTEEN = StringDecryptor.decrypt("");
    public static final String KEY_NINETEEN = StringDecryptor.decrypt("");
    public static final String KEY_TWENTY = StringDecryptor.decrypt("");
    public static final String KEY_TWENTY_ONE = StringDecryptor.decrypt("");
    public static final String KEY_TWENTY_TWO = StringDecryptor.decrypt("");
}
