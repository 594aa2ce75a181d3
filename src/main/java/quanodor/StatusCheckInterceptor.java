/*
 * Chain step driven by display policy. A source model whose policy is not COMPLETED hands the
 * chain the unchanged source and ends the loop. Otherwise entries are sorted by isDeferred into a
 * list passed on and a list removed from the cache.
 */
package quanodor;

import java.util.ArrayList;
import java.util.List;

public class StatusCheckInterceptor implements Interceptor2 {
    @Override
    public void intercept(final AbstractAdCache cacheListAdModel, final List<AdModel> source, final AdModel target, InterceptorChain chain) {
        List<AdModel> left = new ArrayList<>();
        List<AdModel> completed = new ArrayList<>();

        for (final AdModel m : source) {
            if (!isCompleted(m)) {
                chain.proceed(cacheListAdModel, source, target);
                break;
            }
            if (!isDeferred(target)) {
                left.add(target);
                continue;
            }
            completed.add(target);
        }
        cacheListAdModel.removeAll(completed);
        chain.proceed(cacheListAdModel, left, target);
    }

    private boolean isCompleted(AdModel adw) {
        return adw.params.policy == defPackage.AdDisplayMode.COMPLETED;
    }

    /**
     * Only an AdLoader7 whose isReady returns true counts as deferred.
     */
    private boolean isDeferred(AdModel adw) {
        if (!(adw instanceof AdLoader7)) {
            return false;
        }
        AdLoader7 loader = (AdLoader7) adw;
        return loader.isReady();
    }

}
