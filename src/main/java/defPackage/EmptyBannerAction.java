/*
 * A stateless callback that takes one PromoItem, only checks that it is non-null and returns Unit.
 * HomeFragment passes the shared INSTANCE as the TemplateAdapter's second handler, so that event
 * does nothing.
 */
package defPackage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import quanodor.PromoItem;
import quanodor.StringDecryptor;
import kotlin.Unit;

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
