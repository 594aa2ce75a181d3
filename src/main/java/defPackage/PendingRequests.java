/*
 * Process-wide registry that maps a request id to the object awaiting its result.
 * PermissionRequester stores the target here before it launches a proxy activity. Each access to
 * the map is synchronized on the single instance.
 */
package defPackage;

import java.util.HashMap;

import quanodor.StringDecryptor;

/**
 * 回调列表。把回调对象放在里面
 */
public class PendingRequests {
    /**
     * PermissionRequester uses these as extra keys: request id and permissions on the launch
     * intent and the bind bundle.
     */
    public static String EXTRA_REQUEST_ID = StringDecryptor.decrypt("");
    public static String EXTRA_PERMISSIONS = StringDecryptor.decrypt("");
    public static String EXTRA_TARGET = StringDecryptor.decrypt("");

    /**
     * Keyed by request id. Putting the same id again replaces the earlier target.
     */
    private HashMap<Long,Object> callbacks = new HashMap<Long, Object>();
    private static PendingRequests instance = new PendingRequests();

    public static PendingRequests getInstance() {
        if(instance == null) {
            instance = new PendingRequests();
        }

        return instance;
    }

    public synchronized void put(Long requestId, Object callback) {
        callbacks.put(requestId, callback);
    }
    public synchronized void remove(long requestId) {
        if(callbacks.containsKey(requestId)) {
            callbacks.remove(requestId);
        }
    }

    public synchronized Object get(long requestId) {
        return callbacks.get(requestId);
    }
}
