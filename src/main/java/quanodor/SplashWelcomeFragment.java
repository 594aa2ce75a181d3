/*
 * Brand welcome splash with no ad. It binds views from a fixed layout and dresses them from
 * AdManager3's config, where each nonzero field is a resource id. A zero field leaves a view as
 * laid out, or hides it for the texture and slogan.
 */
package quanodor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.belsaren.quanodor.free.lenovo.R;

public class SplashWelcomeFragment extends BaseSplashFragment {
    private static final String TAG23 = StringDecryptor.decrypt("");

    private ImageView backgroundView;
    private ImageView textureView;
    private ImageView welcomeIconView;
    private ImageView welcomeNameView;
    private ImageView sloganView;
    private TextView logoView;

    public SplashWelcomeFragment() {
        super();
    }

    @Override
    public int getLayoutId() {
        return R.layout.splash_view_welcome;
    }

    @Override
    public void initViews(View root) {
        backgroundView = (ImageView) root.findViewById(R.id.splash_back_ground);
        textureView = (ImageView) root.findViewById(R.id.splash_texture_bg);
        welcomeIconView = (ImageView) root.findViewById(R.id.splash_welcome_icon);
        welcomeNameView = (ImageView) root.findViewById(R.id.splash_welcome_name);
        sloganView = (ImageView) root.findViewById(R.id.splash_welcome_slogan);
        logoView = (TextView) root.findViewById(R.id.splash_logo);
        applyConfig();
    }

    /**
     * Skipped entirely when no config is set.
     */
    private void applyConfig() {
        AdConfig4 config = AdManager3.getConfig();
        if (config == null) {
            return;
        }
        // config.height is used as a color resource and wins over config.width, an image resource.
        // With both zero the background is untouched.
        if (config.height != 0) {
            backgroundView.setBackgroundColor(getResources().getColor(config.height));
        } else if (config.width != 0) {
            backgroundView.setImageResource(config.width);
        }
        // config.retryCount supplies the name image and config.refreshInterval the icon image,
        // each applied only when nonzero.
        if (config.retryCount != 0) {
            welcomeNameView.setImageResource(config.retryCount);
        }
        if (config.refreshInterval != 0) {
            welcomeIconView.setImageResource(config.refreshInterval);
        }
        // Texture and slogan are visible only with a nonzero resource (padding and timeout
        // respectively) and hidden otherwise.
        if (config.padding != 0) {
            textureView.setImageResource(config.padding);
            textureView.setVisibility(View.VISIBLE);
        } else {
            textureView.setVisibility(View.GONE);
        }
        if (config.timeout != 0) {
            sloganView.setImageResource(config.timeout);
            sloganView.setVisibility(View.VISIBLE);
        } else {
            sloganView.setVisibility(View.GONE);
        }
    }
}
