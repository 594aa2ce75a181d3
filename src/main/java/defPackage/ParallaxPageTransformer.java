/*
 * A shared page transformer that shifts a page's banner_parallax_view sideways by half its width
 * times the page position, so the inner view moves at a different rate from the page while
 * swiping. For example, a 400px wide view at position -0.5 is moved by -100px; positions beyond -1
 * or 1 reset it to 0, and pages without that view are left untouched.
 */
package defPackage;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.belsaren.quanodor.free.lenovo.R;

import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

final class ParallaxPageTransformer implements ViewPager.PageTransformer {
    public static final ParallaxPageTransformer INSTANCE = new ParallaxPageTransformer();


    @Override
    public final void transformPage(View view, float f) {
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        View parallaxView = view.findViewById(R.id.banner_parallax_view);
        if (parallaxView != null) {
            if (f < -1) {
                parallaxView.setTranslationX(0.0f);
            } else if (f <= 0) {
                parallaxView.setTranslationX(((parallaxView.getWidth() / 2.0f) * f));
            } else if (f <= 1) {
                parallaxView.setTranslationX(((parallaxView.getWidth() / 2.0f) * f));
            } else {
                parallaxView.setTranslationX(0.0f);
            }
        }
    }
}
