// Stand-in for a StartApp SDK internal (in-app ad overlays): the video overlay; no video here, so it shows the web overlay.
package com.startapp.sdk.ads.video;

import com.startapp.sdk.ads.overlay.WebOverlayBase;

public class VideoMode extends WebOverlayBase {
}
