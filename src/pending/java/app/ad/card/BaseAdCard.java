package app.ad.card;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import quanodor.AdItem;

public abstract class BaseAdCard extends FrameLayout {

    protected AdItem adData;

    public BaseAdCard(Context context) {
        super(context);
    }

    public BaseAdCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAdCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(AdItem adData, int position) {
        if(adData != null) {
            this.adData = adData;
        }
        render(position);
    }

    protected abstract void render(int position);

}
