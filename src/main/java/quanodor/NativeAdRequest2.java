/*
 * Pairs one AdRequest3 with its own NativeAdLoader2. start loads with a null callback, so the ad
 * goes to SdkInitializer.dispatchAction. setCallback installs a callback and loads at once, so
 * each call starts a new load.
 */
package quanodor;

import android.content.Context;

public class NativeAdRequest2 {

    public static final String TAG = StringDecryptor.decrypt("");

    public NativeLoader loader;
    public AdRequest3 request;
    public Context context;

    public NativeAdRequest2(Context context, AdRequest3 request) {
        this.context = context;
        this.request = request;
        loader = new NativeAdLoader2(context);
    }

    public void start() {
        if (loader != null) {
            setCallback(null);
        }
    }

    public void setCallback(NativeCallback callback) {
        if (loader != null) {
            loader.setCallback(callback);
            loader.load(request);
        }
    }
}
