/*
 * Builds a report from an EventInfo holder. fill copies its fields plus the SDK version into the
 * inherited bundle, and beforeSend passes the bundle to EventBundleHelper with flag 15.
 */
package quanodor;

import defPackage.AdManager;

public class EventInfoReport extends BaseReport {
    public EventInfoReport() {
        super(84042869);
    }


    /**
     * info must not be null, and timestamp is unboxed for putLong, so a null timestamp throws
     * NullPointerException. Null string fields are stored as null.
     */
    public EventInfoReport fill(EventInfo info) {

        params.putString(StringDecryptor.decrypt(""), info.id);
        params.putString(StringDecryptor.decrypt(""), info.name);
        params.putString(StringDecryptor.decrypt(""), info.version);
        params.putString(StringDecryptor.decrypt(""), info.channel);
        params.putString(StringDecryptor.decrypt(""), info.packageName);
        params.putLong(StringDecryptor.decrypt(""), info.timestamp);
        params.putString(StringDecryptor.decrypt(""), info.extra);
        params.putString(StringDecryptor.decrypt(""), info.detail);
        params.putLong(StringDecryptor.decrypt(""), AdManager.getSdkVersion());
        return this;
    }


    //------------------------------ base ------------------------------

    @Override
    protected void beforeSend() {
        EventBundleHelper.dispatch(this.name, this.params, 15);
    }

    /**
     * Plain mutable holder that the caller fills before passing it to fill. timestamp is a boxed
     * Long, so it can be null.
     */
    public static class EventInfo {
        public String id,
                name,
                version,
                channel,
                packageName,
                detail,
                extra;
        public Long timestamp;
    }
}
