/*
 * Places children left to right in wrapped lines, hiding children that do not fit and lines beyond
 * maxLines. onMeasure sets each child's visibility, sums line widths and heights into the measured
 * size, and records in measuredCount how many children it examined. onLayout regroups the visible
 * children into lines, reverses each line for right-to-left locales, shifts it by gravity and
 * positions the children, counting those shown in visibleCount. The line lists are rebuilt on
 * every layout pass.
 */
package defPackage;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import androidx.core.text.TextUtilsCompat;
import quanodor.StringDecryptor;

public class TagFlowLayout2 extends ViewGroup {
    private static final String tag = StringDecryptor.decrypt("");
    /**
     * Rebuilt by each onLayout call. Line i's children, height and total width share index i
     * across these three lists.
     */
    protected List<List<View>> childLines = new ArrayList<>();
    protected List<Integer> lineHeights = new ArrayList<>();
    protected List<Integer> lineWidths = new ArrayList<>();
    /**
     * -1 keeps lines at the left padding, 0 centres them, and 1 aligns them right. Any other value
     * leaves left where the previous line ended.
     */
    private int gravity;
    private List<View> currentLine = new ArrayList<>();

    /**
     * visibleCount is reset and recounted by each onLayout call.
     */
    public int maxLines = 10;
    public int visibleCount = 0;
    protected int measuredCount = 0;

    public TagFlowLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);

        // When the attribute is unset, right-to-left locales default to gravity 1 and all others
        // to -1.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
            gravity = ta.getInt(R.styleable.TagFlowLayout_gravity, 1);
        } else {
            gravity = ta.getInt(R.styleable.TagFlowLayout_gravity, -1);
        }

        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int modeWidth1Line = 0;
        int modeHeight1Line = 0;

        int width = 0;
        int height = 0;
        // lineCount starts at 1 for the line being filled. The loop stops once it passes maxLines
        // + 1, so later children are not measured and keep their previous visibility.
        int lineCount = 1;

        int cWidth = 0;
        int cHeight = 0;

        int cCount = getChildCount();

        measuredCount = 0;

        for (int i = 0; i < cCount; i++) {
            if (lineCount > maxLines + 1) {
                break;
            }

            measuredCount++;
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            cWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            cHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            if (i + 1 < cCount) {
                View child1 = getChildAt(i + 1);
                measureChildWithMargins(child1, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp1 = (MarginLayoutParams) child1.getLayoutParams();
                int cWidth1 = child1.getMeasuredWidth() + lp1.leftMargin + lp1.rightMargin;
            }

            // A child wider than the whole layout is hidden.
            boolean tooWide = cWidth > sizeWidth;

            // A child is shown only while lineCount is within maxLines and the child fits the full
            // width. That width includes padding here, while the wrap test below subtracts the
            // padding.
            if (lineCount <= maxLines && !tooWide) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }

            if (child.getVisibility() != View.GONE) {
                // Example: with 300 available after padding and children 120 wide, two fit (240).
                // The third makes 360, which exceeds 300, so lineCount becomes 2, the first line's
                // height is added, and the third child opens the new line.
                if (cWidth + modeWidth1Line > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                    lineCount++;
                    // A wrap beyond maxLines still counts the line but does not add it to width or
                    // height.
                    if (lineCount <= maxLines) {
                        width = Math.max(width, modeWidth1Line);
                        height += modeHeight1Line;
                        modeWidth1Line = cWidth;
                        modeHeight1Line = cHeight;
                    }
                } else {
                    modeHeight1Line = Math.max(modeHeight1Line, cHeight);
                    modeWidth1Line += cWidth;
                }

                // The last child folds the open line into the totals whether or not it was shown,
                // which the GONE branch repeats.
                if (i == cCount - 1) {
                    width = Math.max(modeWidth1Line, width);
                    height += modeHeight1Line;
                }
            } else {
                if (i == cCount - 1) {
                    width = Math.max(modeWidth1Line, width);
                    height += modeHeight1Line;
                }
            }
        }

        // An EXACTLY spec uses the given size. Any other mode uses the summed content plus
        // padding.
        setMeasuredDimension(
                (modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width + getPaddingLeft() + getPaddingRight(),
                (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height + getPaddingTop() + getPaddingBottom()
        );
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        childLines.clear();
        lineHeights.clear();
        currentLine.clear();
        lineWidths.clear();

        int width = getWidth();
        int childCount = getChildCount();
        int lineWidth = 0;
        int lineHeight = 0;

        for (int i = 0; i < childCount; i++) {
            // Stops once i exceeds the count from the last measure pass, so later children are not
            // placed.
            if (i > measuredCount) {
                break;
            }
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // When the child does not fit, the open line's height, width and children are stored,
            // and the child starts a new list.
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                lineHeights.add(lineHeight);
                childLines.add(currentLine);
                lineWidths.add(lineWidth);
                lineWidth = 0;
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                currentLine = new ArrayList<>();
            }
            lineWidth = lineWidth + childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            currentLine.add(child);
        }
        // The last open line is always stored, so childLines has at least one entry even when
        // there are no children.
        lineHeights.add(lineHeight);
        lineWidths.add(lineWidth);
        childLines.add(currentLine);

        int left = getPaddingLeft();
        int top = getPaddingTop();

        int lineNum = childLines.size();
        visibleCount = 0;
        for (int i = 0; i < lineNum; i++) {
            currentLine = childLines.get(i);
            lineHeight = lineHeights.get(i);

            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
                // Reversing the list changes the placement order within the line only, not which
                // children belong to it.
                Collections.reverse(currentLine);
            }

            lineWidth = lineWidths.get(i);
            if (gravity != -1) {
                switch (gravity) {
                    case 0:
                        left = getPaddingLeft() + (width - getPaddingLeft() - getPaddingRight() - lineWidth) / 2;
                        break;
                    case 1:
                        left = width - getPaddingRight() - lineWidth;
                    default:
                        break;
                }
            } else {
                left = getPaddingLeft();
            }

            for (int j = 0; j < currentLine.size(); j++) {
                View child = currentLine.get(j);
                // Lines at index maxLines or later are hidden, overriding what onMeasure set.
                // Children of earlier lines are made visible.
                if (i >= maxLines) {
                    child.setVisibility(GONE);
                } else {
                    child.setVisibility(VISIBLE);
                }
                if (child.getVisibility() == GONE) {
                    continue;
                }
                visibleCount++;

                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);
                // left advances by the child's full width including margins, so the next child
                // starts after this one's right margin.
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Lines stack by the height of their tallest child, including margins.
            top += lineHeight;
        }
    }

    /**
     * Margin params are required because both passes cast each child's params to
     * MarginLayoutParams.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
