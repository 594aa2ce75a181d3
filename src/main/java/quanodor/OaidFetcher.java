/*
 * Fetches the device OAID through MdidSdkHelper and caches it in static fields shared by all
 * calls. requestOaid builds a one-off instance that starts the SDK and arms a timeout. Three paths
 * can then end the request: the SDK callback, the timeout or an immediate error code. Each one
 * funnels into deliverResult, which lets only the first through. The wrapping callback then stores
 * the value and sets fetchDone, after which every call returns the cached value without asking the
 * SDK again.
 */
package quanodor;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 基于 OAID SDK（com.bun.supplier）的 OAID 获取器。
 * <p>
 * 调用链：MdidSdkHelper.InitSdk(context, false, this) → OnSupport → supplier.getOAID()。
 * 未收到回调时由 2s 超时 Handler 兜底。
 * <p>
 * 拿到结果后缓存在静态字段 {@link #oaid} 中；getOaid 最多发起 2 次请求。
 */
public class OaidFetcher implements IIdentifierListener {

    private static final String TAG = StringDecryptor.decrypt("");
    private static final int TIMEOUT_MS = 2000;

    // 缓存
    private static String oaid = "";
    /**
     * Counts the requests started by getOaid. It never resets, so getOaid starts at most two.
     */
    private static int callCount = 0;
    /**
     * Set after the first delivered result, success or not. A timeout therefore caches an empty
     * string, and later calls return it without retrying.
     */
    private static AtomicBoolean fetchDone = new AtomicBoolean(false);

    private Handler handler;
    private Callback2 callback;
    /**
     * Read and written only under this instance's monitor in deliverResult.
     */
    private boolean resultDelivered = false;
    private long startTime;

    public interface Callback2 {
        void onResult(boolean success, String oaid);
    }

    private OaidFetcher(Callback2 callback) {
        this.callback = callback;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获得oaid
     * @return oaid
     */
    public  static String getOaid() {
        if (fetchDone.get()) {
            return oaid;
        }
        if (callCount < 2) {
            callCount++;
            OaidFetcher.requestOaid(null);
            // The request is asynchronous, so while oaid is still empty the caller blocks on the
            // class monitor for at most about 200 ms. It then returns whatever oaid holds,
            // possibly the empty initial value.
            if (isEmpty(oaid)) {
                synchronized (OaidFetcher.class) {
                    try {
                        OaidFetcher.class.wait(200);
                    } catch (InterruptedException ignored) {

                    }
                }
            }
        }
        return oaid;
    }

    /**
     * 异步发起 OAID 请求，结果通过 callback 返回
     */
    public static void requestOaid(Callback2 callback) {
        if (fetchDone.get()) {
            if (callback != null) {
                callback.onResult(true, oaid);
            }
            return;
        }

        OaidFetcher callback2 = new OaidFetcher(new Callback2() {
            @Override
            public void onResult(boolean success, String oaidString) {
                // Writes the static cache before forwarding, so the caller's callback already sees
                // fetchDone set.
                oaid = oaidString;
                fetchDone.set(true);
                if (callback != null) {
                    callback.onResult(success, oaidString);
                }
            }
        });
        callback2.startSdk();
    }

    /**
     * 线程安全的结果投递，防止 2s 超时回调与真正 onSupport 回调竞争造成的重复回调
     */
    private void deliverResult(boolean success, String oaid) {
        synchronized (this) {
            // Only the check-and-set is locked. The callback then runs outside the lock, at most
            // once per instance.
            if (resultDelivered) {
                return;
            }
            resultDelivered = true;
        }
        callback.onResult(success, oaid);
    }

    /**
     * 判断字符串是否为空
     * @param str 目标字符串
     * @return 为 null 或长度为 0 时返回 true
     */
    static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 启动OAID SDK 初始化
     */
    private void startSdk() {
        // 2s 超时保护
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                deliverResult(false, "");
            }
        }, TIMEOUT_MS);

        // The return code decides below whether to wait for OnSupport or fail at once.
        int result = MdidSdkHelper.InitSdk(DeviceIds.getContext(), false, this);

        // 同步返回错误码的，直接判失败，无需等回调
        boolean immediateFail = (result == 1008612)
                || (result == 1008611)
                || (result == 1008613)
                || (result == 1008615)
        ;
        boolean loadSuccess = !immediateFail;
        if (result == 1008615) {
            Log.e(TAG, StringDecryptor.decrypt(""));
        }

        startTime = SystemClock.elapsedRealtime();
        AnalyticsLogger.logEvent(StringDecryptor.decrypt(""), String.valueOf(result));
        // On any of the four listed codes, the pending timeout is removed and failure is delivered
        // synchronously with an empty id.
        if (!loadSuccess) {
            handler.removeCallbacksAndMessages(null);
            deliverResult(false, "");
        }
    }

    @Override
    public void OnSupport(boolean support, IdSupplier idSupplier) {
        // 真正走到 onSupport，取消超时
        handler.removeCallbacksAndMessages(null);
        String oaidValue = "";
        boolean actualSuccess = false;
        // An unsupported device, a null supplier or a throwing getOAID all end in failure with an
        // empty string.
        if (support && idSupplier != null) {
            try {
                oaidValue = idSupplier.getOAID();
                actualSuccess = true;
            } catch (Exception e) {

            }
        }
        // Logs the support flag and the milliseconds elapsed since startTime was taken after
        // InitSdk returned.
        AnalyticsLogger.logEvent(StringDecryptor.decrypt(""), String.valueOf(support)
                , String.valueOf(SystemClock.elapsedRealtime() - startTime));
        deliverResult(actualSuccess, oaidValue);
    }
}
