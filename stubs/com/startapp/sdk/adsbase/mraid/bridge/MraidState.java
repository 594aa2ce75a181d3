// Stand-in for a StartApp SDK internal that the app's AdHelper (and the SDK copy) call: small working replacement.
package com.startapp.sdk.adsbase.mraid.bridge;

import java.util.Locale;

public enum MraidState {
    LOADING, DEFAULT, EXPANDED, RESIZED, HIDDEN;

    @Override
    public String toString() {
        return name().toLowerCase(Locale.ROOT);
    }
}
