/*
 * Pairs one AdRequest3 with its own InterstitialAdLoader. start loads with a null callback, so the
 * result goes to SdkInitializer.dispatchAction. setCallback installs the callback and loads
 * immediately, so each call triggers a fresh load.
 */
package quanodor;

import android.content.Context;

public class InterstitialAdRequest {

    public static final String TAG = StringDecryptor.decrypt("");

    public InterstitialLoader loader;
    public AdRequest3 request;
    public Context context;

    public InterstitialAdRequest(Context context, AdRequest3 request) {
        this.context = context;
        this.request = request;
        loader = new InterstitialAdLoader(context);
    }

    public void start() {
        if (loader != null) {
            setCallback(null);
        }
    }

    public void setCallback(InterstitialCallback callback) {
        if (loader != null) {
            loader.setCallback(callback);
            loader.load(request);
        }
    }
}
