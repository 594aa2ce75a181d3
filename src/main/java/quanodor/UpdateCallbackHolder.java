/*
 * Holds one process-wide callback that UpdateManager.requestUpdate overwrites on each call.
 */
package quanodor;

import android.content.Context;

public class UpdateCallbackHolder {

    public static ContextCallback<Context> callback;

}
