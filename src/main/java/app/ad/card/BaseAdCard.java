/*
 * Base view for ad cards: bind stores the ad data in a field that subclasses read, then asks them
 * to draw it for a list position through render.
 */
package app.ad.card;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import quanodor.NativeAd2;

public abstract class BaseAdCard extends FrameLayout {

    protected NativeAd2 adData;

    public BaseAdCard(Context context) {
        super(context);
    }

    public BaseAdCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAdCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null adData keeps the previously bound ad, and render still runs, so the old ad is drawn
     * again.
     */
    public void bind(NativeAd2 adData, int position) {
        if(adData != null) {
            this.adData = adData;
        }
        render(position);
    }

    protected abstract void render(int position);

}
