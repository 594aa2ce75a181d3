package quanodor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public interface IntentHandler {
    boolean handle(Context context, UpdateInfo updateContent, String data);

    class SearchHandler implements IntentHandler {

        @Override
        public boolean handle(Context context, UpdateInfo updateContent, String data) {
            if (updateContent.isSelfUpdate()) {
                Intent intent = new Intent(StringDecryptor.decrypt(""));
                intent.setData(Uri.parse(data));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
            return false;
        }
    }

    class DeepLinkHandler implements IntentHandler {

        @Override
        public boolean handle(Context context, UpdateInfo updateContent, String data) {
            if (updateContent.isPluginType()) {
                Intent intent = new Intent(StringDecryptor.decrypt(""));
                intent.setData(Uri.parse(updateContent.getDownloadUrl()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
            return false;
        }
    }
}
