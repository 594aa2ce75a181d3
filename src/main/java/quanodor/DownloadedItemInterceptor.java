/*
 * Chain step that splits the incoming models. Each valid model is logged through EventLogger6 and
 * removed from the cache. Only the invalid ones are passed to the next step, along with the
 * unchanged target.
 */
package quanodor;

import java.util.ArrayList;
import java.util.List;

public class DownloadedItemInterceptor implements Interceptor2 {
    @Override
    public void intercept(final AbstractAdCache cacheListAdModel, final List<AdModel> source, final AdModel target, final InterceptorChain chain) {
        List<AdModel> left = new ArrayList<>();
        List<AdModel> downloaded = new ArrayList<>();
        for (AdModel m : source) {
            if (!m.isValid()) {
                left.add(m);
                continue;
            }
            EventLogger6.logDebugEvent(m.params.adUnitId, m.params.appId, m.unitId, m.params.extraData);
            downloaded.add(m);
        }
        cacheListAdModel.removeAll(downloaded);
        chain.proceed(cacheListAdModel, left, target);
    }
}
