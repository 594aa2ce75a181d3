package defPackage;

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
import quanodor.StringDecryptor;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    static final KProperty[] DELEGATES;
    private final int spacing;
    private final Lazy halfSpacing;

    private final int getHalfSpacing() {
        Lazy lazy = halfSpacing;
        KProperty kProperty = DELEGATES[0];
        return ((Number) lazy.getValue()).intValue();
    }

    public SpacingDecoration(int baseSpacing, int spacing) {
        this.spacing = spacing;
        halfSpacing = LazyKt.lazy((Function0) new HalfSpacingFunction(baseSpacing));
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
        int positionIndex = parent.f(view);
        Integer count = null;
        RecyclerView.Adapter adapter = parent.getAdapter();
        Integer valueOf = adapter != null ? Integer.valueOf(adapter.getItemCount()) : null;
        if (valueOf != null) {
            count = Integer.valueOf(valueOf.intValue() - 1);
        }
        if (count == null || positionIndex != count.intValue()) {
            outRect.top = getHalfSpacing();
            outRect.bottom = getHalfSpacing();
        } else {
            outRect.top = getHalfSpacing();
            outRect.bottom = spacing;
        }
    }
}
