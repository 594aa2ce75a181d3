/*
 * Callback that receives either a list of PurchaseSummary items or an ApiResult error.
 */
package quanodor;

import java.util.List;

public interface ListCallback {
    void onListLoaded(List<PurchaseSummary> purchases);

    void onError(ApiResult error);
}
