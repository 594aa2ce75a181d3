/*
 * Keeps the consent and personalisation flags in memory. init loads them from shared preferences,
 * and each consent change is written back and announced to the registered ConsentListeners. Until
 * init runs, both flags read false.
 */
package defPackage;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import quanodor.StringDecryptor;
import quanodor.PrefsHelper;
import quanodor.StateReceiverRegistrar;

public class PrivacyManager {

    public static final String PREFS_NAME = StringDecryptor.decrypt("");
    public static final String KEY_CONSENT = StringDecryptor.decrypt("");
    public static final String KEY_PERSONALIZED = StringDecryptor.decrypt("");

    private static StateReceiverRegistrar consentManager;
    private static boolean consentGranted;
    private static boolean adPersonalized;
    private static List<ConsentListener> listeners;


    public interface ConsentListener {
        void onConsentChanged(boolean consented);
    }

    /**
     * Each call reloads both flags and builds and registers a new StateReceiverRegistrar,
     * replacing the stored reference.
     */
    public static void init(Context context) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        consentGranted = PrefsHelper.getBoolean4(context, PREFS_NAME, KEY_CONSENT, false);
        adPersonalized = PrefsHelper.getBoolean4(context, PREFS_NAME, KEY_PERSONALIZED, false);
        consentManager = new StateReceiverRegistrar(context);
        consentManager.register();
    }

    public static boolean isConsentGranted() {
        return consentGranted;
    }

    public static void setConsentGranted(Context context, boolean consented) {
        // Memory is updated before the value is stored; this also works before init, when the null
        // listener list is simply skipped.
        consentGranted = consented;
        PrefsHelper.putBoolean(context, PREFS_NAME, KEY_CONSENT, consented);
        if (listeners != null && !listeners.isEmpty()) {
            // Listeners are called in list order with the new value, and null entries are skipped.
            for (int i = 0, size = listeners.size(); i < size; i++) {
                ConsentListener listener = listeners.get(i);
                if (listener != null) {
                    listener.onConsentChanged(consented);
                }
            }
        }
    }

}
