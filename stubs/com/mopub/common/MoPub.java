// Stand-in for the MoPub SDK (app-facing API that the app's adapters call): ads never fill.
package com.mopub.common;

import android.app.Activity;
import android.content.Context;

import com.mopub.common.privacy.PersonalInfoManager;

public class MoPub {
    public enum LocationAwareness { NORMAL, TRUNCATED, DISABLED }

    private static final PersonalInfoManager personalInfoManager = new PersonalInfoManager();
    private static LocationAwareness locationAwareness = LocationAwareness.NORMAL;
    private static boolean sdkInitialized;

    public static void setLocationAwareness(LocationAwareness awareness) {
        locationAwareness = awareness;
    }

    /**
     * Initialization finishes at once here: the flag is set and the listener is called before
     * returning, with the context and configuration ignored, whereas MoPub initializes
     * asynchronously.
     */
    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        sdkInitialized = true;
        if (listener != null) {
            listener.onInitializationFinished();
        }
    }

    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }

    public static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
