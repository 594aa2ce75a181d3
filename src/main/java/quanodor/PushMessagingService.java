package quanodor;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Base of the push-message service; messages arrive only through a push back-end, which is not bound here. */
public class PushMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
