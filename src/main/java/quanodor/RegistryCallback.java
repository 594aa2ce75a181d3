/*
 * Callback that receives either a loaded list of ProductInfo items or an ApiResult error.
 */
package quanodor;

import java.util.List;

public interface RegistryCallback {
    void onRegistryLoaded(List<ProductInfo> products);

    void onError(ApiResult error);
}
