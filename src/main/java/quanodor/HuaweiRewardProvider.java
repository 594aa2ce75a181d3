/*
 * Loads and shows Huawei HMS rewarded ads. load creates a HuaweiRewardAd and calls start5. Its
 * requestAd builds a RewardAd with the application context and ad unit id and loads it with a
 * default AdParam. execute needs a current Activity from ActivityTracker, and isExpired compares
 * the ad's age with cacheDuration. releaseAd destroys the RewardAd.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

import defPackage.ActivityTracker;

public class HuaweiRewardProvider extends AdLoader5<AdConfig8, AdLoadListener2> {
    private HuaweiRewardAd adInstance;
    public static final String PLACEMENT_KEY = StringDecryptor.decrypt("");

    static class HuaweiRewardAd extends AdLoader7<RewardAd> {
        private RewardAd rewardAd;

        public HuaweiRewardAd(Context context, AdConfig8 config, AdLoadListener2 loadListener) {
            super(context, config, loadListener);
        }

        @Override
        public Boolean handleError(AdError4 error) {
            return false;
        }

        @Override
        public void requestAd() {
            // Every request creates a new RewardAd in place of the previous one.
            rewardAd = new RewardAd(AppContextHolder.getContext(), getAdUnitId());
            AdParam adParam = new AdParam.Builder().build();
            rewardAd.loadAd(adParam, new RewardAdLoadListener() {

            });
        }

        @Override
        public void releaseAd() {
            if (rewardAd != null) {
                rewardAd.destroy();
            }
        }

        @Override
        public boolean isReady() {
            return rewardAd != null && rewardAd.isLoaded();
        }

        @Override
        public void execute() {
            ActivityTracker tracker = ActivityTracker.getInstance(context);
            Activity activity = tracker.getActivity();

            // Showing needs an Activity; without one, ERROR_NO_ACTIVITY is delivered and nothing
            // is shown.
            if (activity == null) {
                deliverError(AdError4.ERROR_NO_ACTIVITY);
                return;
            }

            // If there is an Activity but the ad is not loaded, nothing is shown and no error is
            // delivered.
            if (rewardAd != null && rewardAd.isLoaded()) {
                rewardAd.show(activity, new RewardAdStatusListener() {

                });
            }
        }

        @Override
        public boolean isExpired() {
            long now = System.currentTimeMillis();
            // The ad counts as expired when the clock reads earlier than loadedTime or its age
            // exceeds cacheDuration ms. For example, with loadedTime 5000 and cacheDuration 60000,
            // now 70000 gives true and now 30000 gives false.
            return (now < loadedTime || now - loadedTime > cacheDuration);
        }

        @Override
        public AdLoader7<RewardAd> buildFrom(RewardAd loadedAd) {
            // Returns this wrapper, which already holds the loaded RewardAd.
            return this;
        }
    }

    @Override
    public String getLoadDuration() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getShowDelay() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public void onContextAttached(Context context) {
        super.onContextAttached(context);
        HwAds.init(context);
    }

    @Override
    public boolean getClickDelay() {
        try {
            // Reaching the return means the named class was found; any Throwable gives false.
            Class.forName(StringDecryptor.decrypt(""));
            return true;
        }catch (Throwable e){}

        return false;
    }

    @Override
    public void load(Context context, AdConfig8 config, AdLoadListener2 loadListener) {
        adInstance  = new HuaweiRewardAd(context, config, loadListener);
        adInstance.start5();
    }
}
