/*
 * Submits a Timestamped item and reports a Boolean result through the callback.
 */
package quanodor;

import com.belsaren.quanodor.ugc.bean.Timestamped;

public interface UgcItemSubmitter<T extends Timestamped> {
    long submit(T item, NetRequests.ResultCallback<Boolean> callback);
}
