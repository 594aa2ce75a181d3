// Stand-in for the Adjust OAID plugin: reading the device's OAID is off; there is none to read here.
package com.adjust.sdk.oaid;

public final class AdjustOaid {
    private AdjustOaid() {
    }

    public static void readOaid() {
    }
}
