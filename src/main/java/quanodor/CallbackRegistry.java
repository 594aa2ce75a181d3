/*
 * A process-wide map from a string flag to a CallbackDispatcher, so a result produced in one place
 * reaches the dispatcher registered under that flag. The map is concurrent, so registration and
 * delivery may run on different threads.
 */
package quanodor;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 主要用于管理回调，方便将结果转发
 */
public class CallbackRegistry {
    /**
     * The nested holder defers creating the instance until getInstance first touches it, and class
     * loading makes that creation thread-safe.
     */
    static class InstanceHolder {
        static CallbackRegistry INSTANCE = new CallbackRegistry();
    }
    public static CallbackRegistry getInstance() {
        return InstanceHolder.INSTANCE;
    }
    private CallbackRegistry() {
        callbacks = new ConcurrentHashMap<>();
    }

    ConcurrentHashMap<String, CallbackDispatcher> callbacks;

    public void register(String flag, CallbackDispatcher callbackDispatcher) {
        // Registering a flag again replaces the earlier dispatcher without notice.
        callbacks.put(flag, callbackDispatcher);
    }
    public void deliverResult(String flag, CallbackResult result) {
        // remove makes each registration one-shot: a second delivery for the same flag, or one for
        // an unknown flag, is dropped silently.
        CallbackDispatcher callbackDispatcher = callbacks.remove(flag);
        if (callbackDispatcher != null) {
            callbackDispatcher.sendResult(result);
        }
    }
}
