package quanodor;

import java.util.List;

public interface SkuDetailsListener {

    /**
    * Called when querying sku details is finished.
    */
    void onSkuDetails(int responseCode, List<com.android.billingclient.api.n> skus);
}
