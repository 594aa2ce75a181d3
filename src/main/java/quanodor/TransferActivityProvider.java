/*
 * Names the activity that NotificationSender's tap intents target.
 */
package quanodor;

import android.app.Activity;

import com.w.sdk.push.ui.FirebaseTransferActivity;

public class TransferActivityProvider {

    public static Class<? extends Activity> getTransferActivity() {
        return FirebaseTransferActivity.class;
    }

}
