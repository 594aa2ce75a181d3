/*
 * Builds a two-entry map: one entry derived from ConfigQuery.isEnabled, and one device id kept in
 * PrefsStore. The stored id is reused unless the stored flag differs from the current ConfigQuery
 * answer or the stored id is empty. In either of those cases a fresh random UUID, passed through
 * CipherCodec.encode, replaces it and is written back.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

public class DeviceIdentifiers {

    /**
     * @return map of the app's ids
     */
    public static HashMap<String, String> getAppIds(Context context) {
        HashMap<String, String> ids = new HashMap<>();
        // The current ConfigQuery answer decides both the first map entry and whether the stored
        // id may be reused.
        boolean defaultLATState = ConfigQuery.isEnabled(context);

        ids.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(defaultLATState ? "" : ""));

        // With the false default, a first call made while the config is enabled counts as a change
        // and gets a new id.
        boolean latState = PrefsStore.getBoolean(context, StringDecryptor.decrypt(""), false);
        String dev_id = PrefsStore.getString(context, StringDecryptor.decrypt(""), null);
        boolean changed = false;
        // a changed state invalidates the stored id
        if (latState != defaultLATState) {
            dev_id = generateUuid();
            changed = true;
            // Storing the new flag lets the next call with the same config keep the id made here.
            PrefsStore.putBoolean(context, StringDecryptor.decrypt(""), defaultLATState);
        }

        if (TextUtils.isEmpty(dev_id)) {
            dev_id = generateUuid();
            changed = true;
        }
        // Writes only when a new id was made, so repeated calls with an unchanged flag return the
        // stored id.
        if (changed) {
            PrefsStore.putString(context, StringDecryptor.decrypt(""), dev_id);
        }
        ids.put(StringDecryptor.decrypt(""), dev_id);
        return ids;
    }

    private static String generateUuid() {
        return CipherCodec.encode(UUID.randomUUID().toString());
    }
}
