/*
 * Item spacing for a RecyclerView in one of two modes fixed at construction: edge-only padding, or
 * vertical gaps between items. getItemOffsets picks the mode from edgesOnly. The vertical mode
 * reads a half-spacing value created lazily from HalfSpacingFunction on first use, and the
 * edge-only form never creates it.
 */
package defPackage;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import quanodor.DimensUtil;
import quanodor.StringDecryptor;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Property metadata for the lazy halfSpacing delegate. getHalfSpacing reads the entry, but it
     * plays no part in the returned value.
     */
    static final KProperty[] DELEGATES;
    private final int spacing;
    /**
     * Null in the edge-only form, so getHalfSpacing must not run in that mode. getItemOffsets
     * returns before reaching it.
     */
    private final Lazy halfSpacing;
    /** the no-argument form: only 6dp before the first and after the last item of a horizontal list */
    private final boolean edgesOnly;

    private final int getHalfSpacing() {
        Lazy lazy = halfSpacing;
        KProperty kProperty = DELEGATES[0];
        return ((Number) lazy.getValue()).intValue();
    }

    SpacingDecoration() {
        this.spacing = 0;
        this.halfSpacing = null;
        this.edgesOnly = true;
    }

    public SpacingDecoration(int baseSpacing, int spacing) {
        this.spacing = spacing;
        // The value is computed once, on first access, from baseSpacing and then cached by the
        // Lazy.
        halfSpacing = LazyKt.lazy((Function0) new HalfSpacingFunction(baseSpacing));
        this.edgesOnly = false;
    }

    static {
        KProperty[] kPropertyArr = new KProperty[1];
        kPropertyArr[0] = (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SpacingDecoration.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        DELEGATES = kPropertyArr;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(parent, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(state, StringDecryptor.decrypt(""));
        super.getItemOffsets(outRect, view, parent, state);
        if (edgesOnly) {
        int pos = parent.getChildAdapterPosition(view);
        // With a single item only the left edge is padded, because the last-item check sits in the
        // else branch.
        if (pos == 0) {
            Context context = parent.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
            outRect.left = (int) DimensUtil.dpToPx(context, 6.0f);
        } else if (parent.getAdapter() != null && pos + 1 == parent.getAdapter().getItemCount()) {
            Context context2 = parent.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context2, StringDecryptor.decrypt(""));
            outRect.right = (int) DimensUtil.dpToPx(context2, 6.0f);
        }
            return;
        }
        int positionIndex = parent.getChildAdapterPosition(view);
        Integer count = null;
        RecyclerView.Adapter adapter = parent.getAdapter();
        Integer valueOf = adapter != null ? Integer.valueOf(adapter.getItemCount()) : null;
        if (valueOf != null) {
            count = Integer.valueOf(valueOf.intValue() - 1);
        }
        // For 5 items, count is 4: positions 0 to 3 get half-spacing above and below, and position
        // 4 gets half above and the full spacing below. With no adapter, every item gets half on
        // both sides.
        if (count == null || positionIndex != count.intValue()) {
            outRect.top = getHalfSpacing();
            outRect.bottom = getHalfSpacing();
        } else {
            outRect.top = getHalfSpacing();
            outRect.bottom = spacing;
        }
    }
}
