package defPackage;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import com.fennomex.camera.lite.home.template.model.TemplateCategory;

import java.util.List;

import quanodor.DrawableLoader;
import quanodor.Function1;
import quanodor.Intrinsics;
import quanodor.StringDecryptor;
import quanodor.Unit;

public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Function1<Integer, Unit> onCategoryClick;
    private List<TemplateCategory> categories;
    private Context context;
    private int selectedIndex;


    public final void setCategories(List<TemplateCategory> categories) {
        Intrinsics.b(categories, StringDecryptor.decrypt(""));
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.b(parent, StringDecryptor.decrypt(""));
        View view = LayoutInflater.from(context).inflate(R.layout.i7, parent, false);
        Intrinsics.a(view, StringDecryptor.decrypt(""));

        return new CategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.categories != null ? categories.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Intrinsics.b(holder, StringDecryptor.decrypt(""));
        if (!(holder instanceof CategoryViewHolder)) {
            return;
        }
        TemplateCategory item = categories.get(position);
        CategoryViewHolder itemHolder = (CategoryViewHolder) holder;
        TextView titleView = itemHolder.getTitleView();
        Intrinsics.a(titleView, StringDecryptor.decrypt(""));
        titleView.setText(item.getName());
        if (selectedIndex == position) {
            itemHolder.getTitleView().setTextColor(DrawableLoader.getColor(context, R.color.c2));
            TextView titleView2 = itemHolder.getTitleView();
            Intrinsics.a(titleView2, StringDecryptor.decrypt(""));
            titleView2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            itemHolder.getTitleView().setTextColor(DrawableLoader.getColor(context, R.color.c9));
            TextView titleView3 = itemHolder.getTitleView();
            Intrinsics.a(titleView3, StringDecryptor.decrypt(""));
            titleView3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        itemHolder.getTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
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
            Intrinsics.b(itemView, StringDecryptor.decrypt(""));

            titleView = itemView.findViewById(R.id.am_);
        }
    }
}
