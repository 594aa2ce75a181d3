/*
 * Handles a push message by parsing its payload into a notification, sending it, and then marking
 * the stored message read; the handler claims the single type Integer.MAX_VALUE.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import com.peltevio.sdk.push.model.NSNotification;
import com.peltevio.sdk.push.model.PushMessage;

public class DefaultPushHandler extends PushHandler {

    @Override
    public void handle(PushMessage message, NSNotification parsedConfig, Context context) {
        // A null message or an empty payload returns at once, so nothing is sent or marked read.
        if (message == null || TextUtils.isEmpty(message.payload)) {
            return;
        }

        NSNotification nsNotification = PushMessageParser.parseMessage(message.payload);
        NotificationSender.send(context, nsNotification, message.messageId, message.extra);

        PushMessageStore.markMessageRead(context, message);
    }

    @Override
    public int[] getTypes() {
        return new int[]{Integer.MAX_VALUE};
    }
}
