/*
 * An editable text view that can paint a rounded, colored highlight behind its text and can render
 * itself into a bitmap. Each layout pass calls updateBounds, which stores one rectangle for the
 * last line and one for every line above it. Both draw and toBitmap pass those rectangles to
 * drawBackground, which fills either a single rounded rectangle or a stepped outline joining the
 * two. The chosen color (currentColor) goes to the text when the highlight is off and to the
 * highlight paint when it is on; in that case the text switches to black or white for contrast.
 * The highlight is always painted before the text, so the glyphs sit on top of it.
 */
package defPackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

import quanodor.AndroidUtils;
import quanodor.BidiUtils;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import quanodor.StringDecryptor;
import kotlin.text.StringsKt;

public final class BackgroundTextView extends androidx.appcompat.widget.AppCompatEditText {
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BackgroundTextView.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))};
    /**
     * Set in onTextChanged from BidiUtils.isRightToLeft on the new text; when true, the bounds
     * cover the whole view and the highlight is one rounded rectangle.
     */
    private boolean multiline;
    private boolean showBackground;
    /**
     * Fill color of the highlight; 0 makes the paint fully transparent, so nothing shows even with
     * the highlight on.
     */
    private int textBackgroundColor;
    /**
     * Corner radius of 12dp converted to pixels; it is also the upper limit for each corner curve
     * in the stepped outline.
     */
    private final float radius = AndroidUtils.dpToPx(getContext(), 12.0f);
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the rounded edges.
     */
    private final Paint paint = new Paint(1);
    /**
     * Both rectangles are rewritten by updateBounds after each layout; firstLineBounds is zeroed
     * when there is only one line.
     */
    private Rect lastLineBounds = new Rect();
    private Rect firstLineBounds = new Rect();
    /**
     * The Path is created on first use, then reset and reused on every draw, so drawing does not
     * allocate a new path each frame.
     */
    private final Lazy backgroundPathHolder$delegate = LazyKt.lazy(BackgroundPathFactory.INSTANCE);
    /**
     * Starts at -1, which is opaque white in ARGB, until setColor or setCurrentColor changes it.
     */
    private int currentColor = -1;

    public BackgroundTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(attributeSet, StringDecryptor.decrypt(""));
        initPaint();
    }

    public final boolean isBackgroundVisible() {
        return this.showBackground;
    }

    /**
     * Reapplies the stored color so that it moves from the text to the highlight paint, or back,
     * when the mode flips.
     */
    public final void setBackgroundVisible(boolean z) {
        this.showBackground = z;
        applyColor(this.currentColor);
        invalidate();
    }

    public final int getCurrentColor() {
        return this.currentColor;
    }

    /**
     * Only stores the color; unlike setColor, it neither applies the color nor repaints.
     */
    public final void setCurrentColor(int i) {
        this.currentColor = i;
    }

    /**
     * Picks a readable text color: a white highlight (-1) gets opaque black text (0xFF000000), any
     * other nonzero color gets white text, and 0 leaves the text color unchanged.
     */
    private final void setTextBackgroundColor(int i) {
        if (i == -1) {
            setTextColor(-16777216);
        } else if (i != 0) {
            setTextColor(-1);
        }
        this.textBackgroundColor = i;
        this.paint.setColor(this.textBackgroundColor);
    }

    private final void initPaint() {
        this.paint.setColor(this.textBackgroundColor);
        this.paint.setStyle(Paint.Style.FILL);
    }

    public final Bitmap toBitmap() {
        // Height is one line height per line plus vertical padding, e.g. 40px × 3 lines + 10 + 10
        // = 140px; both sizes are clamped to at least 1 because createBitmap rejects a zero size.
        int lineHeight = (getLineHeight() * getLineCount()) + getPaddingTop() + getPaddingBottom();
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(lineHeight, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCreateBitmap);
        // Flags 3 = ANTI_ALIAS_FLAG | FILTER_BITMAP_FLAG, added to every draw made on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        drawText(canvas);
        Intrinsics.checkNotNullExpressionValue(bitmapCreateBitmap, StringDecryptor.decrypt(""));
        return bitmapCreateBitmap;
    }

    /**
     * Renders the highlight and the text onto any given canvas through a fresh StaticLayout
     * instead of the view's own drawing, so no cursor or selection appears in the output.
     */
    private final void drawText(Canvas canvas) {
        StaticLayout staticLayoutBuild;
        if (this.showBackground) {
            CharSequence text = getText();
            if (!(text == null || StringsKt.isBlank(text))) {
                drawBackground(canvas);
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // Removes the input method's composing span before the text is laid out, so its underline
        // is not rendered.
        clearComposingText();
        // The layout width is the content width, which matches the padding offset applied to the
        // origin just above.
        int width = (getWidth() - getPaddingLeft()) - getPaddingRight();
        if (Build.VERSION.SDK_INT >= 23) {
            // String.valueOf turns the Editable into a plain String, so no spans reach this
            // layout; the older constructor below receives the Editable itself.
            CharSequence textString = String.valueOf(getText());
            Editable text2 = getText();
            staticLayoutBuild = StaticLayout.Builder.obtain(textString, 0, text2 == null ? 0 : text2.length(), getPaint(), width).build();
        } else {
            staticLayoutBuild = new StaticLayout(getText(), getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        }
        staticLayoutBuild.draw(canvas);
        canvas.restore();
    }

    private final void drawBackground(Canvas canvas) {
        // One rounded rectangle is enough when the multiline flag is set, because lastLineBounds
        // then spans the whole view, and also for one-line text.
        if (this.multiline || getLineCount() < 2) {
            if (canvas == null) {
                return;
            }
            RectF rectF = new RectF(this.lastLineBounds);
            float f = this.radius;
            canvas.drawRoundRect(rectF, f, f, this.paint);
            return;
        }
        // Rounded outline around the upper lines' block joined to the shorter last line
        RectF rectF2 = new RectF(this.firstLineBounds);
        RectF rectF3 = new RectF(this.lastLineBounds);
        // Horizontal step between the upper block's right edge and the last line's right edge;
        // updateBounds clamps the last line so this value is never negative.
        float fMin = rectF2.right - rectF3.right;
        getBackgroundPath().reset();
        // Traced clockwise from the top-left: the rounded top corners of the upper block, down its
        // right side, a curve inward to the last line, then down and around the last line's bottom
        // corners; close() returns along the left edge.
        getBackgroundPath().moveTo(rectF2.left, rectF2.top + this.radius);
        getBackgroundPath().cubicTo(rectF2.left, rectF2.top + this.radius, rectF2.left, rectF2.top, rectF2.left + this.radius, rectF2.top);
        getBackgroundPath().lineTo(rectF2.right - this.radius, rectF2.top);
        getBackgroundPath().cubicTo(rectF2.right - this.radius, rectF2.top, rectF2.right, rectF2.top, rectF2.right, rectF2.top + this.radius);
        getBackgroundPath().lineTo(rectF2.right, rectF2.bottom - this.radius);
        // The two inner corners share the step, so each gets half of it when the step is under two
        // radii: a radius of 30 and a step of 40 give curves of 20 with no straight piece between
        // them.
        float f2 = fMin < this.radius * 2 ? fMin / 2.0f : this.radius;
        getBackgroundPath().cubicTo(rectF2.right, rectF2.bottom - f2, rectF2.right, rectF2.bottom, rectF2.right - f2, rectF2.bottom);
        if (fMin > this.radius * 2) {
            getBackgroundPath().lineTo(rectF3.right + f2, rectF2.bottom);
        }
        getBackgroundPath().cubicTo(rectF3.right + f2, rectF2.bottom, rectF3.right, rectF3.top, rectF3.right, rectF3.top + f2);
        // A straight run is added only when the edge is longer than two radii; otherwise the
        // corner curves meet directly.
        if (rectF3.height() > this.radius * 2) {
            getBackgroundPath().lineTo(rectF3.right, rectF3.bottom - this.radius);
        }
        getBackgroundPath().cubicTo(rectF3.right, rectF3.bottom - this.radius, rectF3.right, rectF3.bottom, rectF3.right - this.radius, rectF3.bottom);
        if (rectF3.width() > this.radius * 2) {
            getBackgroundPath().lineTo(rectF3.left + this.radius, rectF3.bottom);
        }
        getBackgroundPath().cubicTo(rectF3.left + this.radius, rectF3.bottom, rectF3.left, rectF3.bottom, rectF3.left, rectF3.bottom - this.radius);
        getBackgroundPath().close();
        // The path has already been built at this point, so a null canvas only skips the fill.
        if (canvas == null) {
            return;
        }
        canvas.drawPath(getBackgroundPath(), this.paint);
    }

    /**
     * Stores and applies the color, sending it to the text or to the highlight depending on the
     * current mode, then repaints.
     */
    public final void setColor(int i) {
        this.currentColor = i;
        applyColor(this.currentColor);
        invalidate();
    }

    private final void applyColor(int i) {
        if (this.showBackground) {
            setTextBackgroundColor(i);
        } else {
            setTextColor(i);
        }
    }

    @Override
    public void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        super.setText(charSequence, bufferType);
        if (charSequence == null) {
            return;
        }
        // Places the cursor after the last character whenever text is set.
        setSelection(charSequence.length());
    }

    @Override
    protected void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        // Recomputes the highlight rectangles after every layout pass, because the line count and
        // line widths may have changed.
        updateBounds();
    }

    @Override
    protected void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        super.onTextChanged(charSequence, i, i2, i3);
        this.multiline = BidiUtils.instance.isRightToLeft(String.valueOf(charSequence));
    }

    /**
     * Turns the laid-out line geometry into the two highlight rectangles, each widened outward by
     * the view's padding.
     */
    private final void updateBounds() {
        if (this.multiline) {
            // Full view width, with a height covering every line plus the vertical padding.
            this.lastLineBounds = new Rect(0, 0, getWidth(), (getLineHeight() * getLineCount()) + getPaddingBottom() + getPaddingTop());
            return;
        }
        Layout layout2 = getLayout();
        // Before the first layout, getLayout returns null and the previous rectangles are kept.
        if (layout2 == null) {
            return;
        }
        float lineWidth = layout2.getLineWidth(getLineCount() - 1);
        int i = (int) lineWidth;
        getLineBounds(getLineCount() - 1, this.lastLineBounds);
        getLineBounds(0, this.firstLineBounds);
        Rect rect = this.lastLineBounds;
        // The last line ends at its measured text width, not at the layout width.
        rect.right = i + getPaddingLeft();
        addPadding(rect);
        // With a single line only lastLineBounds is drawn, so the first rectangle is cleared.
        if (getLineCount() <= 1) {
            Rect rect2 = this.firstLineBounds;
            rect2.left = 0;
            rect2.top = 0;
            rect2.right = 0;
            rect2.bottom = 0;
            return;
        }
        // These steps make the two rectangles meet: with 10px padding and a last line from 90 to
        // 130, addPadding gave 80..140; this restores the top to 90, the upper block's bottom
        // becomes 90 and then 100 after its padding, and the last line's top moves to 100.
        this.lastLineBounds.top += getPaddingTop();
        this.firstLineBounds.bottom = this.lastLineBounds.top;
        addPadding(this.firstLineBounds);
        Rect rect4 = this.lastLineBounds;
        rect4.top = rect4.top + getPaddingBottom();
        // The clamp keeps the last line no wider than the block above it, so the outline's step
        // never turns outward.
        this.lastLineBounds.right = Math.min(this.firstLineBounds.right, this.lastLineBounds.right);
    }

    private final void addPadding(Rect rect) {
        rect.left -= getPaddingLeft();
        rect.top -= getPaddingTop();
        rect.right += getPaddingRight();
        rect.bottom += getPaddingBottom();
    }

    @Override
    public void draw(Canvas canvas) {
        // Any background drawable is removed on each draw, so only the custom highlight appears
        // behind the text.
        if (getBackground() != null) {
            setBackground(null);
        }
        // The highlight is drawn first so that super.draw paints the text over it; blank or empty
        // text gets no highlight.
        if (this.showBackground) {
            CharSequence text = getText();
            if (!(text == null || StringsKt.isBlank(text))) {
                drawBackground(canvas);
            }
        }
        super.draw(canvas);
    }

    /**
     * Creates the Path through BackgroundPathFactory on the first call.
     */
    private final Path getBackgroundPath() {
        return (Path) this.backgroundPathHolder$delegate.getValue();
    }
}
