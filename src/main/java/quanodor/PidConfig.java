/*
 * Typed per-id settings: a singleton FieldConfigReader over the fields of PickUNID. Each getter
 * appends a suffix to the numeric id to form the key, reads an int or string, and replaces
 * out-of-range values with a fixed default.
 */
package quanodor;

import com.belsaren.quanodor.free.pid.PickUNID;

public class PidConfig extends FieldConfigReader {

    private static PidConfig instance;
    private static final String prefix2 =  StringDecryptor.decrypt("");

    private PidConfig() {
        super(PickUNID.class,  StringDecryptor.decrypt(""));
    }

    public static PidConfig getInstance() {
        if (instance == null) {
            synchronized (PidConfig.class) {
                // The second null check stops two threads that both saw null from each building an
                // instance.
                if (instance == null) {
                    instance = new PidConfig();
                }
            }
        }
        return instance;
    }


    public String getStringById(int id) {
        return getString(id + StringDecryptor.decrypt(""));
    }

    public boolean isEnabled(int id) {
        int value = getInt(id + StringDecryptor.decrypt(""), 1);
        return value == 1;
    }
    public boolean isSwitchOn(int id) {
        int value = getInt(id +  StringDecryptor.decrypt(""), 1);
        // Only 0 and 1 are meaningful; any other value, e.g. 2 or -1, reads as on.
        if (value < 0 || value > 1) value = 1;
        return value == 1;
    }

    public long getIntervalMillis(int id) {
        int value = getInt(id + StringDecryptor.decrypt(""), 0);
        // A negative value means 30 minutes: -1 becomes 1800 seconds, returned as 1,800,000 ms,
        // while 0 stays 0.
        if (value < 0) value = 30 * 60;
        return value * 1000L;
    }

    public int getMaxCount(int id) {
        int value = getInt(id + StringDecryptor.decrypt(""), 99);
        if (value < 0) value = 99;
        return value;
    }

    public boolean isFlagOn(int id) {
        int value = getInt(id +  StringDecryptor.decrypt(""), 1);
        if (value < 0 || value > 1) value = 1;
        return value == 1;
    }

    public long getDelayMillis(int id) {
        long value = getInt(id + StringDecryptor.decrypt(""), 0);
        // Seconds outside 0..999999 become 0, e.g. 1000000 gives 0 ms and 5 gives 5000 ms.
        if (value < 0 || value > 999999) value = 0;
        return value * 1000L;
    }

    public int getRetryCount(int id) {
        int value = getInt(id + StringDecryptor.decrypt(""), 4);
        // Only 1..999 is kept; 0 or 1000 becomes 4.
        if (value > 999 || value < 1) value = 4;
        return value;
    }

    public int getPoolSize(int id) {
        int value = getInt(id + StringDecryptor.decrypt(""), 8);
        if (value > 999 || value < 1) value = 8;
        return value;
    }

    public int getFrequency(int id) {
        int defaultValue = 5;
        // Id 7 defaults to 1 and every other id to 5; stored values below 1 fall back to that
        // default.
        if (id == 7) {
            defaultValue = 1;
        }
        int value = getInt(id + StringDecryptor.decrypt(""), defaultValue);
        if (value < 1) value = defaultValue;
        return value;
    }
}
