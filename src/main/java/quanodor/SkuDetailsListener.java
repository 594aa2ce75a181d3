package quanodor;

import java.util.List;

public interface SkuDetailsListener {

    /**
    * Called when querying sku details is finished.
    */
    void onSkuDetails(int responseCode, List<? extends com.android.billingclient.api.SkuDetails> skus);
}
