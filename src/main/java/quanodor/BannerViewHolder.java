/*
 * Holds a list row that shows a banner carousel: the constructor finds the banner view once and
 * hands it the click callback, and each bind passes a new list of banner items to that same view.
 */
package quanodor;

import android.view.View;

import com.ellevan.bean.TypedPayload;
import com.belsaren.quanodor.free.lenovo.R;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BannerViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    private final defPackage.BannerView2 bannerView;

    public BannerViewHolder(View itemView, Function1<? super PromoItem, Unit> onBannerClick) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(onBannerClick, StringDecryptor.decrypt(""));
        this.bannerView = (defPackage.BannerView2) this.itemView.findViewById(R.id.fh);
        this.bannerView.setClickBannerView(onBannerClick);
    }

    /**
     * Passes the whole list to the banner view on every bind, while the click handler set in the
     * constructor stays in place across rebinds.
     */
    public final void bind(List<com.ellevan.bean.BannerItem> items) {
        Intrinsics.checkParameterIsNotNull(items, StringDecryptor.decrypt(""));
        this.bannerView.setBanners(items);
    }
}
