/*
 * Creates a TemplateItemView for the given context and binds one PromoItem to it in a single call.
 * Both arguments must be non-null, or the parameter checks throw before any view is built.
 */
package defPackage;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import quanodor.PromoItem;
import quanodor.StringDecryptor;

public final class TemplateItemFactory {

    public static final TemplateItemView createItemView(Context context, PromoItem promoItem) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(promoItem, StringDecryptor.decrypt(""));
        TemplateItemView templateItemView = new TemplateItemView(context);
        templateItemView.bind(promoItem);
        return templateItemView;
    }
}
