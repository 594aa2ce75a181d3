// Stand-in for the maker's ad bridge (org.avengers…, not served): the container a native ad is shown in, a plain FrameLayout.
package org.avengers.bridge.openapi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AvengersNativeAdContainer extends FrameLayout {
    public AvengersNativeAdContainer(Context context) {
        super(context);
    }

    public AvengersNativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
