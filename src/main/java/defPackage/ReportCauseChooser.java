/*
 * Vertical panel with a title and a two-column grid in which the user picks one report cause. The
 * causes come from a string array resource or from setCauses. Each cause becomes an unselected
 * SelectableItem whose id is its array index. A click in ChooseAdapter calls back through
 * ChooseCallback into selectPosition. selectPosition marks exactly that item selected, pushes the
 * list to the adapter again, and notifies the listener. getChooseType reads the current pick back.
 */
package defPackage;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import quanodor.ResourceIds;
import quanodor.StringDecryptor;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class ReportCauseChooser extends LinearLayout {
    private final ChooseAdapter adapter;
    private OnChooseChangeListener chooseListener;
    private String[] causes;
    private final ArrayList<SelectableItem> items = new ArrayList<>();
    private TextView titleView;
    private RecyclerView recyclerView;

    /**
     * Static entry point the local callback class uses to reach the private selectPosition.
     */
    public static final void selectFromCallback(ReportCauseChooser chooser, int i) {
        chooser.selectPosition(i);
    }

    public ReportCauseChooser(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.adapter = new ChooseAdapter();
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.layout_report_choose_view, this);
        setOrientation(LinearLayout.VERTICAL);
        // Width MATCH_PARENT (-1), height WRAP_CONTENT (-2).
        setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        View findViewById = findViewById(ResourceIds.IdRes.report_type_title);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, StringDecryptor.decrypt(""));
        this.titleView = (TextView) findViewById;
        View findViewById2 = findViewById(ResourceIds.IdRes.recycler_view);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, StringDecryptor.decrypt(""));
        this.recyclerView = (RecyclerView) findViewById2;
        this.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addItemDecoration(new ReportItemDecoration());
        String[] stringArray = getResources().getStringArray(ResourceIds.ArrayRes.square_report_cause_field);
        Intrinsics.checkExpressionValueIsNotNull(stringArray, StringDecryptor.decrypt(""));
        this.causes = stringArray;
        // Click callback of the adapter, receives the clicked item id.
        final class ChooseCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                // The adapter passes the id boxed as a Number, and it is unboxed to int before
                // selecting.
                onChoose(((Number) o).intValue());
                return Unit.INSTANCE;
            }

            public final void onChoose(int i) {
                ReportCauseChooser.selectFromCallback(ReportCauseChooser.this, i);
            }

            ChooseCallback() {
                super(1);
            }
        }
        this.adapter.setItemClickListener(new ChooseCallback());
        // The title and items are built only after the adapter, the views and the causes are all
        // set.
        updateTitle();
        rebuildItems();
    }

    public final OnChooseChangeListener getChooseChangeListener() {
        return this.chooseListener;
    }

    public final void setChooseChangeListener(OnChooseChangeListener onChooseChangeListener) {
        this.chooseListener = onChooseChangeListener;
    }

    public final void setCauses(String[] strArr) {
        Intrinsics.checkParameterIsNotNull(strArr, StringDecryptor.decrypt(""));
        // Replacing the causes rebuilds every item unselected. Any earlier choice is lost, and
        // getChooseType returns -1 until a new pick.
        this.causes = strArr;
        updateTitle();
        rebuildItems();
    }

    private final void rebuildItems() {
        this.items.clear();
        int i2 = 0;
        for (String str : this.causes) {
            // The id equals the index, which selectPosition and getChooseType rely on; for
            // example, the third cause gets id 2.
            this.items.add(new SelectableItem(i2, str, false));
            i2++;
        }
        this.adapter.setItems(this.items);
    }

    private final void updateTitle() {
        // The title is a fixed prefix followed by the report_type string. The one character at the
        // first occurrence of the marker string gets a color.
        String str = StringDecryptor.decrypt("") + getResources().getString(ResourceIds.StringRes.report_type);
        SpannableString spannableString = new SpannableString(str);
        int markIndex = StringsKt.indexOf((CharSequence) str, StringDecryptor.decrypt(""), 0, false);
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and the span covers exactly one character.
        spannableString.setSpan(new ForegroundColorSpan(-44772), markIndex, markIndex + 1, 33);
        this.titleView.setText(spannableString);
    }

    private void selectPosition(int i) {
        List list = this.items;
        // An empty list or an out-of-range position is ignored, with no listener call. Picking an
        // item that is already selected still refreshes the adapter and notifies again.
        if (!list.isEmpty() && i >= 0 && i < this.items.size()) {
            for (SelectableItem selectableItem : this.items) {
                selectableItem.setSelected(selectableItem.getId() == i);
            }
            this.adapter.setItems((List<SelectableItem>) this.items);
            OnChooseChangeListener onChooseChangeListener = this.chooseListener;
            if (onChooseChangeListener != null) {
                // This class only ever passes true as the second argument.
                onChooseChangeListener.onChooseChanged(i, true);
            }
        }
    }

    /**
     * Returns the id of the first selected item, or -1 when the list is empty or nothing is
     * selected.
     */
    public final int getChooseType() {
        if (this.items.isEmpty()) {
            return -1;
        }
        for (SelectableItem selectableItem : this.items) {
            if (selectableItem.isSelected()) {
                return selectableItem.getId();
            }
        }
        return -1;
    }

    public interface OnChooseChangeListener {
        void onChooseChanged(int i, boolean z);
    }
}
