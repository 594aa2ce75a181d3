/*
 * Turns the intent that launches an ad activity into a configured display object. The static
 * factory picks a concrete display from the placement, feature flags and intent extras, then
 * copies the extras into fields that subclasses read through the protected accessors. Subclasses
 * build their UI in setupContent and can override hooks for back presses, key events and lifecycle
 * stages. Closing works through a local broadcast: sendCloseBroadcast emits it and, once
 * registerCloseReceiver has run, the receiver finishes the activity on the UI thread until
 * unregisterCloseReceiver removes it.
 */
package com.startapp.sdk.ads.overlay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.startapp.sdk.ads.splash.SplashMode;
import com.startapp.sdk.ads.video.VideoMode;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.AdsConstants;
import com.startapp.sdk.adsbase.AdsUtils;
import com.startapp.sdk.adsbase.adinformation.AdInformationObject;
import com.startapp.sdk.adsbase.adinformation.AdInformationOverrides;
import com.startapp.sdk.adsbase.cache.HtmlCache;
import com.startapp.sdk.adsbase.infoevents.InfoEvent;
import com.startapp.sdk.adsbase.model.AdPreferences;
import com.startapp.sdk.adsbase.util.AppUtils;
import com.startapp.sdk.inappbrowser.InAppBrowserMode;

import quanodor.StringDecryptor;

/**
 * In-App Overlay ad base
 *
 */
public abstract class AdDisplayBase {

    private Intent launchIntent;
    private Activity activity;
    private String processedHtml;
    private String extraString;
    private String[] urls;
    private String[] trackingUrls;
    private String[] impressionUrls;
    private String[] extraStrings;
    private String replacementText;
    private boolean[] extraBooleanArray;
    /**
     * Holds a single true entry until the factory replaces it, so isEnabled answers true before
     * any intent is read.
     */
    private boolean[] enabledFlags = new boolean[]{true};
    private AdInformationOverrides adInfoOverrides;
    private Boolean[] booleanExtras;
    /**
     * Null unless the intent carried a delay value other than -1.
     */
    private Long delay;
    private int index;
    private boolean wasFinished;
    private boolean skipLoading;
    protected AdPreferences.Placement placement;
    private boolean initialized = false;
    private Ad ad;

    /**
     * The ad information object shown by {@link #showAdInformation(RelativeLayout)}.
     * It stays null until that method is called.
     */
    protected AdInformationObject adInformation = null;

    /**
     * Setup content and ui elements.
     */
    public abstract void setupContent();

