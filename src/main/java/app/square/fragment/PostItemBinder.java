/*
 * Click handler of two arguments, a view and a position, shared through INSTANCE. invoke unboxes
 * the position and calls onItemClick, which only rejects a null view and does nothing more, then
 * returns Unit.
 */
package app.square.fragment;

import android.view.View;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import quanodor.StringDecryptor;
import kotlin.Unit;

final class PostItemBinder extends Lambda implements Function2 {
    public static final PostItemBinder INSTANCE = new PostItemBinder();

    PostItemBinder() {
        super(2);
    }

    public final void onItemClick(View view, int i) {
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt("Bg=="));
    }

    @Override
    public Object invoke(Object view, Object position) {
        onItemClick((View) view, ((Number) position).intValue());
        return Unit.INSTANCE;
    }
}
