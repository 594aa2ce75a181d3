// Stand-in for the maker's ad bridge (org.avengers…, not served): the ad media (image or video) area, a plain FrameLayout.
package org.avengers.bridge.openapi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AvengersNativeMediaView extends FrameLayout {
    public AvengersNativeMediaView(Context context) {
        super(context);
    }

    public AvengersNativeMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
