/*
 * Submits a UserProfile subtype with a boolean flag and reports a Boolean result through the
 * callback.
 */
package quanodor;

import com.belsaren.quanodor.ugc.bean.UserProfile;

public interface UgcBeanSubmitter<T extends UserProfile> {
    long submit(T profile, boolean enabled, NetRequests.ResultCallback<Boolean> callback);
}
