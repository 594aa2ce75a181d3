// Stand-in for an OM SDK internal (AdColony copy): the device volume as a share of the maximum (0..1).
package com.iab.omid.library.adcolony.a;

public class a {
    public float a(int current, int max) {
        if (max <= 0 || current <= 0) {
            return 0f;
        }
        float volume = current / (float) max;
        return volume > 1f ? 1f : volume;
    }
}