    /**
     * Instantiates the appropriate {@code AdDisplayBase} subclass for the given placement.
     *
     * @param a A reference to the activity in which to display this ad.
     * @param i The intent from which to extract hosted elements.
     * @param p The placement of this ad, according to which the appropriate subclass will be
     *          instantiated.
     * @return A newly-created {@code AdDisplayBase} subclass, appropriate for the given placement,
     *         or null if none could be created.
     */
    public static AdDisplayBase create(Activity a, Intent i, AdPreferences.Placement p) {
        // Stays null when a branch's flag check fails, which makes the method return null below
        // instead of a display.
        AdDisplayBase adDisplayBase=null;
        switch (p) {
            case FULL_SCREEN:
                // The full-screen display needs flag 128 or flag 64; with neither, the break
                // leaves the result null.
                if (AppUtils.hasFlag(128L) || AppUtils.hasFlag(64L)) {
                    adDisplayBase = new FullScreenOverlay();
                }
                break;
            case INTERSTITIAL:
            case OVERLAY:
                // Video takes priority and needs both flag 4 and a boolean extra set to true.
                // Otherwise a second boolean extra chooses between the landing and transparent web
                // displays, and a missing extra counts as false.
                if (AppUtils.hasFlag(4L) &&
                                i.getBooleanExtra(StringDecryptor.decrypt(""), false)) {
                    // In-App Video Overlay
                    adDisplayBase = new VideoMode();
                }else if (i.getBooleanExtra(StringDecryptor.decrypt(""), false)) {
                    // full screen
                    adDisplayBase = new LandingOverlay();
                } else {
                    // transparent
                    adDisplayBase = new TransparentWebOverlay();
                }
                break;
            case SPLASH:
                // Functionality test
                if (!AppUtils.hasFlag(8L)) {
                    // Without flag 8 no splash display is made and the method returns null.
                    break;
                }

                // In-App Splash Screen
                adDisplayBase = new SplashMode();
                break;
            case BROWSER:
            case BROWSER_LINK:
                // Functionality test
                if (!AppUtils.hasFlag(256L)) {
                    break;
                }

                // In-App Browser
                Uri uri = i.getData();
                // A browser placement opens the intent's data URI, so without one null is returned
                // even though the flag is set.
                if (uri == null) {
                    return null;
                }
                String url = uri.toString();
                adDisplayBase = new InAppBrowserMode(url);

                break;
            default:
                // Default overlay
                adDisplayBase = new DefaultOverlay();
                break;
        }
        if (adDisplayBase == null) {
            return null;
        }
        // From here every value comes from the same intent. Missing string, array and serializable
        // extras leave their field null, while missing primitives take the defaults passed in each
        // call.
        adDisplayBase.launchIntent = i;
        adDisplayBase.activity = a;
        adDisplayBase.extraString = i.getStringExtra(StringDecryptor.decrypt(""));
        adDisplayBase.urls = i.getStringArrayExtra(StringDecryptor.decrypt(""));
        adDisplayBase.trackingUrls = i.getStringArrayExtra(StringDecryptor.decrypt(""));
        adDisplayBase.impressionUrls = i.getStringArrayExtra(StringDecryptor.decrypt(""));
        adDisplayBase.extraStrings = i.getStringArrayExtra(StringDecryptor.decrypt(""));
        adDisplayBase.extraBooleanArray = i.getBooleanArrayExtra(StringDecryptor.decrypt(""));
        adDisplayBase.enabledFlags = i.getBooleanArrayExtra(StringDecryptor.decrypt(""));
        // replacementText must be read before the cached HTML is stored, because setProcessedHtml
        // applies the substitution using it; with the steps swapped the HTML would be stored
        // unchanged.
        adDisplayBase.replacementText = i.getStringExtra(StringDecryptor.decrypt(""));
        String cacheKey = i.getStringExtra(StringDecryptor.decrypt(""));
        if (cacheKey != null) {
            // The constant selects between the cache's getHtml and takeHtml calls for the keyed
            // entry; with no key in the intent processedHtml stays null.
            if (AdsConstants.KEEP_CACHED_HTML) {
                adDisplayBase.setProcessedHtml(HtmlCache.getInstance().getHtml(cacheKey));
            } else {
                adDisplayBase.setProcessedHtml(HtmlCache.getInstance().takeHtml(cacheKey));
            }
        }
        adDisplayBase.skipLoading = i.getBooleanExtra(StringDecryptor.decrypt(""), false);
        adDisplayBase.adInfoOverrides = (AdInformationOverrides) i.getSerializableExtra(StringDecryptor.decrypt(""));
        adDisplayBase.placement = p;
        adDisplayBase.extraStrings = i.getStringArrayExtra(StringDecryptor.decrypt(""));

        adDisplayBase.index = i.getIntExtra(StringDecryptor.decrypt(""), 0);
        adDisplayBase.wasFinished = i.getBooleanExtra(StringDecryptor.decrypt(""), false);

        // A missing boolean array becomes a single true entry, so getExtraBooleanArray never
        // returns null and index 0 reads true.
        if (adDisplayBase.extraBooleanArray == null) {
            adDisplayBase.extraBooleanArray = new boolean[]{true};
        }
        if (adDisplayBase.enabledFlags == null) {
            adDisplayBase.enabledFlags = new boolean[]{true};
        }

        adDisplayBase.ad = (Ad) i.getSerializableExtra(StringDecryptor.decrypt(""));

        // -1 marks an absent extra and leaves delay null, so a stored value of exactly -1 cannot
        // be told apart from no value.
        long longDelay = i.getLongExtra(StringDecryptor.decrypt(""), -1L);
        if (longDelay != -1L) {
            adDisplayBase.delay = longDelay;
        }

        // Stays null when absent; getBooleanAt then returns null for every index.
        adDisplayBase.booleanExtras = (Boolean[]) i.getSerializableExtra(StringDecryptor.decrypt(""));
        
        return adDisplayBase;
    }

    public final Intent getLaunchIntent() {
        return launchIntent;
    }

    public final Activity getActivity() {
        return activity;
    }

