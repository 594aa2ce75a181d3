/*
 * Process-wide singleton that routes Unity Ads callbacks by placement id. loadAd stores a listener
 * for the placement, registers this manager with UnityAds and starts loading. Each SDK callback
 * looks up the placement's listener and forwards the same arguments, or drops the event when no
 * listener is stored. initialize starts the SDK once, using a game id read from manifest metadata
 * and cached by getGameId.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.HashMap;
import java.util.Map;

import defPackage.AdManager;

// Forwards Unity Ads callbacks to the listener registered for each placement.
public class UnityAdsManager implements IUnityAdsExtendedListener {
    public static final String gameId = StringDecryptor.decrypt("");
    /**
     * Manifest metadata key for the game id: the AdManager key prefix plus a decrypted suffix.
     */
    private static final String gameIdKey = AdManager.getKey() + StringDecryptor.decrypt("");
    /**
     * Filled lazily by getGameId and reused once it is non-empty.
     */
    private String cachedGameId;
    /**
     * Holds one listener per placement, so a later loadAd for the same placement replaces the
     * earlier listener. It is a plain HashMap with no locking.
     */
    private Map<String, IUnityAdsExtendedListener> listeners = new HashMap<>();

    private UnityAdsManager() {

    }

    private static volatile UnityAdsManager instance;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the lock makes sure only one instance is created.
     */
    public static UnityAdsManager getInstance() {
        if (instance == null) {
            synchronized (UnityAdsManager.class) {
                if (instance == null) {
                    instance = new UnityAdsManager();
                }
            }
        }
        return instance;
    }

    public void initialize(Activity activity) {
        // Once the SDK reports it is initialized, later calls do nothing.
        if (!UnityAds.isInitialized()) {
            UnityAds.initialize(activity, getGameId(activity.getApplicationContext()));
        }
    }

    public String getGameId(Context context) {
        // The lookup is retried on each call while the cache is empty. The metadata integer is
        // turned into text, so 1234567 becomes "1234567". If the read throws, the cache stays
        // unset and that value is returned.
        if(TextUtils.isEmpty(cachedGameId)) {
            try {
                cachedGameId = String.valueOf(MetaDataReader.getMetaInt(context, gameIdKey));
            } catch (Exception ex) {
            }
        }
        return cachedGameId;
    }

    public void loadAd(String placementId, IUnityAdsExtendedListener listener) {
        // The listener is stored before load is requested, so an early ready callback can find it.
        listeners.put(placementId, listener);
        UnityAds.addListener(this);
        UnityAds.load(placementId);
    }

    @Override
    public void onUnityAdsReady(String placementId) {
        // Events for placements never loaded here are dropped; the null check also covers a
        // placement stored with a null listener.
        if(listeners.containsKey(placementId)) {
            IUnityAdsListener listener = listeners.get(placementId);
            if(listener != null) {
                listener.onUnityAdsReady(placementId);
            }
        }
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        if(listeners.containsKey(placementId)) {
            IUnityAdsListener listener = listeners.get(placementId);
            if(listener != null) {
                listener.onUnityAdsStart(placementId);
            }
        }
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        if(listeners.containsKey(placementId)) {
            IUnityAdsListener listener = listeners.get(placementId);
            if(listener != null) {
                listener.onUnityAdsFinish(placementId, finishState);
            }
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String placementId) {
        if(listeners.containsKey(placementId)) {
            IUnityAdsListener listener = listeners.get(placementId);
            if(listener != null) {
                listener.onUnityAdsError(unityAdsError, placementId);
            }
        }
    }

    @Override
    public void onUnityAdsClick(String placementId) {
        if(listeners.containsKey(placementId)) {
            IUnityAdsExtendedListener listener = listeners.get(placementId);
            if(listener != null) {
                listener.onUnityAdsClick(placementId);
            }
        }
    }

    @Override
    public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState placementState, UnityAds.PlacementState placementState1) {
        if(listeners.containsKey(placementId)) {
            IUnityAdsExtendedListener listener = listeners.get(placementId);
            if(listener != null) {
                listener.onUnityAdsPlacementStateChanged(placementId, placementState, placementState1);
            }
        }
    }
}
