/*
 * The bottom strip of a splash screen, showing an app icon and an app-name image. initViews
 * inflates splash_bottom_layout and fills both images from SplashConfig resource ids. When the
 * icon id is 0, it falls back to the icon returned by getAppIcon for this package. When the name
 * id is 0, the name image is left as inflated.
 */
package defPackage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belsaren.quanodor.free.lenovo.R;
import quanodor.AppIconLoader;
import quanodor.ImageViewUtils;
import quanodor.SplashConfig;

public class SplashBottomView extends RelativeLayout {

    private ImageView appIconView;
    private ImageView appNameView;

    public SplashBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.splash_bottom_layout, this);
        appIconView = (ImageView) this.findViewById(R.id.open_app_icon);
        appNameView = (ImageView) this.findViewById(R.id.open_app_name);
        if(SplashConfig.getInstance().appIconRes != 0)
            appIconView.setImageResource(SplashConfig.getInstance().appIconRes);
        else {
            Drawable drawable = getAppIcon();
            if (drawable != null) {
                ImageViewUtils.setDrawable(drawable, appIconView);
            }
        }
        if(SplashConfig.getInstance().appNameRes != 0)
            appNameView.setImageResource(SplashConfig.getInstance().appNameRes);
    }

    /**
     * Loads the icon for this package; subclasses may override this fallback. A null result leaves
     * the layout's own icon in place.
     */
    protected Drawable getAppIcon() {
        return AppIconLoader.loadIcon(getContext().getApplicationContext(), getContext().getPackageName());
    }
}
