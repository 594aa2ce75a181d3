/*
 * Pairs one AdRequest3 with its own RewardedAdLoader. start loads with a null callback, routing
 * the ad to SdkInitializer.dispatchAction. setCallback installs a callback and loads immediately,
 * once per call.
 */
package quanodor;

import android.content.Context;

public class RewardedAdRequest {

    public static final String TAG = StringDecryptor.decrypt("");
    public RewardedLoader loader;
    public AdRequest3 request;
    public Context context;

    public RewardedAdRequest(Context context, AdRequest3 request) {
        this.context = context;
        this.request = request;
        loader = new RewardedAdLoader(context);
    }

    public void start() {
        if (loader != null) {
            setCallback(null);
        }
    }

    public void setCallback(RewardedCallback callback) {
        if (loader != null) {
            loader.setCallback(callback);
            loader.load(request);
        }
    }

}
