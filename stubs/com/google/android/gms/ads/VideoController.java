// Stand-in for Google Mobile Ads' VideoController (outside ad SDK, not served).
package com.google.android.gms.ads;

public final class VideoController {
}
