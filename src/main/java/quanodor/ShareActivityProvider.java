/*
 * Returns the FBShareActivity class for callers that start the share screen.
 */
package quanodor;

import android.app.Activity;

import org.n.share.sms.ui.FBShareActivity;

public class ShareActivityProvider {

    public static Class<? extends Activity> getActivityClass() {
        return FBShareActivity.class;
    }
}
