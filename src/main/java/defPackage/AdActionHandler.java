/*
 * Contract for acting on an ad, given the context, the ad's type and its identifier.
 */
package defPackage;

import android.content.Context;

public interface AdActionHandler {
    void handleAdAction(Context context, String adType, String adId);
}
