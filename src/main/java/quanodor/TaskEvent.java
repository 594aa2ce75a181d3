/*
 * Builds a report about a task from an AdConfig5. fillTask writes the config's ids, timeout, two
 * flags, source and title along with two fixed integers, and setDuration and fillWithCode add a
 * duration, an error code and a retry count. Unlike the other reports here, its beforeSend does
 * nothing, so EventBundleHelper adds no fields.
 */
package quanodor;

import defPackage.AdManager;

public class TaskEvent extends BaseReport {


    public TaskEvent() {
        super(67246965);
    }


    /**
     * A null config leaves the bundle unchanged and returns this.
     */
    public TaskEvent fillTask(AdConfig5 config) {
        if (config == null)
            return this;

        String requestId = config.requestId;
        String unitId = config.unitId;
        long timeout = config.loadTimeout;
        // The booleans are stored as 1 for true and 0 for false. For example, autoPlay true and
        // cacheable false give 1 and 0.
        int replicated = config.autoPlay ? 1 : 0;
        int vvx = config.cacheable ? 1 : 0;
        String new_p = config.sourceId;
        String hahhaha = config.title;
        long wwx = AdManager.getSdkVersion();

        params.putString(StringDecryptor.decrypt(""), requestId);
        params.putString(StringDecryptor.decrypt(""), unitId);
        params.putInt(StringDecryptor.decrypt(""), 3);
        params.putLong(StringDecryptor.decrypt(""), timeout);
        params.putInt(StringDecryptor.decrypt(""), replicated);
        params.putInt(StringDecryptor.decrypt(""), vvx);
        params.putString(StringDecryptor.decrypt(""), new_p);
        params.putInt(StringDecryptor.decrypt(""), 1);
        params.putString(StringDecryptor.decrypt(""), hahhaha);
        params.putLong(StringDecryptor.decrypt(""), wwx);

        return this;
    }

    public TaskEvent setDuration(long duration) {
        params.putLong(StringDecryptor.decrypt(""), duration);
        return this;
    }

    public TaskEvent fillWithCode(AdError4 code, int retry) {
        // A null code is stored as an empty string rather than omitted.
        params.putString(StringDecryptor.decrypt(""), (code == null ? "" : code.code));
        params.putInt(StringDecryptor.decrypt(""), retry);
        return this;
    }


    //------------------------------ base ------------------------------

    @Override
    protected void beforeSend() {
    }
}
