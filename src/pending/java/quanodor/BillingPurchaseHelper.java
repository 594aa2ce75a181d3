package quanodor;

import com.android.billingclient.api.c_2;
import com.android.billingclient.api.j;

public class BillingPurchaseHelper {
    public static final String TAG = StringDecryptor.decrypt("");

    
    public static void queryPurchasesAsync(
            final String type,
            final c_2 billingClient,
            final PurchaseCache cache
    ) {
        if (billingClient == null || !billingClient.a()) {
            return;
        }

        ThreadPools3.executor.execute(new Runnable() {
            @Override
            public void run() {
                j.a purchaseResult = billingClient.a(type);

                if (purchaseResult.b() == 0 && purchaseResult.c() != null && purchaseResult.c().size() > 0) {
                    for (j p : purchaseResult.c()) {
                        String productId = p.c();
                        ProductRecord record = cache.findRecord(productId);
                        if (record != null) {
                            cache.updatePurchase(productId, record.product, p, p.j());
                        }
                    }
                }
            }
        });
    }

    
    public static j queryFirstPurchase(c_2 billingClient, String type) {
        if (billingClient == null || !billingClient.a()) {
            return null;
        }

        j.a result = billingClient.a(type);
        if (result.b() == 0 && result.c() != null && result.c().size() > 0) {
            return result.c().get(0);
        }
        return null;
    }
}
