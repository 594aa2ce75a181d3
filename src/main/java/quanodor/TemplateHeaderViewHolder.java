/*
 * Holds one ad row. The card view is looked up once when the holder is created, and each bind
 * hands it the ad and the numeric id that TemplateListAdapter takes from the slot.
 */
package quanodor;

import android.view.View;

import defPackage.BigAdCardView;
import kotlin.jvm.internal.Intrinsics;

public final class TemplateHeaderViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    private final BigAdCardView contentView;

    public TemplateHeaderViewHolder(View view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        View cardView = this.itemView.findViewById(com.belsaren.quanodor.free.lenovo.R.id.fk);
        this.contentView = (BigAdCardView) cardView;
    }

    public final void bind(NativeAd2 adItem, int i) {
        Intrinsics.checkParameterIsNotNull(adItem, StringDecryptor.decrypt(""));
        this.contentView.bind(adItem, i);
    }
}
