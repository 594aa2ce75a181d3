/*
 * A flow of tags built from a TagAdapter, where each adapter item is wrapped in a TagView
 * container so child index equals adapter position. selectedPositions holds the checked indices
 * and is kept in step with each container's checked state. A tap is resolved in performClick using
 * the last ACTION_UP copied in onTouchEvent: the container under that point is toggled within the
 * max-select rule, then the select and click listeners are called. The selection survives state
 * saving as a delimited string of indices.
 */
package defPackage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.HashSet;
import java.util.Set;

import quanodor.StringDecryptor;

/**
 * A Flow layout of {@link TagView}.
 * <p>
 * Tag can be selectable, a listener {@link OnSelectListener} to listen for changes.
 */
public class TagFlowLayout extends TagFlowLayout2 implements TagAdapter.OnDataChangedListener {


    private static final String TAG = StringDecryptor.decrypt("");
    private static final String KEY_SELECTED = StringDecryptor.decrypt("");
    private static final String KEY_SUPER_STATE = StringDecryptor.decrypt("");

    /**
     * When false, taps never change the selection and OnSelectListener is never called, though
     * OnTagClickListener still is.
     */
    private boolean mAutoSelectEffect = true;
    /**
     * A value of 1 gives radio-like switching, a value above 1 caps the count, and zero or
     * negative means no limit.
     */
    private int mMaxSelectCount = -1;
    private Set<Integer> selectedPositions = new HashSet<>();
    private OnSelectListener selectListener;
    private OnTagClickListener tagClickListener;
    private TagAdapter adapter;
    /**
     * Copy of the last finger-up event, consumed by performClick to find which tag was tapped.
     */
    private MotionEvent lastUpEvent;

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        mAutoSelectEffect = arr.getBoolean(R.styleable.TagFlowLayout_auto_select_effect, true);
        mMaxSelectCount = arr.getInt(R.styleable.TagFlowLayout_max_select, -1);
        arr.recycle();
        if (mAutoSelectEffect) {
            setClickable(true);
        }
    }

    public int getShowNum() {
        return visibleCount;
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setMaxShowNum(int maxShowNum) {
        maxLines = maxShowNum;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        for (int childNum = 0; childNum < childCount; childNum++) {
            TagView view = (TagView) getChildAt(childNum);
            // Hides the container when its inner tag view is GONE, so the superclass layout skips
            // it. Every child is assumed to be a TagView.
            if (view.getVisibility() != View.GONE && view.getTagView().getVisibility() == View.GONE) {
                view.setVisibility(View.GONE);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        selectListener = onSelectListener;
        if (selectListener != null) {
            setClickable(true);
        }
    }

    public void setOnTagClickListener(OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
        if (tagClickListener != null) {
            setClickable(true);
        }
    }

    /**
     * Registers for data changes and drops the old selection; child views are built by
     * populateTags, which runs from onDataChanged, not here.
     */
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        this.adapter.setOnDataChangedListener(this);
        selectedPositions.clear();
    }

    private void populateTags() {
        removeAllViews();
        TagAdapter adapter = this.adapter;
        HashSet preCheckedList = adapter.getSelectedPositions();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.createView(this, i, adapter.getItem(i));
            TagView tagViewContainer = new TagView(getContext());
            // Lets the adapter's view mirror the container's checked and pressed state.
            tagView.setDuplicateParentStateEnabled(true);
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = dpToPx(getContext(), 5);
            marginLayoutParams.setMargins(margin, margin, margin, margin);
            tagViewContainer.setLayoutParams(marginLayoutParams);
            tagViewContainer.addView(tagView);
            addView(tagViewContainer);
            // Adapter pre-selected positions are checked here and merged into selectedPositions
            // after the loop, while positions accepted by shouldSelect are added immediately.
            if (preCheckedList.contains(i)) {
                tagViewContainer.setChecked(true);
            }
            if (this.adapter.shouldSelect(i, adapter.getItem(i))) {
                selectedPositions.add(i);
                tagViewContainer.setChecked(true);
            }
        }
        selectedPositions.addAll(preCheckedList);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The event is copied because the framework may reuse the original after dispatch.
            lastUpEvent = MotionEvent.obtain(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        if (lastUpEvent == null) {
            return super.performClick();
        }
        int x = (int) lastUpEvent.getX();
        int y = (int) lastUpEvent.getY();
        // Cleared so a later performClick without a new touch falls back to the default behaviour.
        lastUpEvent = null;
        TagView child = tagViewAt(x, y);
        // A miss gives a null child, and performClick then returns true without toggling or
        // notifying.
        int position = indexOfTagView(child);
        if (child != null) {
            toggleTag(child, position);
            if (tagClickListener != null) {
                // The click listener's return value becomes the result of performClick.
                return tagClickListener.onTagClick(child.getTagView(), position, this);
            }
        }
        return true;
    }

    public void setMaxSelectCount(int count) {
        // A negative count always triggers this, since any set size exceeds it. The recorded
        // selection is cleared and a warning logged.
        if (selectedPositions.size() > count) {
            Log.w(TAG, StringDecryptor.decrypt("")
                    + count + StringDecryptor.decrypt(""));
            selectedPositions.clear();
        }
        mMaxSelectCount = count;
    }

    public Set<Integer> getSelectedList() {
        // Callers get a copy, so changing it does not affect the layout's selection.
        return new HashSet<>(selectedPositions);
    }

    private void toggleTag(TagView tagView, int position) {
        if (mAutoSelectEffect) {
            if (!tagView.isChecked()) {
                // With a single-select limit and one tag already chosen, the old tag is unchecked
                // and replaced; getChildAt relies on position equalling child index.
                if (mMaxSelectCount == 1 && selectedPositions.size() == 1) {
                    Integer preIndex = selectedPositions.iterator().next();
                    ((TagView) getChildAt(preIndex)).setChecked(false);
                    tagView.setChecked(true);
                    selectedPositions.remove(preIndex);
                    selectedPositions.add(position);
                } else {
                    // Once the limit is reached, further unchecked taps are ignored and no
                    // listener is called.
                    if (mMaxSelectCount > 0 && selectedPositions.size() >= mMaxSelectCount) {
                        return;
                    }
                    tagView.setChecked(true);
                    selectedPositions.add(position);
                }
            } else {
                tagView.setChecked(false);
                selectedPositions.remove(position);
            }
            if (selectListener != null) {
                // Listeners receive a snapshot copy of the selection after each toggle.
                selectListener.onSelectionChanged(new HashSet<>(selectedPositions));
            }
        }
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState());

        String selectPos = "";
        if (selectedPositions.size() > 0) {
            for (int key : selectedPositions) {
                selectPos += key + StringDecryptor.decrypt("");
            }
            // Drops the separator appended after the last index.
            selectPos = selectPos.substring(0, selectPos.length() - 1);
        }
        bundle.putString(KEY_SELECTED, selectPos);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            String selectPos = bundle.getString(KEY_SELECTED);
            if (!TextUtils.isEmpty(selectPos)) {
                // Indices with no matching child are still recorded but no view is checked. The
                // superclass state is then restored from its nested entry.
                String[] split = selectPos.split(StringDecryptor.decrypt(""));
                for (String pos : split) {
                    int index = Integer.parseInt(pos);
                    selectedPositions.add(index);

                    TagView tagView = (TagView) getChildAt(index);
                    if (tagView != null) {
                        tagView.setChecked(true);
                    }
                }
            }
            super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER_STATE));
            return;
        }
        super.onRestoreInstanceState(state);
    }

    private int indexOfTagView(View child) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (getChildAt(i) == child) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first visible child whose hit rectangle holds the point, with coordinates in
     * this layout's space.
     */
    private TagView tagViewAt(int x, int y) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            TagView child = (TagView) getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            Rect bounds = new Rect();
            child.getHitRect(bounds);
            if (bounds.contains(x, y)) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void onDataChanged() {
        // The selection is rebuilt from scratch each time, from the adapter's pre-selected
        // positions and shouldSelect.
        selectedPositions.clear();
        populateTags();
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel; 5dp at density 1.5 gives 8px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * The interface On tag click listener.
     */
    public interface OnTagClickListener {
        /**
         * On tag click.
         *
         * @param view     the view
         * @param position the position
         * @param parent   the parent
         * @return boolean
         */
        boolean onTagClick(View view, int position, TagFlowLayout2 parent);
    }

    /**
     * The interface On select listener.
     */
    public interface OnSelectListener {
        /**
         * On selected.
         *
         * @param selectedList the selected list
         */
        void onSelectionChanged(Set<Integer> selectedList);
    }
}
