/*
 * Generic RecyclerView adapter that keeps its own item list and leaves holder creation and binding
 * to the abstract onCreateItemView and onBindItem. On every bind it reattaches click and
 * long-click listeners to the item view. At click time those listeners look up the position from
 * the attached RecyclerView and pass the view and position to Kotlin function listeners. The
 * RecyclerView reference is captured in onAttachedToRecyclerView, and clicks are ignored before
 * that. setItems replaces the list and refreshes everything, while setItemsSilently replaces it
 * without notifying.
 */
package quanodor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    /**
     * Owned by the adapter: elements of the caller's list are copied in, so later changes to the
     * passed list do not affect it.
     */
    private final ArrayList<T> items = new ArrayList();
    private RecyclerView recyclerView;
    /**
     * Kotlin function type; while it is null, clicks are not forwarded.
     */
    private Function2<? super View, ? super Integer, Unit> itemClickListener;
    private Function2<? super View, ? super Integer, Boolean> itemLongClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder returns whatever onCreateItemView builds,
        // which is declared as BaseViewHolder.
        this.bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }

    public final void setItemClickListener(Function2<? super View, ? super Integer, Unit> listener) {
        this.itemClickListener = listener;
    }

    /**
     * Unchecked cast that narrows the wildcard type to the View and Integer types used at call
     * sites.
     */
    public final Function2<View, Integer, Unit> getItemClickListener() {
        return (Function2) this.itemClickListener;
    }

    public final Function2<View, Integer, Boolean> getItemLongClickListener() {
        return (Function2) this.itemLongClickListener;
    }


    /**
     * Returns the live list, not a copy; changes made through it show only after a notify call.
     */
    protected final ArrayList<T> getItems() {
        return this.items;
    }

    public void setItems(List<? extends T> list) {
        Intrinsics.checkParameterIsNotNull(list, StringDecryptor.decrypt(""));
        this.items.clear();
        this.items.addAll(list);
        this.notifyDataSetChanged();
    }

    public void setData(List<? extends T> list) {
        setItems(list);
    }

    public final void setOnItemClickListener(Function2<? super View, ? super Integer, Unit> listener) {
        setItemClickListener(listener);
    }

    /**
     * Does not notify the RecyclerView, so the caller must trigger an update before the next
     * layout or the displayed count goes stale.
     */
    public void setItemsSilently(List<? extends T> list) {
        Intrinsics.checkParameterIsNotNull(list, StringDecryptor.decrypt(""));
        this.items.clear();
        this.items.addAll(list);
    }

    public T getItem(int position) {
        // Out-of-range positions give null instead of throwing; e.g. with 3 items, both getItem(3)
        // and getItem(-1) return null.
        int size = this.items.size();
        return (T) (position >= 0 && size > position ? this.items.get(position) : null);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
        return onCreateItemView(parent, viewType);
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, StringDecryptor.decrypt(""));
        View itemView = holder.itemView;
        // Set on every bind, replacing the listener left from the holder's previous item.
        itemView.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RecyclerView recyclerView = BaseRecyclerAdapter.this.recyclerView;
                if (recyclerView != null) {
                    Function2<View, Integer, Unit> clickListener = BaseRecyclerAdapter.this.getItemClickListener();
                    if (clickListener != null) {
                        Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
                        // The position is read at click time with getChildAdapterPosition rather
                        // than taken from the bind, so it reflects inserts or removals made since
                        // binding.
                        clickListener.invoke(view, recyclerView.getChildAdapterPosition(view));
                    }
                }

            }
        }));
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A missing RecyclerView, a null listener or a null result counts as not handled,
                // so the long press is not consumed.
                boolean handled = false;
                RecyclerView recyclerView = BaseRecyclerAdapter.this.recyclerView;
                if (recyclerView != null) {
                    Function2<View, Integer, Boolean> longClickListener = BaseRecyclerAdapter.this.getItemLongClickListener();
                    if (longClickListener != null) {
                        Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
                        Boolean result = longClickListener.invoke(view, recyclerView.getChildAdapterPosition(view));
                        if (result != null) {
                            handled = result.booleanValue();
                        }
                    }
                }

                return handled;
            }
        });
        // Subclass binding runs after the listeners are set, so it can replace them on the same
        // view.
        this.onBindItem(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkParameterIsNotNull(recyclerView, StringDecryptor.decrypt(""));
        super.onAttachedToRecyclerView(recyclerView);
        // The click listeners read this field; until it is set, clicks are dropped.
        this.recyclerView = recyclerView;
    }

    /**
     * The first call creates the inflater from its context, and every later call reuses it
     * whatever context is passed.
     */
    protected final LayoutInflater getInflater(Context context) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        LayoutInflater inflater = this.inflater;
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
            this.inflater = inflater;
            Intrinsics.checkExpressionValueIsNotNull(inflater, StringDecryptor.decrypt(""));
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
            Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
        }
    }
}
