/*
 * Shows a loading overlay with a Lottie animation, a progress line and two optional text lines.
 * The constructor inflates the layout and caches the child views, so every setter can be called
 * straight after construction. setLoadingVisible shows the overlay content and starts the
 * animation. setLoadingProgress then writes the number into the progress line and hides the tips
 * line.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.widget.LottieAssetExtractor;

import quanodor.StringDecryptor;

public class AdLoadingView extends LinearLayout {

    LottieAnimationView lottieView;
    TextView loadingText;
    TextView adTipsText;
    TextView processText;
    View lottieLayout;

    public AdLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.ad_loading_view, this);
        // Clears the skip-draw flag that ViewGroups set by default, so this layout's own drawing
        // pass runs.
        setWillNotDraw(false);
        lottieLayout = findViewById(R.id.lottie_layout);
        processText = (TextView) findViewById(R.id.tv_process);
        loadingText = (TextView) findViewById(R.id.loading_text);
        adTipsText = (TextView) findViewById(R.id.ad_loading_tips);
        lottieView = (LottieAnimationView) findViewById(R.id.lottie_view);
        // Only loads the animation here; playback starts later, in setLoadingVisible.
        LottieAssetExtractor.loadAnimation(lottieView, StringDecryptor.decrypt(""));
    }

    /**
     * The flag only decides whether the loading text and the tips line show. The progress line,
     * the dimmed background and the animation are turned on in both cases. playAnimation is
     * skipped while the animation is already running, so repeated calls do not restart it.
     */
    public void setLoadingVisible(boolean isGif) {
        if (isGif) {
            loadingText.setVisibility(VISIBLE);
            adTipsText.setVisibility(VISIBLE);
        } else {
            loadingText.setVisibility(GONE);
            adTipsText.setVisibility(GONE);
        }
        processText.setVisibility(VISIBLE);
        setBackgroundColor(getResources().getColor(R.color.credit_black_40));
        if (!lottieView.isAnimating()) {
            lottieView.playAnimation();
        }
    }

    public void setLoadingText(String loadText) {
        // A null text is ignored and the previous text stays on screen.
        if (loadText != null) {
            loadingText.setText(loadText);
        }
    }

    public void setLoadingProgress(int progress) {
        // Appends a fixed suffix to the number, so 42 becomes "42" plus that suffix. The tips line
        // stays hidden after the first progress report until setLoadingVisible(true) shows it
        // again.
        processText.setText(progress + StringDecryptor.decrypt(""));
        adTipsText.setVisibility(GONE);
    }
}
