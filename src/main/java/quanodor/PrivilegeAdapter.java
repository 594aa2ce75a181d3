/*
 * Fills a RecyclerView with PrivilegeItem rows, each showing the item's text and icon. A single
 * selectedIndex is passed to every row's bind rather than compared with the row's position. When
 * it equals 1, every row gets a fixed text colour and an icon tinted to that colour. Any other
 * value shows the untinted icon resource.
 */
package quanodor;

import androidx.core.content.ContextCompat;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PrivilegeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<PrivilegeItem> items;
    /**
     * Not a position: the same value applies to all rows, and it starts at 0.
     */
    private int selectedIndex;

    public PrivilegeAdapter(List<? extends PrivilegeItem> items) {
        Intrinsics.checkParameterIsNotNull(items, StringDecryptor.decrypt(""));
        // The caller's list is stored as is, so later changes to it show up at the next bind.
        this.items = (List<PrivilegeItem>) items;
    }

    public static final class PrivilegeViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivPrivilege;
        private final TextView tvPrivilege;

        public PrivilegeViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, StringDecryptor.decrypt(""));
            this.tvPrivilege = (TextView) itemView.findViewById(defPackage.R.id.tvPrivilege);
            this.ivPrivilege = (ImageView) itemView.findViewById(defPackage.R.id.ivPrivilege);
        }

        /**
         * When i is 1, the text colour is resolved from the text view's own context and reused as
         * the icon tint, so text and icon match.
         */
        public final void bind(PrivilegeItem item, int i) {
            Intrinsics.checkParameterIsNotNull(item, StringDecryptor.decrypt(""));
            TextView tvPrivilege = this.tvPrivilege;
            Intrinsics.checkExpressionValueIsNotNull(tvPrivilege, StringDecryptor.decrypt(""));
            tvPrivilege.setText(item.getText());
            if (i == 1) {
                TextView tvPrivilege2 = this.tvPrivilege;
                Intrinsics.checkExpressionValueIsNotNull(tvPrivilege2, StringDecryptor.decrypt(""));
                int color = ContextCompat.getColor(tvPrivilege2.getContext(), defPackage.R.color.color_4d1c190e);
                this.tvPrivilege.setTextColor(color);
                ImageView ivPrivilege = this.ivPrivilege;
                Intrinsics.checkExpressionValueIsNotNull(ivPrivilege, StringDecryptor.decrypt(""));
                Drawable tintedDrawable = ImageTintUtils.getTintedDrawable(ivPrivilege.getContext(), item.getIcon(), color);
                this.ivPrivilege.setImageDrawable(tintedDrawable);
                return;
            }
            this.ivPrivilege.setImageResource(item.getIcon());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
        View view = LayoutInflater.from(parent.getContext()).inflate(defPackage.R.layout.item_subscribe_privilege_test_b, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
        return new PrivilegeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Nothing is notified here; the value takes effect only when rows are bound again.
     */
    public final void setSelectedIndex(int i) {
        this.selectedIndex = i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkParameterIsNotNull(holder, StringDecryptor.decrypt(""));
        // Holders of any other type are left unbound.
        if (holder instanceof PrivilegeViewHolder) {
            ((PrivilegeViewHolder) holder).bind(this.items.get(i), this.selectedIndex);
        }
    }
}
