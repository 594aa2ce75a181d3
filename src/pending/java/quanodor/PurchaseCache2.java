package quanodor;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseCache2 {
    private Map<String, com.android.billingclient.api.j> inAppCache;
    private static volatile PurchaseCache2 instance;
    private Map<String, com.android.billingclient.api.j> subsCache;

    public static PurchaseCache2 getInstance() {
        if (instance == null) {
            synchronized (PurchaseCache2.class) {
                if (instance == null) {
                    instance = new PurchaseCache2();
                }
            }
        }

        return instance;
    }

    private PurchaseCache2() {
        inAppCache = new HashMap<>();
        subsCache = new HashMap<>();
    }

    public void refreshCache(final com.android.billingclient.api.c_2 billingClient, final String productType, final List<ProductInfo> items) {
        if (billingClient != null && billingClient.a()) {
            ThreadPools3.executor.execute(new Runnable() {
                @Override
                public void run() {
                    com.android.billingclient.api.j.a result = billingClient.a(productType);

                    if (result.b() != 0) {
                        return;
                    }

                    List<com.android.billingclient.api.j> detailsList = result.c();

                    if (detailsList != null && detailsList.size() > 0) {
                        updateCache(productType, detailsList, items);
                    }

                }
            });
        }
    }

    private void updateCache(String productType, List<com.android.billingclient.api.j> detailsList, List<ProductInfo> items) {
        if (items != null && items.size() > 0) {
            List<ProductInfo> itemsCopy = new ArrayList<>(items);

            for (ProductInfo item : itemsCopy) {
                if (item == null || item.getRecord() == null) {
                    continue;
                }

                String productId = item.getRecord().getProductId();
                com.android.billingclient.api.j skuDetails = findDetail(detailsList, productId);

                if (skuDetails != null) {
                    if (StringDecryptor.decrypt("").equals(productType)) {
                        putSubs(productId, skuDetails);
                    } else {
                        putInApp(productId, skuDetails);
                    }
                }
            }
        }
    }

    private com.android.billingclient.api.j findDetail(List<com.android.billingclient.api.j> detailsList, String productId) {
        if (detailsList != null && detailsList.size() > 0 && !TextUtils.isEmpty(productId)) {
            for (com.android.billingclient.api.j skuDetails : detailsList) {
                if (skuDetails.c().equals(productId)) {
                    return skuDetails;
                }
            }
        }

        return null;
    }

    public void putInApp(String productId, com.android.billingclient.api.j detail) {
        inAppCache.put(productId, detail);
    }

    public void putSubs(String productId, com.android.billingclient.api.j detail) {
        subsCache.put(productId, detail);
    }
}
