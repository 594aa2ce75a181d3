package app.square.fragment;

import android.view.View;

import quanodor.Callback22;
import quanodor.Intrinsics;
import quanodor.Lambda;
import quanodor.StringDecryptor;
import quanodor.Unit;

final class PostItemBinder extends Lambda implements Callback22 {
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
