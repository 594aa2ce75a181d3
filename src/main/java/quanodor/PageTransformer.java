package quanodor;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Page change of the photo previews: the leaving page shrinks and fades while the next slides in. */
public class PageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1f || position >= 1f) {
            page.setAlpha(0f);
            return;
        }
        float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - Math.abs(position));
        page.setAlpha(1f - Math.abs(position) * 0.5f);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
