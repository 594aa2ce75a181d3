/*
 * Callback that receives either loaded purchase data with its PurchaseSummary or an ApiResult
 * describing the failure.
 */
package quanodor;

public interface DataCallback {
    void onDataLoaded(String purchaseData, PurchaseSummary purchaseSummary);

    void onError(ApiResult error);
}
