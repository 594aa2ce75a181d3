// Stand-in for Facebook Audience Network's AdIconView (outside ad SDK, not served): an empty view.
package com.facebook.ads;

import android.content.Context;
import android.widget.ImageView;

public class AdIconView extends ImageView {
    public AdIconView(Context context) {
        super(context);
    }
}
