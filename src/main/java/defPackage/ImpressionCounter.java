/*
 * Process-wide singleton that keeps one counter per string key in a HashMap. increment creates a
 * counter at zero on first use, while decrement and getCount return -1 for keys never incremented.
 */
package defPackage;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ImpressionCounter {
    private HashMap<String,AtomicInteger> counters = new HashMap<>();
    /**
     * volatile, so the double-checked lazy creation in getInstance publishes a fully built
     * instance to every thread.
     */
    private static volatile ImpressionCounter instance = null;

    private ImpressionCounter(){}

    public static ImpressionCounter getInstance(){
        if (instance == null){
            synchronized (ImpressionCounter.class) {
                if (instance == null){
                    instance = new ImpressionCounter();
                }
            }
        }
        return instance;
    }

    // 通过Map获取或者设置对应参数  向生成的counters去新增

    //通过 map值方法去新增
    public int increment(String key){
        // The first call for a key returns 1 and the next returns 2; only the update of each
        // counter is atomic, not the map lookup and insert.
        AtomicInteger counter = counters.get(key);
        if (counter == null) {
            counter = new AtomicInteger();
            counters.put(key,counter);
        }
        return counter.addAndGet(1);
    }

    //使-1操作
    public int decrement(String key){
        AtomicInteger counter = counters.get(key);
        if (counter == null) {
            // decrement does not create the key; -1 is also a value that an existing counter can
            // reach.
            return -1;
        }
        return counter.decrementAndGet();
    }

    // 获取到counter
    public int getCount(String key){
        // Reads the counter without changing it, or returns -1 for a key never incremented.
        AtomicInteger counter = counters.get(key);
        if (counter == null) {
            return -1;
        }
        return counter.get();
    }
}
