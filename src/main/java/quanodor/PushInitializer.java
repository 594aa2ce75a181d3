/*
 * Initializes the push SDK with fixed numeric arguments and a key, and changes which message
 * listeners it holds. It then installs a callback that opens push links and builds notification
 * settings for each channel id. A link goes either to the link router or to an in-app web browser,
 * using the context captured when initPush ran.
 */
package quanodor;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belsaren.quanodor.free.CameraApp;
import com.belsaren.quanodor.free.lenovo.R;
import com.peltevio.sdk.push.PushSdk;

import defPackage.LinkRouterActivity;
import defPackage.WebBrowserActivity;

public class PushInitializer {
    public static final String keyA = StringDecryptor.decrypt("");
    private static final String keyB = StringDecryptor.decrypt("");

    public static void initPush(Context context) {
        PushSdk.init(100265, 31692, 273, keyA);
        PushSdk.addListener(new PushMessageHandler());
        PushSdk.removeListener(new DefaultPushHandler());
        PushCallbackHolder.setCallback(new PushCallback() {
            @Override
            public void handleLink(String title, String url, boolean useThirdParty, String x) {
                if (useThirdParty) {
                    LinkRouterActivity.openLink(context, url, -1, StringDecryptor.decrypt(""), true);
                } else {
                    Intent intent = new Intent(context, WebBrowserActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a context that
                    // is not an activity, such as the application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(StringDecryptor.decrypt(""), title);
                    intent.putExtra(StringDecryptor.decrypt(""), url);
                    context.startActivity(intent);
                }
            }

            @Override
            public NotificationConfig getChannelConfig(int id) {
                // The icon defaults to vz, so 800000 and any unlisted id both get vz. 900000 gives
                // w4, 1000000 gives w3 and 1100000 gives w2.
                NotificationConfig config = new NotificationConfig();
                config.iconRes = R.drawable.vz;
                if (id == 800000) {
                    config.iconRes = R.drawable.vz;
                } else if (id == 900000) {
                    config.iconRes = R.drawable.w4;
                } else if (id == 1000000) {
                    config.iconRes = R.drawable.w3;
                } else if (id == 1100000) {
                    config.iconRes = R.drawable.w2;
                }
                config.largeIconRes = R.mipmap.ic_launcher;
                // Notification channels exist only from Android O (API 26). On older versions,
                // channelId and channel are left unset. The channel is created with CameraApp's
                // app context rather than the captured one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    config.channelId = ChannelFactory.INSTANCE.getChannelId(id);
                    config.channel = ChannelFactory.INSTANCE.createChannel(CameraApp.getAppContext(), config.channelId);
                }
                return config;
            }
        });
    }
}
