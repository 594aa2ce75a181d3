/*
 * Holds one SessionTimer per key in a map and creates it on first use, so touchTimer and
 * resetTimer with the same key act on the same timer.
 */
package quanodor;

import java.util.HashMap;
import java.util.Map;

public final class TimerRegistry {

    private static TimerRegistry instance;
    private volatile Map<String, SessionTimer> timers;

    private TimerRegistry() {
        timers = new HashMap<>();
    }

    public static TimerRegistry getInstance() {
        if (instance == null) createInstance();
        return instance;
    }

    private SessionTimer getOrCreateTimer(String key) {
        if (!timers.containsKey(key)) {
            SessionTimer t = new SessionTimer();
            timers.put(key, t);
        }
        return timers.get(key);
    }

    private static synchronized void createInstance() {
        if (instance == null) instance = new TimerRegistry();
    }

    public SessionTimer touchTimer(String key, long nowMillis) {
        SessionTimer t = getOrCreateTimer(key);
        t.touch(nowMillis);
        return t;
    }

    public void resetTimer(String key) {
        // Resetting an unknown key first creates a new timer, which stays registered.
        getOrCreateTimer(key).reset();
    }
}