    protected final void setProcessedHtml(String processedHtml) {

        // Substitution is skipped for null HTML and for null or empty replacement text. replaceAll
        // treats the pattern as a regular expression and the replacement as a template, so a $ or
        // backslash in replacementText is interpreted rather than copied literally.
        if(processedHtml != null && replacementText != null && replacementText.length() > 0){
            processedHtml = processedHtml.replaceAll(StringDecryptor.decrypt(""), replacementText);
        }

        this.processedHtml = processedHtml;
    }

    /**
     * Accessor functions
     */
    protected final boolean[] getExtraBooleanArray() {
        return extraBooleanArray;
    }

    public final int getIndex() {
        return index;
    }

    public final boolean isWasFinished() {
        return wasFinished;
    }

    protected final boolean isEnabled(int flag) {
        // Because && binds tighter than ?:, a null array or out-of-range index yields true; with
        // flags {true, false}, isEnabled(1) is false while isEnabled(5) and isEnabled(-1) are
        // true.
        return enabledFlags != null &&
                        flag >= 0 && flag < enabledFlags.length ? enabledFlags[flag] : true;
    }

    protected final String getProcessedHtml() {
        return processedHtml;
    }

    protected final String getExtraString() {
        return extraString;
    }

    protected final String[] getUrls() {
        return urls;
    }

    protected final String[] getTrackingUrls() {
        return trackingUrls;
    }

    protected final String[] getImpressionUrls() {
        return impressionUrls;
    }

    protected final String[] getExtraStrings() {
        return extraStrings;
    }

    protected final String getReplacementText() {
        return replacementText;
    }

    /**
     * Creates the overlay's info object and displays it.
     *
     * @param relativeLayout The relative layout on which the information will be displayed.
     */
    protected final void showAdInformation(RelativeLayout relativeLayout) {
        // Each call builds a new information object and overwrites the previous reference;
        // adInfoOverrides is null when the intent had no overrides.
        adInformation = new AdInformationObject(activity,
                        AdInformationObject.Size.LARGE, placement,
                        adInfoOverrides);
        adInformation.show(relativeLayout);
    }

    protected final String getFirstUrlText() {
        try {
            // Only the first URL is used. No URLs gives "", and an exception raised while
            // extracting its text is reported through an InfoEvent before "" is returned.
            if (urls != null && urls.length > 0) {
                return AdsUtils.getUrlText(urls[0]);
            }
        } catch (Exception e) {
            new InfoEvent(e).report(activity);
        }
        return "";
    }

    public final Long getDelay() {
        return delay;
    }

    public final Boolean getBooleanAt(int i) {
        // A missing array or an out-of-range index gives null, so callers must check before
        // unboxing; on a two-element array getBooleanAt(2) is null.
        if(booleanExtras != null && i >= 0 && i < booleanExtras.length){
            return booleanExtras[i];
        }
        return null;
    }

    public void finishActivity() {
        // Posting to the UI thread lets this be called from any thread, such as the close
        // receiver's callback.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                getActivity().finish();
            }
        });
    }

    public void sendCloseBroadcast() {
        // Sent through LocalBroadcastManager, so only receivers registered in this app process for
        // the matching action see it, which can include this display's own receiver.
        Intent broadcast = new Intent(StringDecryptor.decrypt(""));
        LocalBroadcastManager.getInstance(activity).sendBroadcast(broadcast);
    }

    /**
     * Finishes the hosting activity whenever a matching broadcast arrives, whether this display
     * sent it or another one did.
     */
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finishActivity();
        }
    };

    public void registerCloseReceiver(Bundle savedInstanceState) {
        // The bundle argument is not used; the receiver only fires for broadcasts whose action
        // matches this filter.
        LocalBroadcastManager.getInstance(activity).registerReceiver(closeReceiver, new IntentFilter(StringDecryptor.decrypt("")));
    }

    /**
     * When a back press is detected.
     */
    public void onBackPressed() {
        // The default closes the activity outright; subclasses override this to handle back
        // presses differently.
        finishActivity();
    }   
    
    /**
     * Checks whether in case of an onBackPressed event, the overlay should be closed.
     */
    public boolean shouldCloseOnBack() {
        return false;
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Returning false reports the key as not handled.
        return false;
    }
    
    public void onPostCreate(Bundle savedInstanceState) {};
    
    public void unregisterCloseReceiver() {
        // Nulling the field afterwards makes repeat calls skip the unregister step.
        if (closeReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(closeReceiver);
        }
        closeReceiver = null;
    }
    
    public void onResume() {
    }
    
    public void onDestroy() {
    }

    public final Ad getAd() {
        return ad;
    }
}
