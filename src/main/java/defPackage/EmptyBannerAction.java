package defPackage;

import quanodor.Function1;
import quanodor.Intrinsics;
import quanodor.Lambda;
import quanodor.PromoItem;
import quanodor.StringDecryptor;
import quanodor.Unit;

final class EmptyBannerAction extends Lambda implements Function1 {
    public static final EmptyBannerAction INSTANCE = new EmptyBannerAction();

    @Override
    public Object invoke(Object obj) {
        invoke((PromoItem) obj);
        return Unit.INSTANCE;
    }

    EmptyBannerAction() {
        super(1);
    }

    public final void invoke(PromoItem promoItem) {
        Intrinsics.checkNotNullParameter(promoItem, StringDecryptor.decrypt("GR0="));
    }
}
