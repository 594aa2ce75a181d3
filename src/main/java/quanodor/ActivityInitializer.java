/*
 * Turns permission requests into a launch of the main tab activity for a result, and forwards the
 * returned result to EventDispatcher. The static start method passes the context to the shared
 * companion, which registers a new callback with PermissionBridge on each call.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import defPackage.MainTabActivity;

public final class ActivityInitializer {
    public static final Companion companion = new Companion(null);


    public static void start(Context context) {
        companion.start(context);
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(Object defaultConstructorMarker) {
            this();
        }

        public final void start(Context context) {
            // The callback keeps the context given to start and builds every intent with it. The
            // activity passed with each request only launches the intent.
            PermissionBridge.Companion.setCallback(new PermissionBridge.PermissionCallback() {
                @Override
                public void requestPermissions(Activity activity, int requestCode, String title, ArrayList<String> permissions, int flags) {
                    Intent intent = new Intent(context, MainTabActivity.class);
                    intent.setAction(StringDecryptor.decrypt(""));
                    // The permission list is attached only when it is non-null. The title and
                    // flags are always put.
                    if (permissions != null) {
                        intent.putStringArrayListExtra(StringDecryptor.decrypt(""),
                                permissions);
                    }
                    intent.putExtra(StringDecryptor.decrypt(""), title);
                    intent.putExtra(StringDecryptor.decrypt(""), flags);
                    // The result comes back to the requesting activity under the same requestCode.
                    activity.startActivityForResult(intent, requestCode);
                }

                @Override
                public void onResult(int resultCode, Bundle bundle) {
                    EventDispatcher.sendBundle(resultCode, bundle);
                }
			});
		}
	}

}
