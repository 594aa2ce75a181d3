// Stand-in for Google Mobile Ads' formats.MediaView (outside ad SDK, not served): an empty view.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
