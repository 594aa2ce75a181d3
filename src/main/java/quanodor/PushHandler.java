/*
 * Base for handlers of push messages, each declaring the message types it accepts. getTypeFilter
 * uses a nonzero getType and otherwise getTypes. isTypeless is true when that filter is null or
 * empty, which is the case with both defaults.
 */
package quanodor;

import android.content.Context;

import com.peltevio.sdk.push.model.NSNotification;
import com.peltevio.sdk.push.model.PushMessage;

public abstract class PushHandler {

    public abstract void handle(PushMessage message, NSNotification parsedConfig, Context context);

    public int getType() {
        return 0;
    }

    public int[] getTypes() {
        return null;
    }

    final public boolean isTypeless() {
        return getTypeFilter() == null ||
                getTypeFilter().length == 0;
    }

    public final int[] getTypeFilter() {
        if (getType() == 0) {
            return getTypes();
        } else {
            return new int[]{ getType() };
        }
    }
}
