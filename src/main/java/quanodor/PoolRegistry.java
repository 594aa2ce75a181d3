/*
 * Lazily created singleton that maps four format keys to pools, two InterstitialPool and two
 * NativePool, all made once in the constructor. getPool looks up any key and returns null for one
 * not registered; the typed getters cast fixed entries.
 */
package quanodor;

import java.util.HashMap;

public class PoolRegistry {

    private static PoolRegistry instance;
    /**
     * Raw Pool type, so callers of getPool get an unchecked pool and must know which ad type
     * belongs to each key.
     */
    private HashMap<String, Pool> pools;

    private PoolRegistry() {
        pools = new HashMap<>();
        pools.put(StringDecryptor.decrypt(""), new InterstitialPool());
        pools.put(StringDecryptor.decrypt(""), new InterstitialPool());
        pools.put(StringDecryptor.decrypt(""), new NativePool());
        pools.put(StringDecryptor.decrypt(""), new NativePool());
    }

    public static PoolRegistry getInstance() {
        // The check outside the lock skips synchronization once the instance exists; the check
        // inside stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (PoolRegistry.class) {
                if (instance == null) {
                    instance = new PoolRegistry();
                }
            }
        }
        return instance;
    }

    public Pool getPool(String format) {
        return pools.get(format);
    }


    public InterstitialPool getInterstitialPool() {
        // The cast holds only while this key maps to an InterstitialPool in the constructor;
        // mapping it to a NativePool would throw ClassCastException.
        return (InterstitialPool) pools.get(StringDecryptor.decrypt(""));
    }

    public InterstitialPool getRewardedPool() {
        return (InterstitialPool) pools.get(StringDecryptor.decrypt(""));
    }

    public NativePool getNativePool() {
        return (NativePool) pools.get(StringDecryptor.decrypt(""));
    }

    public NativePool getSplashPool() {
        return (NativePool) pools.get(StringDecryptor.decrypt(""));
    }
}
