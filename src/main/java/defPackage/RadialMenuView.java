/*
 * Draws a two-circle radial menu anchored near the bottom centre of its bounds, with one item view
 * per tab key placed on an arc and a toggle button that is always the last child. setMenus must
 * run first: it adds the hidden items and then the toggle, and onLayout, collapse and the reveal
 * animation all rely on that child order. show makes the view visible and grows both circles; when
 * that ends, an arc sweep reveals the items one at a time and only then marks the menu expanded.
 * Tapping an item reports its position through onMenuClick and hides the menu at once, while
 * tapping the toggle or the background shrinks it first.
 */
package defPackage;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.Iterator;
import java.util.List;

import quanodor.Counter;
import kotlin.TypeCastException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import quanodor.StringDecryptor;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class RadialMenuView extends ViewGroup {
    private float centerY;
    private final float bottomMargin;
    private final Paint outerPaint;
    private float outerRadius;
    /**
     * Subtracted from outerRadius when drawing the white circle: 0 draws it at full size, and
     * outerRadius - innerRadius shrinks it down to innerRadius.
     */
    private float animatedOuterRadius;
    private final float buttonOffset;
    /**
     * Degrees taken off the arc before it is split between items in onLayout.
     */
    private int itemSpacing = 8;
    private float innerRadius = 72.0F;
    /**
     * Subtracted from innerRadius when drawing the coloured circle, so innerRadius hides it and 0
     * shows it fully.
     */
    private float animatedRadius = innerRadius;
    private final Paint innerPaint;
    private float centerX;
    /**
     * Becomes true only after the item reveal finishes, and false again when the menu hides;
     * collapse does nothing while it is false, including during the expand animation.
     */
    private boolean expanded;
    private Function1<? super Integer, Unit> onMenuClick;
    /**
     * Angle in degrees of the first item; onLayout places each later item angleStep degrees
     * further clockwise.
     */
    private int startAngle;
    /**
     * Total arc in degrees that the items span once they are revealed; startAngle runs from 172 -
     * 210 = -38 when collapsed up to 172 when fully revealed.
     */
    private int sweepAngle = 172;
    private final int buttonPadding;

    /**
     * These static accessors let the anonymous listeners below reach private state and methods.
     */
    public static final void expandMenu(RadialMenuView menu) {
        menu.animateChildrenIn();
    }

    public static final void setAnimatedRadius(RadialMenuView menu, float value) {
        menu.animatedRadius = value;
    }

    public static final void setStartAngle(RadialMenuView menu, int value) {
        menu.startAngle = value;
    }

    public static final void collapseMenu(RadialMenuView menu, boolean animate) {
        menu.collapse(animate);
    }

    public static final int getSweepAngle(RadialMenuView menu) {
        return menu.sweepAngle;
    }

    public static final void setAnimatedOuterRadius(RadialMenuView menu, float value) {
        menu.animatedOuterRadius = value;
    }

    public static final void setExpanded(RadialMenuView menu, boolean value) {
        menu.expanded = value;
    }

    public static final void makeChildrenVisible(RadialMenuView menu) {
        menu.showChildren();
    }

    public final Function1<Integer, Unit> getOnMenuClick() {
        return (Function1<Integer, Unit>) onMenuClick;
    }

    public final void setOnMenuClick(Function1<? super Integer, Unit> listener) {
        onMenuClick = listener;
    }

    public RadialMenuView(Context context, AttributeSet attrs) throws Throwable {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        this.bottomMargin = dpToPx(getContext(), 28.0F);
        // Placeholder until the first onMeasure recomputes both radii from the measured width.
        this.outerRadius = 420.0F;
        this.animatedOuterRadius = this.outerRadius;
        this.buttonOffset = dpToPx(getContext(), 26.0F);
        this.buttonPadding = MathKt.roundToInt(dpToPx(getContext(), 5.0F));

        this.innerPaint = new Paint();
        Paint inner = this.innerPaint;
        inner.setAntiAlias(true);
        inner.setColor(context.getColor(R.color.colorPrimary));
        this.outerPaint = new Paint();
        Paint outer = this.outerPaint;
        outer.setAntiAlias(true);
        outer.setColor(-1);
        // A ViewGroup skips onDraw by default; this turns drawing on so the circles are painted.
        this.setWillNotDraw(false);
        // Starts at the collapsed angle, -38, which is where the reveal animation begins.
        this.startAngle = sweepAngle - 210;
        // Tapping the area outside the items closes the menu with the animation.
        this.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                close();
            }
        }));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth;
        int desiredHeight;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int size;
        // With an exact size on both axes, the shorter side becomes the width and the longer side
        // the height, so an exact 1920x1080 is measured 1080x1920.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            size = Math.min(width, height);
            desiredHeight = Math.max(width, height);
            desiredWidth = size;
        } else {
            // Otherwise each side uses its suggested minimum, or the display's shorter side when
            // that minimum is 0, so with no minimums the view is square.
            size = this.getSuggestedMinimumWidth();
            desiredWidth = size == 0 ? this.getDefaultWidth() : size;
            size = this.getSuggestedMinimumHeight();
            desiredHeight = size == 0 ? this.getDefaultWidth() : size;
        }

        this.setMeasuredDimension(desiredWidth, desiredHeight);
        // Both radii follow the width: for 1080 px, the outer radius is 1080 * 2 / 3 / 2 = 360 and
        // the inner is 1080 * 74 / 360 / 2 = 111, with integer division before the final float
        // divide.
        this.outerRadius = desiredWidth * 2 / 3 / 2.0F;
        this.innerRadius = desiredWidth * 74 / 360 / 2.0F;
        this.centerX = desiredWidth / 2.0F;
        // The reference point is the bottom edge; onDraw and onLayout lift it by buttonOffset or
        // bottomMargin.
        this.centerY = (float) desiredHeight;
        Counter.IntHolder measureSpec = new Counter.IntHolder();

        for (int index = 0; index < this.getChildCount(); ++index) {
            View child = this.getChildAt(index);
            Intrinsics.checkNotNullExpressionValue(child, StringDecryptor.decrypt(""));
            // The toggle is measured innerRadius square and each item outerRadius - innerRadius
            // square, which is 111 and 249 px for a 1080 px width.
            if (child.getId() == R.id.rb) {
                measureSpec.value = MeasureSpec.makeMeasureSpec((int) this.innerRadius, MeasureSpec.EXACTLY);
            } else {
                measureSpec.value = MeasureSpec.makeMeasureSpec((int) (this.outerRadius - this.innerRadius), MeasureSpec.EXACTLY);
            }

            child.measure(measureSpec.value, measureSpec.value);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Counter.IntHolder left = new Counter.IntHolder();
        Counter.IntHolder top = new Counter.IntHolder();
        Counter.IntHolder right = new Counter.IntHolder();
        Counter.IntHolder bottom = new Counter.IntHolder();
        // Splits the arc minus itemSpacing across the gaps between items, and childCount - 2 is
        // the item count minus one: 5 items give (172 - 8) / 4 = 41 degrees, while a single item
        // gets the whole 164.
        int angleStep = (sweepAngle - itemSpacing) / Math.max(this.getChildCount() - 2, 1);

        // Menu items (all children but the last) are placed on an arc around the toggle button.
        for (Iterator iterator = ((Iterable) RangesKt.until(0, this.getChildCount() - 1)).iterator(); iterator.hasNext(); ) {
            int index = ((IntIterator) iterator).nextInt();
            View child = this.getChildAt(index);
            Intrinsics.checkNotNullExpressionValue(child, StringDecryptor.decrypt(""));
            // Items still hidden by the reveal are skipped and keep their previous bounds.
            if (child.getId() != R.id.rb && child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                // Each index steps the angle clockwise from startAngle; fully revealed with 5
                // items, that gives 172, 131, 90, 49 and 8 degrees.
                double angle = Math.toRadians(this.startAngle - index * angleStep * 1.0);
                int halfWidth = childWidth / 2;
                // The centre of each item sits half its width beyond the inner radius.
                double distance = this.innerRadius + halfWidth;
                double offsetY = Math.sin(angle) * distance;
                left.value = MathKt.roundToInt(this.centerX + Math.cos(angle) * distance - halfWidth);
                // Screen y grows downward, so the sine term is subtracted; buttonOffset lifts the
                // arc's centre to the white circle's centre used in onDraw.
                top.value = MathKt.roundToInt(this.centerY - offsetY - childHeight / 2 - this.buttonOffset);
                right.value = left.value + childWidth;
                bottom.value = top.value + childHeight;
                child.layout(left.value, top.value, right.value, bottom.value);
            }
        }

        View toggleButton = this.findViewById(R.id.rb);
        int measuredWidth = this.getMeasuredWidth();
        Intrinsics.checkNotNullExpressionValue(toggleButton, StringDecryptor.decrypt(""));
        // The toggle is centred horizontally, with its centre bottomMargin above the bottom edge,
        // where onDraw centres the coloured circle.
        left.value = (measuredWidth - toggleButton.getMeasuredWidth()) / 2;
        right.value = left.value + toggleButton.getMeasuredWidth();
        top.value = (int) (this.centerY - this.bottomMargin - toggleButton.getMeasuredHeight() / 2);
        bottom.value = top.value + toggleButton.getMeasuredHeight();
        toggleButton.layout(left.value, top.value, right.value, bottom.value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, StringDecryptor.decrypt(""));
        super.onDraw(canvas);
        // White circle with radius outerRadius - animatedOuterRadius, which grows from innerRadius
        // to outerRadius as the offset goes to 0.
        canvas.drawCircle(this.centerX, (float) ((double) this.centerY - (double) this.buttonOffset), this.outerRadius - this.animatedOuterRadius, this.outerPaint);
        // Coloured circle behind the toggle with radius innerRadius - animatedRadius, which runs
        // from 0 up to innerRadius on expand.
        canvas.drawCircle(this.centerX, (float) ((double) this.centerY - (double) this.bottomMargin), this.innerRadius - this.animatedRadius, this.innerPaint);
    }

    /**
     * Each call appends views; the toggle is added after the items so it is the last child, which
     * onLayout, collapse and animateChildrenIn depend on.
     */
    public final void setMenus(List<TabKey> menus) {
        Intrinsics.checkNotNullParameter(menus, StringDecryptor.decrypt(""));
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        if (inflater != null) {
            int position = 0;
            Iterator iterator = menus.iterator();

            while (iterator.hasNext()) {
                Object item = iterator.next();
                int i = position++;
                // The running position goes negative only if the int counter wraps, and that case
                // throws instead of tagging a view with a bad index.
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                }

                TabKey tabKey = (TabKey) item;
                View view = inflater.inflate(R.layout.cn, null);
                if (view != null) {
                    ((ImageView) view.findViewById(R.id.rc)).setVisibility(View.VISIBLE);
                    ((ImageView) view.findViewById(R.id.rc)).setImageResource(tabKey.getIndex());
                    // The label is made visible only for a non-null, non-blank name; otherwise the
                    // layout's own visibility stands.
                    if (!(tabKey.getName() == null || StringsKt.isBlank(tabKey.getName()))) {
                        ((TextView) view.findViewById(R.id.rd)).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.rd)).setText(tabKey.getName());
                    }

                    // The tag holds the list position, which the click handler reads back and
                    // passes to onMenuClick.
                    view.setTag(Integer.valueOf(i));
                    view.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                        public final void onClick(View it) {
                            Intrinsics.checkNotNullExpressionValue(it, StringDecryptor.decrypt(""));
                            Object tag = it.getTag();
                            if (tag == null) {
                                throw new TypeCastException(StringDecryptor.decrypt(""));
                            } else {
                                int index = (Integer) tag;
                                Function1<Integer, Unit> function1 = getOnMenuClick();
                                if (function1 != null) {
                                    function1.invoke(index);
                                }

                                // After the callback, the menu hides at once without the shrinking
                                // animation.
                                collapseMenu(RadialMenuView.this, false);
                            }
                        }
                    }));
                    // Items start hidden, and animateChildrenIn reveals them.
                    view.setVisibility(View.GONE);
                    this.addView(view);
                }
            }

            // The toggle is created in code with the fixed id that onMeasure, onLayout and the
            // animations use to find it.
            ImageView toggleButton = new ImageView(this.getContext());
            toggleButton.setId(R.id.rb);
            toggleButton.setImageResource(R.drawable.xu);
            // Starts at -45, the end value of the toggle animator in the expand set.
            toggleButton.setRotation(-45.0F);
            int padding = this.buttonPadding;
            toggleButton.setPadding(padding, padding, padding, padding);
            toggleButton.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                public final void onClick(View v) {
                    RadialMenuView.this.collapse(true);
                }
            }));
            this.addView((View) toggleButton);
        }

    }

    public final void show() {
        this.setVisibility(View.VISIBLE);
        this.animateExpand();
    }

    /**
     * Reports visibility, so it is already true while the expand animation runs and stays true
     * until the collapse animation ends, unlike the expanded flag.
     */
    public final boolean isOpen() {
        return this.getVisibility() == View.VISIBLE;
    }

    public final void close() {
        this.collapse(true);
    }

    private final void collapse(boolean animated) {
        if (expanded) {
            // Resets the angle so the next reveal starts again from -38 degrees.
            this.startAngle = sweepAngle - 210;
            // Hides every child except the last, so the toggle stays visible until the whole view
            // is hidden.
            Iterator iterator = ((Iterable) RangesKt.until(0, this.getChildCount() - 1)).iterator();

            while (iterator.hasNext()) {
                int index = ((IntIterator) iterator).nextInt();
                View child = this.getChildAt(index);
                if (child != null) {
                    child.setVisibility(8);
                }
            }

            if (animated) {
                this.animateCollapse();
            } else {
                // Without animation, the flag and the visibility change immediately; with
                // animation they change in the collapse set's end callback.
                this.expanded = false;
                this.setVisibility(8);
            }
        }

    }

    private final void animateCollapse() {
        // Reverses the expand: both offsets run from 0 back up, 0 to 111 and 0 to 249 for a 1080
        // px width, so both circles shrink.
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0F, this.innerRadius});
        animator.addUpdateListener((ValueAnimator.AnimatorUpdateListener) (new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator it) {
                RadialMenuView menu = RadialMenuView.this;
                Intrinsics.checkNotNullExpressionValue(it, StringDecryptor.decrypt(""));
                Object value = it.getAnimatedValue();
                if (value == null) {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                } else {
                    setAnimatedRadius(menu, ((Float) value).floatValue());
                    RadialMenuView.this.invalidate();
                }
            }
        }));
        // This listener only stores the value; the redraw comes from the inner animator's
        // invalidate, since both run in the same set.
        ValueAnimator animatorOuter = ValueAnimator.ofFloat(new float[]{0.0F, this.outerRadius - this.innerRadius});
        animatorOuter.addUpdateListener((ValueAnimator.AnimatorUpdateListener) (new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator it) {
                RadialMenuView menu = RadialMenuView.this;
                Intrinsics.checkNotNullExpressionValue(it, StringDecryptor.decrypt(""));
                Object value = it.getAnimatedValue();
                if (value == null) {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                } else {
                    setAnimatedOuterRadius(menu, ((Float) value).floatValue());
                }
            }
        }));
        View toggleButton = this.findViewById(R.id.rb);
        // Without the toggle, no animation starts, and the flag and visibility are left unchanged.
        if (toggleButton != null) {
            ObjectAnimator rotationAnimation = ObjectAnimator.ofFloat(toggleButton, StringDecryptor.decrypt(""), new float[]{-45.0F, 0.0F});
            ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(this, StringDecryptor.decrypt(""), new float[]{1.0F, 0.0F});
            AnimatorSet collapseSet = new AnimatorSet();
            // All four animators share the set's 100 ms duration.
            collapseSet.setDuration(100L);
            collapseSet.addListener((Animator.AnimatorListener) (new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    Intrinsics.checkNotNullParameter(animation, StringDecryptor.decrypt(""));
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    Intrinsics.checkNotNullParameter(animation, StringDecryptor.decrypt(""));
                    expanded = false;
                    setVisibility(8);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    Intrinsics.checkNotNullParameter(animation, StringDecryptor.decrypt(""));
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    Intrinsics.checkNotNullParameter(animation, StringDecryptor.decrypt(""));
                }
            }));
            collapseSet.playTogether((Animator) animator, (Animator) animatorOuter, (Animator) rotationAnimation, (Animator) alphaAnimation);
            collapseSet.start();
        }

    }

    private final void animateExpand() {
        // Drives animatedRadius from innerRadius to 0, so the coloured circle grows from nothing
        // to full size.
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{this.innerRadius, 0.0F});
        animator.addUpdateListener((ValueAnimator.AnimatorUpdateListener) (new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator it) {
                RadialMenuView menu = RadialMenuView.this;
                Intrinsics.checkNotNullExpressionValue(it, StringDecryptor.decrypt(""));
                Object value = it.getAnimatedValue();
                if (value == null) {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                } else {
                    setAnimatedRadius(menu, ((Float) value).floatValue());
                    RadialMenuView.this.invalidate();
                }
            }
        }));
        // Takes the white circle's offset from outerRadius - innerRadius to 0, growing the circle
        // from innerRadius to outerRadius; its redraw relies on the other animator's invalidate.
        ValueAnimator animatorOuter = ValueAnimator.ofFloat(new float[]{this.outerRadius - this.innerRadius, 0.0F});
        animatorOuter.addUpdateListener((ValueAnimator.AnimatorUpdateListener) (new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator it) {
                RadialMenuView menu = RadialMenuView.this;
                Intrinsics.checkNotNullExpressionValue(it, StringDecryptor.decrypt(""));
                Object value = it.getAnimatedValue();
                if (value == null) {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                } else {
                    setAnimatedOuterRadius(menu, ((Float) value).floatValue());
                }
            }
        }));
        View toggleButton = this.findViewById(R.id.rb);
        if (toggleButton != null) {
            ObjectAnimator rotationAnimation = ObjectAnimator.ofFloat(toggleButton, StringDecryptor.decrypt(""), new float[]{0.0F, -45.0F});
            // Animates one property of this view from 0.2 to 1 and one of the toggle from 0 to
            // -45, the reverse of the collapse set's values.
            ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(this, StringDecryptor.decrypt(""), new float[]{0.2F, 1.0F});
            AnimatorSet expandSet = new AnimatorSet();
            // All four animators run together over 150 ms.
            expandSet.setDuration(150L);
            expandSet.addListener((Animator.AnimatorListener) (new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    Intrinsics.checkNotNullParameter(animation, StringDecryptor.decrypt(""));
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    Intrinsics.checkNotNullParameter(animation, StringDecryptor.decrypt(""));
                    // The item reveal begins only after the circles finish growing.
                    expandMenu(RadialMenuView.this);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    Intrinsics.checkNotNullParameter(animation, StringDecryptor.decrypt(""));
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    Intrinsics.checkNotNullParameter(animation, StringDecryptor.decrypt(""));
                }
            }));
            expandSet.playTogether((Animator) animator, (Animator) animatorOuter, (Animator) rotationAnimation, (Animator) alphaAnimation);
            expandSet.start();
        }

    }

    // Sweeps the start angle from 210 degrees down to 0, revealing the items one by one.
    private final void animateChildrenIn() {
        // childCount - 1 is the number of items, so each item owns an equal slice of the 210
        // degrees; with 5 items the slice is 42.
        int sweepPerChild = 210 / (this.getChildCount() - 1);
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{210, 0});
        animator.setDuration(200L);
        animator.addUpdateListener((ValueAnimator.AnimatorUpdateListener) (new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator it) {
                Intrinsics.checkNotNullExpressionValue(it, StringDecryptor.decrypt(""));
                Object animatedValue = it.getAnimatedValue();
                if (animatedValue == null) {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                } else {
                    int value = (Integer) animatedValue;
                    // Maps the swept angle to the child to show: with slices of 42, value 126
                    // gives (210 - 126) / 42 = 2, and value 0 gives index 5, the toggle.
                    int childIndex = (210 - value) / sweepPerChild;
                    View child = RadialMenuView.this.getChildAt(childIndex);
                    if (child != null) {
                        child.setVisibility(0);
                    }
                    RadialMenuView menu = RadialMenuView.this;
                    // startAngle becomes 172 - value, rising from -38 to 172 so the visible items
                    // rotate into place; requestLayout reruns onLayout with the new angle.
                    setStartAngle(menu, getSweepAngle(menu) - value);
                    RadialMenuView.this.requestLayout();
                }
            }
        }));
        animator.addListener((Animator.AnimatorListener) (new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Intrinsics.checkNotNullParameter(animation, StringDecryptor.decrypt(""));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Intrinsics.checkNotNullParameter(animation, StringDecryptor.decrypt(""));
                // The flag is set only here, so collapse has no effect until the reveal completes;
                // showChildren then makes visible any item that the sampled frames skipped.
                expanded = true;
                makeChildrenVisible(RadialMenuView.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Intrinsics.checkNotNullParameter(animation, StringDecryptor.decrypt(""));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Intrinsics.checkNotNullParameter(animation, StringDecryptor.decrypt(""));
            }
        }));
        animator.start();

    }

    private final void showChildren() {
        // Walks all children, including the toggle, and stops at the first missing one.
        Iterator iterator = ((Iterable) RangesKt.until(0, this.getChildCount())).iterator();

        while (iterator.hasNext()) {
            int index = ((IntIterator) iterator).nextInt();
            View child = this.getChildAt(index);
            if (child == null) {
                break;
            }

            if (child.getVisibility() == View.GONE) {
                child.setVisibility(View.VISIBLE);
            }
        }
    }

    private final int getDefaultWidth() {
        Object service = this.getContext().getSystemService(WindowManager.class);
        if (service == null) {
            throw new TypeCastException(StringDecryptor.decrypt(""));
        } else {
            Display display = ((WindowManager) service).getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            // Uses the display's shorter side, such as 1080 on a 1080x1920 screen, so the square
            // default fits either orientation.
            return Math.min(dm.widthPixels, dm.heightPixels);
        }
    }

    private final float dpToPx(Context context, float valueInDp) {
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, StringDecryptor.decrypt(""));
        // Adds 0.5 for rounding, but the result stays a float: at density 3, 28 dp gives 84.5 px
        // and 5 dp gives 15.5, which roundToInt turns into 16 for the button padding.
        return valueInDp * resources.getDisplayMetrics().density + 0.5F;
    }
}
