package quanodor;

import android.graphics.RectF;

/** Told where a highlighted target sits once the guide is laid out, to add hint views around it. */
public interface TargetClickListener {
    void onTargetClick(RectF rect, GuideLayout guideLayout);
}
