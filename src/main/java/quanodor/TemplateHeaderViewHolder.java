package quanodor;

import android.view.View;

import defPackage.BigAdCardView;

public final class TemplateHeaderViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    private final BigAdCardView contentView;

    public TemplateHeaderViewHolder(View view) {
        super(view);
        Intrinsics.b(view, StringDecryptor.decrypt(""));
        View cardView = this.itemView.findViewById(com.belsaren.quanodor.free.lenovo.R.id.fk);
        this.contentView = (BigAdCardView) cardView;
    }

    public final void bind(AdItem adItem, int i) {
        Intrinsics.b(adItem, StringDecryptor.decrypt(""));
        this.contentView.bind(adItem, i);
    }
}
