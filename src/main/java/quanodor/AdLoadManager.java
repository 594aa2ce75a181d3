/*
 * Runs a primary ad load through AdLoader2 and, in parallel, a fallback rewarded ad for page type
 * 24 through AdCacheStore, then settles which one reaches the single AdLoadListener. Two state
 * fields track the primary load and the fallback, and dispatchState acts only once the primary has
 * failed. Handler messages on the main looper set the timing: the fallback starts after 5 seconds
 * at the latest, and a 15 second deadline shows it or reports an error. init must run before load,
 * and release cancels the timers and clears the shared listeners.
 */
package quanodor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class AdLoadManager {

    private static final String TAG = StringDecryptor.decrypt("");
    private static volatile AdLoadManager instance;
    private Context context;

    /**
     * In both state fields, STATE_LOADING is set on failure rather than while a load is running.
     */
    private final int STATE_IDLE = 0;
    private final int STATE_LOADING = 1;
    private final int STATE_LOADED = 2;

    //Native状态
    private int loadState = STATE_IDLE;
    //插屏状态
    private int resultState = -1;
    private AdLoader2 loader;
    private String placementId;
    /**
     * Message 10000 starts the fallback load; message 10001 is the final deadline.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10000:
                    startCacheLoad();
                    break;
                case 10001:
                    // At the deadline a loaded fallback is shown even if the primary has not
                    // failed; otherwise the primary load is released and an error with no code is
                    // reported.
                    if (resultState == STATE_LOADED) {
                        // show
                        AdCacheStore.getInstance(context).show(24);
                    } else {
                        if (loader != null) {
                            loader.release();
                        }
                        AdCacheStore.getInstance(context).removeFromCache(StringDecryptor.decrypt(""));
                        if (listener != null) {
                            listener.onError(null);
                        }
                    }
                    // The shared AdLoader2 is reset on both deadline branches.
                    AdLoader2.getInstance(context).reset();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Bridges AdCacheStore results into resultState and reports each stage; shown and closed go
     * straight to the outer listener.
     */
    private AdEventListener2 cacheListener = new AdEventListener2() {

        @Override
        public void onAdError(AdError2 error) {
            // A fallback failure is stored as STATE_LOADING, which dispatchState turns into an
            // error once the primary has failed too.
            resultState = STATE_LOADING;
            dispatchState();
            sendReport(StringDecryptor.decrypt(""), error == null ? null : error.code);
        }

        @Override
        public void onAdShown() {
            if (listener != null) {
                listener.onLoaded();
            }
            reportStage(StringDecryptor.decrypt(""));
        }

        @Override
        public void onAdLoaded() {
            resultState = STATE_LOADED;
            dispatchState();
            sendReport(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                listener.onClosed();
            }
            reportStage(StringDecryptor.decrypt(""));
        }
    };

    /**
     * Handles primary load outcomes passed on by loaderListener.
     */
    private NativeAdCallback nativeCallback = new NativeAdCallback() {
        @Override
        public void onReady() {
            if (listener != null) {
                listener.onClosed();
            }
        }

        @Override
        public void onError(AdError2 error) {
            // Marks the primary as failed, which lets dispatchState act on the fallback.
            loadState = STATE_LOADING;
            dispatchState();
        }

        @Override
        public void onShown() {
            loadState = STATE_LOADED;
            // A shown primary ad wins: both timers are cancelled so the fallback is neither
            // started nor shown.
            handler.removeMessages(10001);
            handler.removeMessages(10000);
            AdCacheStore.getInstance(context).removeFromCache(StringDecryptor.decrypt(""));
            if (listener != null) {
                listener.onLoaded();
            }
        }

        @Override
        public void onDismiss() {
        }
    };

    /**
     * Forwards AdLoader2 events; a show error is treated the same as a load error.
     */
    private AdLoader2.AdLoadListener loaderListener = new AdLoader2.AdLoadListener() {
        @Override
        public void onReady() {
            if (nativeCallback != null) {
                nativeCallback.onReady();
            }
        }

        @Override
        public void onLoadError(AdError2 errorCode) {
            if (nativeCallback != null) {
                nativeCallback.onError(errorCode);
            }
        }

        @Override
        public void onVideoEnd() {
        }

        @Override
        public void onShown() {
            if (nativeCallback != null) {
                nativeCallback.onShown();
            }
        }

        @Override
        public void onDismiss() {
            if (nativeCallback != null) {
                nativeCallback.onDismiss();
            }
        }

        @Override
        public void onShowError(AdError2 errorCode) {
            if (nativeCallback != null) {
                nativeCallback.onError(errorCode);
            }
        }
    };

    private void startCacheLoad() {
        // The state is set to IDLE before load because load can call back synchronously and set
        // the final state, which a later assignment would overwrite.
        resultState = STATE_IDLE;
        AdCacheStore.getInstance(context).setListener(cacheListener);
        AdCacheStore.getInstance(context).load(24, false);
        reportStage(StringDecryptor.decrypt(""));
    }


    private void reportStage(String stage) {
        sendReport(stage, null);
    }

    /**
     * Looks up the pid for a fixed channel key and logs it together with this manager's
     * placementId, the stage and an optional error code.
     */
    private void sendReport(String stage, String errorCode) {
        String adChannelForBigo = StringDecryptor.decrypt("");
        String pid = ConfigManager3.getInstance(context).getConfigValue(adChannelForBigo);
        EventLogger.logEvent(StringDecryptor.decrypt(""), placementId, stage, adChannelForBigo, pid, null, StringDecryptor.decrypt(""), null, errorCode);
    }

    /**
     * Called after each change to either state; it does nothing until the primary has failed.
     */
    private void dispatchState() {

        // 仅在原生广告加载失败后处理插屏
        if (loadState != STATE_LOADING) {
            return;
        }

        // For example, if the primary fails at 2 seconds, the 5 second timer is cancelled and the
        // fallback starts now; the 15 second deadline stays pending.
        if (resultState == -1) {
            handler.removeMessages(10000);
            startCacheLoad();
        } else if (resultState == STATE_LOADED) {
            handler.removeCallbacksAndMessages(null);
            if (listener != null) {
                // The network check runs only when a listener is set; without one the ad is shown
                // anyway.
                if (!AndroidUtils.isNetworkAvailable(context)) {
                    listener.onError(null);
                    return;
                }
            }
            AdCacheStore.getInstance(context).show(24);
        } else if (resultState == STATE_LOADING) {
            // Both loads have failed: the error is reported and every pending message is removed.
            if (listener != null) {
                listener.onError(null);
            }
            handler.removeCallbacksAndMessages(null);
        }
    }

    private AdLoadManager() {

    }

    public static AdLoadManager getInstance() {
        if (instance == null) {
            synchronized (AdLoadManager.class) {
                if (instance == null) {
                    instance = new AdLoadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the context as given and resets both states; it must run before load, which passes
     * this context to AdLoader2.
     */
    public void init(Context context, AdLoadListener listener) {
        this.context = context;
        this.loadState = STATE_IDLE;
        this.resultState = -1;
        this.listener = listener;
    }

    /**
     * Starting a new load resets both states but does not cancel messages from an earlier load, so
     * an older 5 or 15 second message can still fire.
     */
    public void load(String placementId) {
        this.placementId = placementId;
        loadState = STATE_IDLE;
        resultState = -1;
        loader = AdLoader2.getInstance(context);
        handler.sendEmptyMessageDelayed(10000, 5 * 1000);
        handler.sendEmptyMessageDelayed(10001, 15 * 1000);
        loader.setListener(loaderListener);
        loader.load(placementId);
    }

    /**
     * After release the context is null, so init has to run again before the next load.
     */
    public void release() {
        if (context != null) {
            AdCacheStore.getInstance(context).removeFromCache(StringDecryptor.decrypt(""));
            AdLoader2.getInstance(context).reset();
            AdCacheStore.getInstance(context).setListener((AdEventListener2) null);
            context = null;
            listener = null;
        }
        if (handler !=null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The single receiver for the outcome, whichever of the two loads produces it.
     */
    private AdLoadListener listener;


    /**
     * onLoaded reports a shown ad from either path, and onError carries null in every call from
     * this class.
     */
    public interface AdLoadListener {
        /**
         * 数据加载完成
         */
        void onLoaded();

        /**
         * 加载出错
         */
        void onError(AdError2 errorCode);

        /**
         * 广告被关闭
         */
        void onClosed();
    }



}
