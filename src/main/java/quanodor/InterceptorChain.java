/*
 * Runs steps in insertion order. proceed hands its arguments to the step at pos and advances pos,
 * so the chain moves on only when a step calls proceed.
 */
package quanodor;

import java.util.LinkedList;
import java.util.List;

public class InterceptorChain {
    private int pos = 0;
    private List<Interceptor2> interceptors = new LinkedList<>();

    public void addInterceptor(Interceptor2 interceptor2) {
        interceptors.add(interceptor2);
    }

    public void proceed(final AbstractAdCache cacheListAdModel, final List<AdModel> source, final AdModel target) {
        if (pos < interceptors.size()) {
            interceptors.get(pos++).intercept(cacheListAdModel, source, target, this);
        }
    }
}
