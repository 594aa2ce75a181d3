/*
 * Draws a drawable, a bundled resource when none is given, with a StaticLayout of text on top,
 * both through the layer matrix at the drawable's intrinsic size. fitText, also reached through
 * refresh, lowers the text size from the maximum in 2 px steps until the text fits the height of
 * textBounds. If it still overflows at the minimum, fitText cuts the text at the last fitting line
 * and appends a suffix. draw needs the layout that only fitText builds, so a successful fitText
 * with non-empty text must come before the first draw.
 */
package quanodor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.appcompat.content.res.AppCompatResources;

import com.belsaren.quanodor.free.lenovo.R;

public class TextLayer extends Layer {

    private final Context context;
    private final TextPaint textPaint;
    private final Rect boundsRect;
    private final Rect textBounds;
    private final static String truncationSuffix = StringDecryptor.decrypt("kunF");
    private float spacingMultiplier = 1.0f;
    private float spacingAddition = 0.0f;
    private float minTextSize;
    private float maxTextSize;

    private Layout.Alignment alignment;
    private Drawable drawable;
    private StaticLayout layout;
    private String text;

    public TextLayer(Context context) {
        this(context, null);
    }

    public TextLayer(Context context, Drawable sticker) {
        this.context = context;
        this.drawable = sticker;
        // The drawable must be assigned before the rectangles below, since getWidth and getHeight
        // read it.
        if (sticker == null) {
            this.drawable = AppCompatResources.getDrawable(context, R.drawable.l8);
        }
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        boundsRect = new Rect(0, 0, getWidth(), getHeight());
        textBounds = new Rect(0, 0, getWidth(), getHeight());
        // spToPx uses scaledDensity, so both limits follow the user's font scale.
        minTextSize = spToPx(6f);
        maxTextSize = spToPx(32f);
        alignment = Layout.Alignment.ALIGN_CENTER;
        textPaint.setTextSize(maxTextSize);
        textPaint.setColor(Color.WHITE);
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public void draw(Canvas canvas, int mode) {
        Matrix matrix = getMatrix();
        canvas.save();
        canvas.concat(matrix);
        if (drawable != null) {
            drawable.setBounds(boundsRect);
            drawable.draw(canvas);
        }
        canvas.restore();
        canvas.save();
        canvas.concat(matrix);
        // Full-width bounds centre the text vertically in the whole drawable; otherwise it is
        // offset to textBounds and centred in that box. Integer halves: height 200 and layout 80
        // give a shift of 60.
        if (textBounds.width() == getWidth()) {
            canvas.translate(0, getHeight() / 2 - layout.getHeight() / 2);

        } else {
            canvas.translate(textBounds.left, textBounds.top + textBounds.height() / 2 - layout.getHeight() / 2);
        }
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        if (drawable != null) {
            return drawable.getIntrinsicWidth();
        }
        return 0;
    }

    @Override
    public int getHeight() {
        if (drawable != null) {
            return drawable.getIntrinsicHeight();
        }
        return 0;
    }

    @Override
    public void recycle() {
        super.recycle();
        if (drawable != null) {
            // Afterwards getWidth and getHeight report 0.
            drawable = null;
        }
    }


    public TextLayer setText(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }

    /** The layer's refresh lays its text out again. */
    @Override
    public void refresh() {
        fitText();
    }

    public TextLayer fitText() {
        int textHeight = textBounds.height();
        int textWidth = textBounds.width();
        CharSequence text = getText();
        // Empty text or zero-sized bounds, as with no drawable at construction, leave the previous
        // layout in place.
        if (text != null && text.length() > 0 && textHeight > 0 && textWidth > 0) {
            float minTextSize = this.minTextSize;
            float maxTextSize = this.maxTextSize;
            if (maxTextSize > 0) {
                float textSize = maxTextSize;
                int h = measureHeight(text, textWidth, textSize);
                // With a maximum of 96 and a minimum of 17, sizes 96, 94 and so on down to 19 are
                // tried, and Math.max turns the next step into 17 instead of 15.
                while (h > textHeight && textSize > minTextSize) {
                    textSize = Math.max(textSize - 2, minTextSize);
                    h = measureHeight(text, textWidth, textSize);
                }

                // Truncation only happens when even the minimum size overflows.
                if (textSize == minTextSize && h > textHeight) {
                    TextPaint textPaint = new TextPaint(this.textPaint);
                    textPaint.setTextSize(textSize);
                    StaticLayout layout = new StaticLayout(text, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAddition, false);
                    if (layout.getLineCount() > 0) {
                        // The line at the bottom edge of the bounds is treated as cut off, so the
                        // line above it is the last one kept.
                        int l = layout.getLineForVertical(textHeight) - 1;

                        if (l >= 0) {
                            int lineStart = layout.getLineStart(l);
                            int lineEnd = layout.getLineEnd(l);
                            float lineWidth = layout.getLineWidth(l);
                            float suffixWidth = textPaint.measureText(truncationSuffix);

                            int subTextEnd = lineEnd;
                            // Characters are dropped from the end of that line until it fits the
                            // width together with the suffix.
                            while (textWidth < (lineWidth + suffixWidth)) {
                                --subTextEnd;
                                lineWidth = textPaint.measureText(text.subSequence(lineStart, subTextEnd + 1).toString());
                            }
                            // The shortened string replaces the stored text, so later refits start
                            // from it rather than from the full text.
                            setText(text.subSequence(0, subTextEnd) + truncationSuffix);
                        }
                    }
                }
                // measureHeight left the shared paint at the last size tried, so the chosen size
                // is set again before the final layout is built.
                this.textPaint.setTextSize(textSize);
                this.layout = new StaticLayout(this.text, this.textPaint, textBounds.width(), this.alignment, this.spacingMultiplier, this.spacingAddition, true);
            }
        }
        return this;
    }

    protected int measureHeight(CharSequence text, int textWidth, float textSize) {
        textPaint.setTextSize(textSize);
        // Each probe builds a throwaway layout, and only its height is used; the alignment does
        // not change that height.
        StaticLayout layout = new StaticLayout(text, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAddition, true);
        return layout.getHeight();
    }

    private float spToPx(float sp) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return sp * scale;
    }
}
