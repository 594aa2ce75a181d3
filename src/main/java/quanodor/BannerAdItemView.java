/*
 * A tappable promo tile that, when a tap passes the click throttle, hands its promo item to the
 * attached listener and then reports the item's title to StatsReporter. Setters style the action
 * button and banner and record the list position. A tap does nothing unless both a listener and an
 * item are present.
 */
package quanodor;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class BannerAdItemView extends FrameLayout implements View.OnClickListener {

    private ImageView bannerView;

    private TextView actionButton;

    private Context context;
    private ItemActionListener2 actionHandler;

    private int position;

    private PromoItem item;

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped here, before any action or report.
        if (!ClickThrottle.allowClick()) {
            return;
        }

        // The stats report follows the handler call, so a tap with no listener or no item sends
        // nothing.
        if (actionHandler != null && item != null) {
            actionHandler.handleAction(context, item);
            StatsReporter.reportFourFields(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), item.getTitle());
        }
    }

    public void setProxy(ItemActionListener2 proxy) {
        this.actionHandler = proxy;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setBtnTextColor(int color) {
        // The argument is a color resource id resolved through getResources, not a packed ARGB
        // value.
        actionButton.setTextColor(getResources().getColor(color));
    }

    public void setBtnBackground(int resId) {
        actionButton.setBackgroundResource(resId);
    }

    public void setBannerBackground(int resId) {
        bannerView.setBackgroundResource(resId);
    }

    protected BannerAdItemView() {
        super(null);
    }
}
