/*
 * Routes events to host callbacks held in static fields. The one EventListener set through
 * setListener receives the report calls. Every non-null BundleListener in bundleListeners receives
 * dispatchBundle calls. Reports are dropped silently while no main listener is set.
 */
package quanodor;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class EventDispatcher3 {
    /**
     * 事件监听器接口
     */
    public interface EventListener {
        void onNamedEvent(String source, int eventId, Bundle data);
        void onEvent(int eventId, Bundle data);
    }

    private static EventListener mainListener;

    private static HashMap<String, BundleListener> bundleListeners = new HashMap<>();

    public interface BundleListener {
        void onBundle(Bundle bundle);
    }

    /**
     * 设置事件监听器
     * @param listener 事件监听器对象
     */
    public static void setListener(EventListener listener) {
        // Because null is rejected here, this method can never reset mainListener to null once a
        // listener is set.
        if (listener == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        mainListener = listener;
    }

    /**
     * 分发Bundle事件给所有注册的BundleListener
     * @param bundle 传递的Bundle数据
     */
    public static void dispatchBundle(Bundle bundle) {
        try {
            if (bundleListeners.isEmpty()) {
                return;
            }
            // HashMap iteration has no defined order. An exception from one listener ends the
            // whole loop, so any listeners after it miss the bundle.
            for (Map.Entry<String, BundleListener> entry : bundleListeners.entrySet()) {
                BundleListener listener = entry.getValue();
                if (listener != null) {
                    listener.onBundle(bundle);
                }
            }
        } catch (Exception ignored) {
            // 忽略异常
        }
    }

    /**
     * 上报默认事件，事件ID固定为67244405
     * @param bundle 事件数据
     */
    public static void reportDefaultEvent(Bundle bundle) {
        // A no-op until setListener has run. The bundle is passed through unchanged, even when it
        // is null.
        if (mainListener != null) {
            mainListener.onEvent(67244405, bundle);
        }
    }

    /**
     * 上报自定义命名事件，事件ID固定为67244405
     * @param name 事件名称
     * @param bundle 事件数据
     */
    public static void reportNamedEvent(String name, Bundle bundle) {
        if (mainListener != null) {
            mainListener.onNamedEvent(name, 67244405, bundle);
        }
    }
}
