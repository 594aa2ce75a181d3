package quanodor;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class PrivilegeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<PrivilegeItem> items;
    private int selectedIndex;

    public PrivilegeAdapter(List<? extends PrivilegeItem> items) {
        cdz.b(items, StringDecryptor.decrypt(""));
        this.items = (List<PrivilegeItem>) items;
    }

    public static final class PrivilegeViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivPrivilege;
        private final TextView tvPrivilege;

        public PrivilegeViewHolder(View itemView) {
            super(itemView);
            cdz.b(itemView, StringDecryptor.decrypt(""));
            this.tvPrivilege = (TextView) itemView.findViewById(defPackage.R.id.tvPrivilege);
            this.ivPrivilege = (ImageView) itemView.findViewById(defPackage.R.id.ivPrivilege);
        }

        public final void bind(PrivilegeItem item, int i) {
            cdz.b(item, StringDecryptor.decrypt(""));
            TextView tvPrivilege = this.tvPrivilege;
            cdz.a(tvPrivilege, StringDecryptor.decrypt(""));
            tvPrivilege.setText(item.getText());
            if (i == 1) {
                TextView tvPrivilege2 = this.tvPrivilege;
                cdz.a(tvPrivilege2, StringDecryptor.decrypt(""));
                int color = df.c(tvPrivilege2.getContext(), defPackage.R.color.color_4d1c190e);
                this.tvPrivilege.setTextColor(color);
                ImageView ivPrivilege = this.ivPrivilege;
                cdz.a(ivPrivilege, StringDecryptor.decrypt(""));
                Drawable tintedDrawable = ImageTintUtils.getTintedDrawable(ivPrivilege.getContext(), item.getIcon(), color);
                this.ivPrivilege.setImageDrawable(tintedDrawable);
                return;
            }
            this.ivPrivilege.setImageResource(item.getIcon());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        cdz.b(parent, StringDecryptor.decrypt(""));
        View view = LayoutInflater.from(parent.getContext()).inflate(defPackage.R.layout.item_subscribe_privilege_test_b, parent, false);
        cdz.a(view, StringDecryptor.decrypt(""));
        return new PrivilegeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final void setSelectedIndex(int i) {
        this.selectedIndex = i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        cdz.b(holder, StringDecryptor.decrypt(""));
        if (holder instanceof PrivilegeViewHolder) {
            ((PrivilegeViewHolder) holder).bind(this.items.get(i), this.selectedIndex);
        }
    }
}
