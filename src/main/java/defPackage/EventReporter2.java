/*
 * Builds small Bundles of string fields and forwards them with fixed numeric ids to whatever
 * listener EventTracker holds; nothing is sent when no listener is registered.
 */
package defPackage;

import android.os.Bundle;

import quanodor.StringDecryptor;

public class EventReporter2 {

    /**
     * Stores one fixed field plus pos and title, then dispatches under its own id.
     */
    public static void reportPair(String title, String pos) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), pos);
        bundle.putString(StringDecryptor.decrypt(""), title);
        dispatch(67240565, bundle);
    }

    /**
     * Like reportPair but also carries way, and uses a different id.
     */
    public static void reportTriple(String title, String pos, String way) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), way);
        bundle.putString(StringDecryptor.decrypt(""), title);
        bundle.putString(StringDecryptor.decrypt(""), pos);
        dispatch(67262581, bundle);
    }

    /**
     * Reads the listener at call time, so events before EventTracker.start, or after it is given
     * null, are silently dropped.
     */
    public static void dispatch(int id,  Bundle bundle) {
        EventTracker.EventListener listener = EventTracker.getListener();
        if(listener != null) listener.onEvent(id, bundle);
    }

}
