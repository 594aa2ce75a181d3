/*
 * A row of three category choices under a tinted title, in which the item whose type equals the
 * chosen id is drawn as selected. The constructor inflates the layout, fills categoryTypes with
 * three fixed ids, builds one CategoryItemView per id with this view as its listener, then
 * preselects the first id without reporting. A tap on an item reaches onTypeClick, which runs
 * selectType with reporting turned on. selectType repaints every item against the chosen id and
 * stores that id in chooseType, which getChooseType returns.
 */
package defPackage;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import quanodor.DensityUtils;
import quanodor.EventTracker;
import kotlin.jvm.internal.Intrinsics;
import quanodor.ResourceIds;
import quanodor.StringDecryptor;
import kotlin.text.StringsKt;

public final class CategoryChooseView extends LinearLayout implements CategoryItemView.CategoryItemListener {
    private TextView titleView;
    private LinearLayout container;
    /**
     * The order of this list is the left-to-right order of the items, and addCategoryViews reads
     * it, so the list must be filled before that call.
     */
    private final ArrayList<Long> categoryTypes = new ArrayList<>();
    /**
     * Kept so selectType can repaint every item; an item is added here even when the container is
     * null and the item never reaches the screen.
     */
    private final ArrayList<CategoryItemView> categoryViews = new ArrayList<>();
    /**
     * Passed to EventTracker with each selection the user makes; it stays null until setFromSource
     * is called.
     */
    private String fromSource;
    /**
     * Starts at the first id, which matches the selection the constructor makes.
     */
    private Long chooseType = Long.valueOf(800000L);

    public final String getFromSource() {
        return this.fromSource;
    }

    public final void setFromSource(String str) {
        this.fromSource = str;
    }

    public final TextView getTitleView() {
        return this.titleView;
    }

    public final void setTitleView(TextView textView) {
        this.titleView = textView;
    }

    public final LinearLayout getContainer() {
        return this.container;
    }

    public final void setContainer(LinearLayout linearLayout) {
        this.container = linearLayout;
    }

    public CategoryChooseView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(attributeSet, StringDecryptor.decrypt(""));
        // The layout is inflated into this view itself, so the findViewById calls below find the
        // title and the container among its children.
        LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.mugc_layout_category_choose_view, (ViewGroup) this);
        this.titleView = (TextView) findViewById(ResourceIds.IdRes.choose_category_title_view);
        this.container = (LinearLayout) findViewById(ResourceIds.IdRes.choose_category_container);
        this.categoryTypes.add(Long.valueOf(800000L));
        this.categoryTypes.add(Long.valueOf(900000L));
        this.categoryTypes.add(Long.valueOf(1000000L));
        // The order matters: selectType only repaints views already in categoryViews, so
        // addCategoryViews must run before the preselection.
        renderTitle();
        addCategoryViews();
        selectType(800000L, false);
    }

    private final void renderTitle() {
        // The title text is a decrypted prefix followed by the string resource; the whole string
        // is both searched and shown.
        String s = StringDecryptor.decrypt("") + getResources().getString(ResourceIds.StringRes.mugc_upload_page_select_category_title);
        SpannableString spannableString = new SpannableString(s);
        // Tint the single character found at the marker position
        int iIndexOf$default = StringsKt.indexOf(s, StringDecryptor.decrypt(""), 0, false);
        // The span covers exactly one character, from the found index up to index + 1.
        spannableString.setSpan(new ForegroundColorSpan(-44772), iIndexOf$default, iIndexOf$default + 1, 33);
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(spannableString);
        }
    }

    /**
     * Each item gets width 0 with weight 1, so the items share the container width equally, plus a
     * fixed 54dp height and an 8dp gap after the first. For example, at density 2 in a 300px
     * container the gap is 16px and the height 108px, and the three items split 300 - 2*16 =
     * 268px, about 89px each.
     */
    private final void addCategoryViews() {
        int iDpToPx = DensityUtils.dpToPx(getContext(), 54.0f);
        int iDpToPx2 = DensityUtils.dpToPx(getContext(), 8.0f);
        int i = 0;
        for (Long l : this.categoryTypes) {
            int i2 = i + 1;
            long jLongValue = l.longValue();
            CategoryItemView.CategoryItemFactory categoryItemFactory = CategoryItemView.Companion;
            Context context = getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
            // The factory receives this view as listener, so taps on the item come back through
            // onTypeClick.
            CategoryItemView categoryItemViewCreate = categoryItemFactory.create(context, jLongValue, this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, iDpToPx);
            layoutParams.weight = 1.0f;
            // Every item after the first is spaced from its left neighbour
            if (i != 0) {
                layoutParams.leftMargin = iDpToPx2;
            }
            LinearLayout linearLayout = this.container;
            if (linearLayout != null) {
                linearLayout.addView(categoryItemViewCreate, layoutParams);
            }
            this.categoryViews.add(categoryItemViewCreate);
            i = i2;
        }
    }

    @Override
    public void onTypeClick(long j) {
        // A user tap reports an event and then selects; the constructor's own call skips the
        // report.
        selectType(j, true);
    }

    /**
     * When z is true an event is reported first. Items whose type is null or differs from j are
     * shown unselected. An id that matches no item leaves every item unselected but is still
     * stored as the choice.
     */
    public final void selectType(long j, boolean z) {
        if (z) {
            EventTracker.Companion.reportEvent(this.fromSource, StringDecryptor.decrypt(""), null, null, null);
        }
        for (CategoryItemView categoryItemView : this.categoryViews) {
            Long type = categoryItemView.getType();
            if (type == null || type.longValue() != j) {
                categoryItemView.showUnselected();
            } else {
                categoryItemView.showSelected();
            }
        }
        this.chooseType = Long.valueOf(j);
    }

    /**
     * chooseType is private and only ever assigned a boxed long in this class, so the throwNpe
     * branch is not reached by this class's own code.
     */
    public final long getChooseType() {
        Long l = this.chooseType;
        if (l == null) {
            Intrinsics.throwNpe();
        }
        return l.longValue();
    }
}
