/*
 * A scrolling container that inflates a layout with a tab strip, a content container and a state
 * layout, and creates its own non-scrolling pager. The state layout starts in LOADING at a height
 * read from a styled attribute. Page selections on the pager are forwarded to an optional
 * TabChangedListener, and the current page indexes the category list to produce a category id. A
 * reload click returns the state layout to LOADING before it calls the caller's handler.
 */
package defPackage;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.belsaren.quanodor.free.lenovo.R;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import quanodor.CategoryTree;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class EditStoreView extends NestedScrollView {
    private LinearLayout contentLayout;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private StateLayout exceptionLayout;
    private int exceptionHeight;
    private List<CategoryTree> categories;
    private TabChangedListener tabChangedListener;

    public EditStoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    /**
     * Bit 2 of defaultsMask replaces attrs with null and bit 4 replaces defStyle with 0; the
     * marker argument is ignored. The two-argument constructor passes mask 4, so it keeps attrs
     * and uses defStyle 0.
     */
    public EditStoreView(Context context, AttributeSet attrs, int defStyle, int defaultsMask, Object marker) {
        this(context, (defaultsMask & 2) != 0 ? (AttributeSet) null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyle);
    }

    public EditStoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));

        // Reads exception_height in pixels, defaulting to 0. The TypedArray is recycled
        // immediately because it must be returned after use.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditStoreView, defStyle, 0);
        this.exceptionHeight = typedArray.getDimensionPixelSize(R.styleable.EditStoreView_exception_height, 0);
        typedArray.recycle();
        // Inflates into this view, so the findViewById calls below search the new children.
        LayoutInflater.from(context).inflate(R.layout.layout_edit_store, (ViewGroup)this);
        View view = this.findViewById(R.id.ll_container);
        // Throws if the layout lacks the id, so a missing child fails here rather than later.
        Intrinsics.checkNotNullExpressionValue(view, StringDecryptor.decrypt(""));
        this.contentLayout = (LinearLayout)view;
        view = this.findViewById(R.id.exception_layout);
        Intrinsics.checkNotNullExpressionValue(view, StringDecryptor.decrypt(""));
        this.exceptionLayout = (StateLayout)view;
        view = this.findViewById(R.id.tablayout);
        Intrinsics.checkNotNullExpressionValue(view, StringDecryptor.decrypt(""));
        this.tabLayout = (TabLayout)view;
        // The pager is created in code with a generated unique id and match-parent size.
        this.viewPager = new NoScrollViewPager(this.getContext());
        this.viewPager.setId(View.generateViewId());
        this.viewPager.setLayoutParams((ViewGroup.LayoutParams)new LinearLayout.LayoutParams(-1, -1));
        // Writes the styled height straight into the existing layout params before the first
        // layout pass.
        this.exceptionLayout.getLayoutParams().height = exceptionHeight;
        this.exceptionLayout.setLayoutState(StateLayout.LayoutState.LOADING);
        this.viewPager.addOnPageChangeListener((ViewPager.OnPageChangeListener)(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Looks the listener up at each selection, so one set after construction is still
                // used.
                TabChangedListener listener = EditStoreView.this.getTabChangedListener();
                if (listener != null) {
                    listener.onTabSelected(position);
                }
            }
        }));
    }

    public final TabChangedListener getTabChangedListener() {
        return this.tabChangedListener;
    }

    public final void setTabChangedListener(TabChangedListener listener) {
        this.tabChangedListener = listener;
    }

    public final void setTabVisibility(int visibility) {
        this.tabLayout.setVisibility(visibility);
    }

    /**
     * Uses the pager's current page as an index into categories. Returns -1 when the list is null
     * or the entry at that page is null.
     */
    public final int getCurrentCategoryId() {
        List<CategoryTree> categories = this.categories;
        if (categories != null) {
            CategoryTree category = categories.get(this.viewPager.getCurrentItem());
            if (category != null) {
                return category.getId();
            }
        }

        return -1;
    }

    public final List<CategoryTree> getCategoriesList() {
        return this.categories;
    }

    public final void setReloadOnclickListener(final OnClickListener listener) {
        Intrinsics.checkNotNullParameter(listener, StringDecryptor.decrypt(""));
        // The wrapper switches the state layout back to LOADING first, so the caller's handler
        // starts from a loading display.
        this.exceptionLayout.setReloadOnclickListener((StateLayout.ReloadListener)(new StateLayout.ReloadListener() {
            @Override
            public void onReloadOnclick() {
                getExceptionLayout(EditStoreView.this).setLayoutState(StateLayout.LayoutState.LOADING);
                listener.onClick((View)EditStoreView.this);
            }
        }));
    }

    /**
     * Static accessor the anonymous reload listener uses to reach the private field.
     */
    public static final StateLayout getExceptionLayout(EditStoreView view) {
        return view.exceptionLayout;
    }

    public interface TabChangedListener {
        void onTabSelected(int position);
    }
}
