// Stand-in for a StartApp SDK internal: an ad kind (no ad content here).
package com.startapp.sdk.ads.banner.banner3d;

import com.startapp.sdk.adsbase.Ad;

public class Banner3DAd extends Ad {
}
