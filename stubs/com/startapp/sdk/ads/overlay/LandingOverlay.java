// Stand-in for a StartApp SDK internal (in-app ad overlays): one of the SDK's overlay kinds; it shows the web overlay.
package com.startapp.sdk.ads.overlay;

public class LandingOverlay extends WebOverlayBase {
}
