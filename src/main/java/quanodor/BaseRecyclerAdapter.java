package quanodor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private final ArrayList<T> items = new ArrayList();
    private RecyclerView recyclerView;
    private cdg<? super View, ? super Integer, bzv> itemClickListener;
    private cdg<? super View, ? super Integer, Boolean> itemLongClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }

    public final void setItemClickListener(cdg<? super View, ? super Integer, bzv> listener) {
        this.itemClickListener = listener;
    }

    public final cdg<View, Integer, bzv> getItemClickListener() {
        return (cdg) this.itemClickListener;
    }

    public final cdg<View, Integer, Boolean> getItemLongClickListener() {
        return (cdg) this.itemLongClickListener;
    }


    protected final ArrayList<T> getItems() {
        return this.items;
    }

    public void setItems(List<? extends T> list) {
        cdz.b(list, StringDecryptor.decrypt(""));
        this.items.clear();
        this.items.addAll(list);
        this.notifyDataSetChanged();
    }

    public void setItemsSilently(List<? extends T> list) {
        cdz.b(list, StringDecryptor.decrypt(""));
        this.items.clear();
        this.items.addAll(list);
    }

    public T getItem(int position) {
        int size = this.items.size();
        return (T) (position >= 0 && size > position ? this.items.get(position) : null);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        cdz.b(parent, StringDecryptor.decrypt(""));
        return onCreateItemView(parent, viewType);
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        cdz.b(holder, StringDecryptor.decrypt(""));
        View itemView = holder.itemView;
        itemView.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RecyclerView recyclerView = BaseRecyclerAdapter.this.recyclerView;
                if (recyclerView != null) {
                    cdg<View, Integer, bzv> clickListener = BaseRecyclerAdapter.this.getItemClickListener();
                    if (clickListener != null) {
                        cdz.a(view, StringDecryptor.decrypt(""));
                        clickListener.a(view, recyclerView.f(view));
                    }
                }

            }
        }));
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                boolean handled = false;
                RecyclerView recyclerView = BaseRecyclerAdapter.this.recyclerView;
                if (recyclerView != null) {
                    cdg<View, Integer, Boolean> longClickListener = BaseRecyclerAdapter.this.getItemLongClickListener();
                    if (longClickListener != null) {
                        cdz.a(view, StringDecryptor.decrypt(""));
                        Boolean result = longClickListener.a(view, recyclerView.f(view));
                        if (result != null) {
                            handled = result.booleanValue();
                        }
                    }
                }

                return handled;
            }
        });
        this.onBindItem(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        cdz.b(recyclerView, StringDecryptor.decrypt(""));
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    protected final LayoutInflater getInflater(Context context) {
        cdz.b(context, StringDecryptor.decrypt(""));
        LayoutInflater inflater = this.inflater;
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
            this.inflater = inflater;
            cdz.a(inflater, StringDecryptor.decrypt(""));
        }

        return inflater;
    }

    public abstract BaseViewHolder onCreateItemView(ViewGroup parent, int viewType);

    public abstract void onBindItem(BaseViewHolder baseViewHolder, int position);


    protected final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View parent) {
            super(parent);
            cdz.b(parent, StringDecryptor.decrypt(""));
        }
    }
}
