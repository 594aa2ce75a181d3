/*
 * Returns CacheHeaderManager's header signature as the id, one caller at a time under the class
 * lock.
 */
package quanodor;

import android.content.Context;

public class UniqueIdProvider {

    public synchronized static String getUniqueId(Context context) {
        String id = CacheHeaderManager.getHeaderSignature(context);

        return id;
    }
}
