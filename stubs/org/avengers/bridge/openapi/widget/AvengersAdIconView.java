// Stand-in for the maker's ad bridge (org.avengers…, not served): the ad icon area, a plain FrameLayout.
package org.avengers.bridge.openapi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AvengersAdIconView extends FrameLayout {
    public AvengersAdIconView(Context context) {
        super(context);
    }

    public AvengersAdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
