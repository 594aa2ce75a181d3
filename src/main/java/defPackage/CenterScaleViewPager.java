/*
 * ViewPager whose pages shrink vertically and fade as they move away from the centre slot,
 * reaching 80% height and 80% opacity one page width out. The constructor installs the
 * transformer, and also a hierarchy listener that puts each newly added child into that reduced
 * state, so pages start shrunk until the pager transforms them.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 两侧页面缩小并变淡的ViewPager
 */
public class CenterScaleViewPager extends ViewPager {
    public CenterScaleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new ScaleTransformer());
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                child.setScaleY(0.8f);
                child.setAlpha(0.8f);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });
    }

    public class ScaleTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            if (position < -1) {
                page.setScaleY(0.8f);
                page.setAlpha(0.8f);
            } else if (position <= 0) {
                // Linear ramp from 0.8 at |position| 1 up to 1.0 at position 0. For example,
                // position -0.5 gives 0.8 + 0.5 * 0.2 = 0.9. Only Y is scaled, so page width never
                // changes; pages beyond one width out stay at 0.8.
                float scale = 0.8f + (1 - Math.abs(position)) * (1 - 0.8f);
                float alpha = 0.8f + (1 - Math.abs(position)) * (1 - 0.8f);
                page.setScaleY(scale);
                page.setAlpha(alpha);
            } else if (position <= 1) {
                float scale = 0.8f + (1 - Math.abs(position)) * (1 - 0.8f);
                float alpha = 0.8f + (1 - Math.abs(position)) * (1 - 0.8f);
                page.setScaleY(scale);
                page.setAlpha(alpha);
            } else {
                page.setScaleY(0.8f);
                page.setAlpha(0.8f);
            }
        }
    }

}
