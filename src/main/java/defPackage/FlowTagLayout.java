/*
 * Flow layout that places child tag views left to right and wraps them onto new lines. Lines are
 * either left-aligned (gravity -1, the default) or centered (gravity 0), and maxLine can limit
 * their number. Measuring resets every child to visible and counts lines in lineCount; in centered
 * mode it also records each line's start x in lineStarts. Layout repeats the same wrapping rule
 * and reads those values, so it depends on the measure pass before it. A TagAdapter fills the
 * layout: setTagAdapter attaches it and builds all children, and notifyDataChanged rebuilds them
 * through a weak reference to this view.
 */
package defPackage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.belsaren.quanodor.free.lenovo.R;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FlowTagLayout extends ViewGroup {
    private int gravity;
    /**
     * -1 means no line limit. 0, or any value below -1, turns off this layout's own measuring and
     * placing. A positive value caps the number of lines.
     */
    private int maxLine = -1;
    private int lineCount = 1;
    /**
     * Start x of each line in centered mode, one entry per line; measureCentered fills it and
     * layoutCentered reads it.
     */
    private List<Integer> lineStarts;
    private TagAdapter tagAdapter;

    public FlowTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlowTagLayout);
        // Defaults to -1, the left-aligned wrapping mode.
        this.gravity = ta.getInt(R.styleable.FlowTagLayout_tag_gravity, -1);
        ta.recycle();
    }

    /*外部设置MaxLine*/
    public void setMaxLine(int line) {
        // The value is only stored; it takes effect on the next measure, which this setter does
        // not request.
        maxLine = line;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With the limit turned off, the default ViewGroup measuring is used, and both layout
        // methods return without placing any child.
        if (maxLine == 0 || maxLine < -1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        switch (gravity) {
            case 0:
                measureCentered(widthMeasureSpec, heightMeasureSpec);
                break;
            case -1:
                measureWrapped(widthMeasureSpec, heightMeasureSpec);
                break;
        }
    }

    private void measureWrapped(int widthMeasureSpec, int heightMeasureSpec) {
        // curW is the x just past the last placed child and its right margin; it starts at the
        // left padding.
        int curW = getPaddingLeft();
        int curH = getPaddingTop();
        lineCount = 1;
        int parentW = 0;
        int curLineH = 0;
        int availableW = MeasureSpec.getSize(widthMeasureSpec);
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Children hidden by an earlier pass that hit maxLine are made visible again before
            // they are measured.
            child.setVisibility(View.VISIBLE);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams childLp = (MarginLayoutParams) child.getLayoutParams();
            curW += childLp.leftMargin;
            // This is the right edge the child would reach on the current line, right padding
            // included. Example: width 300, padding 10, two 100-wide children already placed gives
            // curW 210; a third child gives 320 > 300 and wraps.
            int childW = child.getMeasuredWidth() + curW + childLp.rightMargin + getPaddingRight();
            // An UNSPECIFIED width sets no limit, so every child stays on one line.
            if (modeW != MeasureSpec.UNSPECIFIED && childW > availableW) {
                //换行
                lineCount++;
                // When the line limit is hit, the count is undone, the child that would open the
                // extra line is hidden, and measuring stops. Later children are not measured in
                // this pass.
                if (maxLine > 0 && lineCount > maxLine) {
                    lineCount--;
                    child.setVisibility(View.GONE);
                    break;
                }

                curW = getPaddingLeft() + childLp.leftMargin;
                curH += curLineH;
                // Any wrap means a line filled the available width, so the layout claims the full
                // width.
                parentW = availableW;
            }
            // Line height is taken from the most recently measured child, not from the tallest
            // child on the line.
            curLineH = child.getMeasuredHeight() + childLp.topMargin + childLp.bottomMargin;
            curW = curW + child.getMeasuredWidth() + childLp.rightMargin;
        }
        // Without a wrap, the width is the content's right edge plus right padding;
        // resolveSizeAndState then fits both sizes to the parent's specs.
        parentW = Math.max(parentW, curW + getPaddingRight());
        curH = curH + curLineH + getPaddingBottom();
        setMeasuredDimension(resolveSizeAndState(parentW, widthMeasureSpec, 0),
                resolveSizeAndState(curH, heightMeasureSpec, 0));
    }

    /**
     * lineStarts is cleared on each pass, so entries from an earlier measure never mix in.
     */
    private void measureCentered(int widthMeasureSpec, int heightMeasureSpec) {
        if (lineStarts == null) {
            lineStarts = new ArrayList<>(7);
        } else {
            lineStarts.clear();
        }
        int parentW = MeasureSpec.getSize(widthMeasureSpec);
        // curLineAvailableW counts down the room left on the current line as children are added.
        int curLineAvailableW = parentW - getPaddingLeft() - getPaddingRight();
        int curW = getPaddingLeft() + getPaddingRight();
        int curH = getPaddingTop();
        int childCount = getChildCount();
        lineCount = 1;
        int curLineH = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.setVisibility(View.VISIBLE);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams childLp = (MarginLayoutParams) child.getLayoutParams();
            int childW = child.getMeasuredWidth() + childLp.leftMargin + childLp.rightMargin;
            curLineH = child.getMeasuredHeight() + childLp.topMargin + childLp.bottomMargin;
            // Example: inner width 300, no padding, children 80 wide. After three children, 60 is
            // left; a fourth gives -20 and wraps.
            int remainingW = curLineAvailableW - childW;
            if (remainingW < 0) {
                //换行
                lineCount++;
                if (maxLine > 0 && lineCount > maxLine) {
                    lineCount--;
                    child.setVisibility(View.GONE);
                    break;
                }
                // start x of the finished line, so that it is centered
                lineStarts.add(getPaddingLeft() + curLineAvailableW / 2);
                curH += curLineH;
                // The new line already holds the child that caused the wrap, so that child's width
                // is subtracted right away.
                curLineAvailableW = parentW - getPaddingLeft() - getPaddingRight() - childW;
                // After any wrap, the measured width is at least the full parent width.
                curW = parentW;
            } else {
                curLineAvailableW = remainingW;
            }
        }
        // Records the last line's start, so each line gets exactly one entry and the list size
        // equals lineCount, which layoutCentered checks.
        lineStarts.add(getPaddingLeft() + curLineAvailableW / 2);
        curH = curH + curLineH + getPaddingBottom();
        // For a single line, parentW - curLineAvailableW equals the paddings plus the children's
        // widths, so the layout wraps its content.
        setMeasuredDimension(resolveSizeAndState(Math.max(curW, parentW - curLineAvailableW), widthMeasureSpec, 0),
                resolveSizeAndState(curH, heightMeasureSpec, 0));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        switch (gravity) {
            case 0:
                layoutCentered();
                break;
            case -1:
                layoutWrapped();
                break;
        }
    }

    private void layoutWrapped() {
        if (maxLine == 0 || maxLine < -1) {
            return;
        }
        int parentW = getMeasuredWidth();
        int parentH = getMeasuredHeight();
        int curH = getPaddingTop();
        int availableW = parentW - getPaddingLeft() - getPaddingRight();
        int curW = getPaddingLeft();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams childLp = (MarginLayoutParams) child.getLayoutParams();
            int childW = child.getMeasuredWidth() + childLp.leftMargin + childLp.rightMargin;
            // Wraps when the child's width with margins exceeds what is left of the inner width.
            // The new line's y moves down by this child's height plus its bottom margin.
            if (childW > availableW) {
                //换行
                availableW = parentW - getPaddingLeft() - getPaddingRight();
                curW = getPaddingLeft();
                curH = child.getMeasuredHeight() + childLp.bottomMargin + curH;
            }
            if (curW == getPaddingLeft()) {
                //不同行的话，marginTop才有用
                curH += childLp.topMargin;
            }
            curW += childLp.leftMargin;
            // A child whose top would reach the measured height is not placed, and the loop ends
            // there.
            if (curH >= parentH) {
                return;
            }
            child.layout(curW, curH, curW + child.getMeasuredWidth(), curH + child.getMeasuredHeight());
            // availableW tracks the inner width left on the line, while curW is the absolute x of
            // the next child.
            availableW = availableW - childW;
            curW += (child.getMeasuredWidth() + childLp.rightMargin);
        }
    }

    private void layoutCentered() {
        if (maxLine == 0 || maxLine < -1) {
            return;
        }
        // Placing needs a matching centered measure, with one start entry per line; otherwise
        // nothing is laid out.
        if (lineStarts == null || lineCount <= 0 || lineStarts.size() != lineCount) {
            return;
        }
        int parentW = getMeasuredWidth();
        int availableW = parentW - getPaddingLeft() - getPaddingRight();
        int curH = getPaddingTop();
        int curLine = 1;
        int curW = lineStarts.get(0);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams childLp = (MarginLayoutParams) child.getLayoutParams();
            int childH = child.getMeasuredHeight() + childLp.topMargin + childLp.bottomMargin;
            int childW = child.getMeasuredWidth() + childLp.leftMargin + childLp.rightMargin;
            // The wrap test mirrors measureCentered's, so lines break at the same children, and
            // line curLine uses entry curLine - 1 of lineStarts.
            availableW -= childW;
            if (availableW < 0) {
                //换行
                curLine++;
                // A line beyond the measured count means the child hidden during measure has been
                // reached; it and every later child stay unplaced.
                if (curLine > lineCount) {
                    break;
                }
                curW = lineStarts.get(curLine - 1);
                availableW = parentW - getPaddingLeft() - getPaddingRight() - childW;
                curH = curH + childH;
            }
            // Margins are added at placement, so curW marks the outer left edge of the child's
            // margin box.
            child.layout(childLp.leftMargin + curW,
                    childLp.topMargin + curH,
                    childLp.leftMargin + curW + child.getMeasuredWidth(),
                    childLp.topMargin + curH + child.getMeasuredHeight());
            curW = curW + childW;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Measure and layout cast each child's params to MarginLayoutParams, so XML and default params
     * are created as that type. The default is WRAP_CONTENT in both directions.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Stores the adapter, gives it a weak back reference for notifyDataChanged, and builds the
     * children at once. The adapter must not be null.
     */
    public void setTagAdapter(TagAdapter adapter) {
        this.tagAdapter = adapter;
        tagAdapter.attach(this);
        populateTags();
    }

    /**
     * Every child is removed and recreated, with one setTagContent call per adapter position, in
     * order.
     */
    public void populateTags() {
        removeAllViews();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            setTagContent(i);
        }
    }

    private void setTagContent(int position) {
        if (tagAdapter == null) {
            return;
        }
        // prepareTagHost is expected to add exactly one child per call. The child at index
        // position is bound next, and after removeAllViews the indices line up only under that
        // rule.
        tagAdapter.prepareTagHost(this);
        tagAdapter.bindTagView(getChildAt(position), position);
    }

    public static abstract class TagAdapter {
        /**
         * Weak, so the adapter does not keep a detached layout alive.
         */
        private WeakReference<FlowTagLayout> host;

        public abstract int getCount();

        public abstract void prepareTagHost(ViewGroup parent);

        public abstract void bindTagView(View v, int position);

        private void attach(FlowTagLayout tagFlowLayout) {
            this.host = new WeakReference<>(tagFlowLayout);
        }

        /**
         * Has no effect before attach or after the layout has been garbage-collected; otherwise it
         * rebuilds every tag view.
         */
        public final void notifyDataChanged() {
            if (host == null)
                return;
            FlowTagLayout tagFlowLayout = host.get();
            if (tagFlowLayout == null)
                return;
            tagFlowLayout.populateTags();
        }
    }
}
