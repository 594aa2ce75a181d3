package quanodor;

import android.content.Context;

/** The device identifier sent with config and rating requests. */
public final class IdentifierFacade {
    private IdentifierFacade() {
    }

    public static String getIdentifier(Context context) {
        return DeviceInfo4.getAndroidId(context);
    }
}
