/*
 * Base type for handlers that act on a string key with bundled parameters.
 */
package quanodor;

import android.content.Context;
import android.os.Bundle;

/**
 * Action handler.
 */
public abstract class ActionHandler {

    public abstract void handle(final Context context, final String key, final Bundle params);

}
