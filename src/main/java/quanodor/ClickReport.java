/*
 * Builds the click event bundle from ClickParams and sends it as a custom event with code
 * 84031861. putParams always writes the identifying fields, the SDK version and the timestamp. It
 * adds a longer block of detail fields only for one network value.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import defPackage.AdManager;
import defPackage.EventTracker2;

public class ClickReport extends BaseReport {

    public ClickReport() {
        super(84031861);
    }

    public ClickReport putParams(ClickParams params) {
        bundle.putString(StringDecryptor.decrypt(""), params.adId);
        bundle.putString(StringDecryptor.decrypt(""), params.adType);
        bundle.putString(StringDecryptor.decrypt(""), params.placement);
        bundle.putLong(StringDecryptor.decrypt(""), AdManager.getSdkVersion());
        bundle.putString(StringDecryptor.decrypt(""), params.network);
        // timestamp is a boxed Long, so a null value throws NullPointerException when it is
        // unboxed here.
        bundle.putLong(StringDecryptor.decrypt(""), params.timestamp);

        // Comparing from the constant side tolerates a null network; any other network skips the
        // block below.
        if (StringDecryptor.decrypt("").equals(params.network)) {
            bundle.putString(StringDecryptor.decrypt(""), params.title);
            bundle.putString(StringDecryptor.decrypt(""), params.price);
            bundle.putString(StringDecryptor.decrypt(""), params.currency);
            bundle.putString(StringDecryptor.decrypt(""), params.source);
            bundle.putString(StringDecryptor.decrypt(""), params.appName);
            bundle.putInt(StringDecryptor.decrypt(""), params.code);
            bundle.putString(StringDecryptor.decrypt(""), params.message);
            bundle.putString(StringDecryptor.decrypt(""), params.extra);
            // detail is written only when non-empty, while the other fields in this block are
            // written even when null.
            if (!TextUtils.isEmpty(params.detail)) {
                bundle.putString(StringDecryptor.decrypt(""), params.detail);
            }
        }
        return this;
    }

    @Override
    protected void send(Context context) {
        EventTracker2.dispatchCustomEvent(context, code, bundle);
    }

    /**
     * Mutable holder that callers fill before putParams; timestamp must be non-null.
     */
    public static class ClickParams {
        public Long timestamp;
        public String adType;
        public String network;
        public String adId;
        public String placement;
        public String extra;
        public String title;
        public String source;
        public String price;
        public String appName;
        public int code;
        public String message;
        public String currency;
        public String detail;
    }
}
