/*
 * Shows a banner image from GuideBannerIds and keeps its intrinsic aspect ratio. It draws a black
 * title and an optional summary over the image, placed in proportion to the view size. The text
 * layouts are rebuilt whenever the size or the texts change, and draw paints them after the image.
 */
package defPackage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belsaren.quanodor.free.lenovo.R;
import quanodor.SettingsHelper;

public class GuideImageView extends ImageView {
    private float titleX;
    private float titleY;
    private float summaryY;
    private String title;
    private String summary;
    private float titleSize;
    private float summarySize;
    private int imageWidth;
    private int imageHeight;
    private Layout titleLayout;
    private Layout summaryLayout;

    public GuideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawable();
    }

    /**
     * Captures the banner's intrinsic size once, and onMeasure later derives the view height from
     * it.
     */
    private void initDrawable() {
        setImageResource(GuideBannerIds.getGuideBannerId());
        Drawable drawable = getDrawable();
        imageWidth = drawable.getIntrinsicWidth();
        imageHeight = drawable.getIntrinsicHeight();

        titleSize = getResources().getDimension(R.dimen.nox_guide_title_size);
        summarySize = getResources().getDimension(R.dimen.nox_guide_summary_size);
    }

    private Layout createLayout(CharSequence text, float textSize, int color, int maxWidth) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);

        return SettingsHelper.buildLayout(text, paint, maxWidth);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutText();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        // Multiplies before dividing so integer math keeps precision. For example, a 100×50
        // drawable measured at width 328 gets height 50*328/100 = 164.
        int height = imageHeight * width/imageWidth;
        setMeasuredDimension(width, height);
    }

    /**
     * The translations accumulate: first to the title origin, then down by summaryY - titleY, so
     * the summary lands at (titleX, summaryY).
     */
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (titleLayout != null) {
            canvas.translate(titleX, titleY);
            titleLayout.draw(canvas);
            // summaryY stays 0 until a summary has been laid out.
            if (summaryY != 0f) {
                canvas.translate(0, summaryY - titleY);
                summaryLayout.draw(canvas);
            }
        }
    }

    /**
     * An empty or null summary leaves any previously set summary in place.
     */
    public void setTexts(String title, String summary) {
        this.title = title;
        if (!TextUtils.isEmpty(summary)) {
            this.summary = summary;
        }

        layoutText();
    }

    /**
     * Called from both onSizeChanged and setTexts, and returns early until the view has a size and
     * a title, so whichever call comes last builds the layouts.
     */
    private void layoutText() {
        int width = getWidth();
        int height = getHeight();
        if (width > 0 && height > 0) {
            if (title == null) {
                return;
            }

            boolean hasSummary = !TextUtils.isEmpty(summary);

            // Positions scale from a 328-unit-wide design. At width 656, titleX is 49 and the
            // right margin is 169, leaving a maxWidth of 656 - 49 - 169 = 438.
            titleX = 24.5f * (float)width/328;
            float additionalMargin = (float)width * 84.5f/328;
            // A title without a summary sits lower, nearer the vertical middle of the banner.
            if (hasSummary) {
                titleY = height * 0.35949367f;
            } else {
                titleY = height * 0.43037975f;
            }

            int maxWidth =(int)((float)width - titleX - additionalMargin);
            titleLayout = createLayout(title, titleSize, Color.BLACK, maxWidth);
            if (hasSummary) {
                // The summary starts below the title's laid-out height plus a gap of 4/158 of the
                // height. At height 316 that gap is 8 px.
                summaryY = titleY + titleLayout.getHeight() + 4f * height/158;
                summaryLayout = createLayout(summary, summarySize, Color.BLACK, maxWidth);
            }

            invalidate();
        }
    }
}
