// Stand-in for the AdMob mediation adapter class (outside ad SDK, not served): only its name keys the extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
