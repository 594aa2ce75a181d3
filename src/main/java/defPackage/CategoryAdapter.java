/*
 * Shows template categories as a row of tappable titles in a RecyclerView and marks one of them as
 * selected. setCategories replaces the list and redraws it. onCreateViewHolder inflates each row
 * and keeps the parent's Context, which onBindViewHolder then uses to resolve the text colors. A
 * tap on a title stores its position in selectedIndex and rebinds every row, so only that row is
 * drawn bold in the highlight color. The tap then passes the position to the onCategoryClick
 * callback.
 */
package defPackage;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import com.fennomex.camera.lite.home.template.model.TemplateCategory;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;
import kotlin.Unit;

public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives the position of a tapped title, after selectedIndex has already been updated to it.
     */
    private Function1<Integer, Unit> onCategoryClick;
    private List<TemplateCategory> categories;
    private Context context;
    /**
     * The position drawn as selected. An int field starts at 0, so the first category is
     * highlighted until a tap changes it.
     */
    private int selectedIndex;


    public final void setCategories(List<TemplateCategory> categories) {
        Intrinsics.checkParameterIsNotNull(categories, StringDecryptor.decrypt(""));
        this.categories = categories;
        // A full rebind is used because the list is replaced as a whole rather than item by item.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
        // The Context is kept here because onBindViewHolder needs it for ContextCompat.getColor,
        // and RecyclerView always creates a holder before it binds one.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.i7, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));

        return new CategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list, as before setCategories is called, counts as empty, so no rows are shown.
        return this.categories != null ? categories.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, StringDecryptor.decrypt(""));
        if (!(holder instanceof CategoryViewHolder)) {
            return;
        }
        TemplateCategory item = categories.get(position);
        CategoryViewHolder itemHolder = (CategoryViewHolder) holder;
        TextView titleView = itemHolder.getTitleView();
        Intrinsics.checkExpressionValueIsNotNull(titleView, StringDecryptor.decrypt(""));
        titleView.setText(item.getName());
        // Both branches set the color and the typeface, because a recycled holder may still carry
        // the style of the row it showed before.
        if (selectedIndex == position) {
            itemHolder.getTitleView().setTextColor(ContextCompat.getColor(context, R.color.c2));
            TextView titleView2 = itemHolder.getTitleView();
            Intrinsics.checkExpressionValueIsNotNull(titleView2, StringDecryptor.decrypt(""));
            titleView2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            itemHolder.getTitleView().setTextColor(ContextCompat.getColor(context, R.color.c9));
            TextView titleView3 = itemHolder.getTitleView();
            Intrinsics.checkExpressionValueIsNotNull(titleView3, StringDecryptor.decrypt(""));
            titleView3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        itemHolder.getTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // position is the final bind-time parameter captured by this listener.
                // notifyDataSetChanged redraws both the old and the new selected rows, so the
                // highlight moves.
                selectedIndex = position;
                notifyDataSetChanged();
                onCategoryClick.invoke(selectedIndex);
            }
        });
    }


    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;

        public final TextView getTitleView() {
            return this.titleView;
        }

        public CategoryViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, StringDecryptor.decrypt(""));

            titleView = itemView.findViewById(R.id.am_);
        }
    }
}
