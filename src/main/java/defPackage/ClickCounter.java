/*
 * Process-wide singleton that keeps one counter per string key in a HashMap. increment creates a
 * counter at zero on first use, while decrement and getCount return -1 for keys never incremented.
 */
package defPackage;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ClickCounter {
    private HashMap<String,AtomicInteger> counters = new HashMap<>();
    /**
     * volatile, so the double-checked lazy creation in getInstance publishes a fully built
     * instance.
     */
    private static volatile ClickCounter instance = null;

    private ClickCounter(){}

    public static ClickCounter getInstance(){
        if (instance== null){
            synchronized (ClickCounter.class){
                if (instance==null){
                    instance = new ClickCounter();
                }
            }
        }
        return instance;
    }

    //自增方法
    public int increment(String key){
        // The first call for a key returns 1 and the next returns 2; only the update of each
        // counter is atomic, not the map lookup and insert.
        AtomicInteger counter = counters.get(key);
        if (counter == null){
            counter = new AtomicInteger();
            counters.put(key, counter);
        }
        return counter.addAndGet(1);
    }

    //自减方法
    public int decrement(String key){
        AtomicInteger counter = counters.get(key);
        if (counter == null){
            // decrement does not create the key; -1 is also a value that an existing counter can
            // reach.
            return  -1;
        }
        return  counter.decrementAndGet();
    }

    //获取
    public int getCount(String key){
        AtomicInteger counter = counters.get(key);
        if (counter == null){
            return -1;
        }
        return counter.get();
    }
}
