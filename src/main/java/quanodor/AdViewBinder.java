/*
 * Contract for rendering a NativeAd3 subtype: an implementation supplies two layout resource ids,
 * binds an ad to an inflated view, and finds the individual text, image and container children
 * inside a given root so callers can fill them.
 */
package quanodor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface AdViewBinder<AD extends NativeAd3> {

    int getLayoutId();

    int getItemLayoutId();

    void bindAd(AD ad, View adView);

    TextView getTitleView(View view);
    TextView getDescriptionView(View view);
    ImageView getIconView(View view);
    FrameLayout getMediaContainer(View view);
    FrameLayout getAdChoicesContainer(View view);
    View getAdChoicesView(View view);
    View getCallToActionView(View view);
    TextView getAdvertiserView(View view);
    TextView getPriceView(View view);
    LinearLayout getRatingContainer(View view);

}
