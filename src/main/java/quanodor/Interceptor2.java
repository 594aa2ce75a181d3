package quanodor;

import java.util.List;

/**
 * Step of the ad interceptor chain.
 */
public interface Interceptor2 {
    void intercept(AbstractAdCache cacheObj, List<AdModel> source, AdModel target, InterceptorChain chain);
}
