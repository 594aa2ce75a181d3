/*
 * Reports a sampled ad event through ShuzilmSdk. Ads with no audit id are dropped, and a random
 * draw decides whether the event is sent. The audit id is stored with setData before onEvent sends
 * it with the ad type.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import java.util.Random;

public class AdReporter {
    private static int sampleRate;
    private static Random random = new Random(System.currentTimeMillis());

    public static void reportAd(Context context, ReflectiveAnalyticsWrapper ad, String eventName) {
        if (ad == null) {
            return;
        }
        String auditId = ad.getAuditId();
        if (TextUtils.isEmpty(auditId)) {
            return;
        }
        // nextInt(100) gives 0 to 99 and the event passes when the draw is at most sampleRate;
        // with sampleRate 30, 31 of the 100 values pass.
        int pp = random.nextInt(100);
        if (pp > sampleRate) {
            return;
        }
        ShuzilmSdk.setData(StringDecryptor.decrypt(""), auditId);
        ShuzilmSdk.onEvent(context, eventName, String.valueOf(ad.getAdType()), auditId, new QueryListener() {
            @Override
            public void handler(String s) {
                // 结果不使用
            }
        });
    }
}
