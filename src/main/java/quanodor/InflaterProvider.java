/*
 * Lazy factory that returns a LayoutInflater for the Context captured at construction;
 * LoadingManager wraps it in a Kotlin lazy, so the inflater is created on first use.
 */
package quanodor;

import android.content.Context;
import android.view.LayoutInflater;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class InflaterProvider extends Lambda implements Function0 {
    final Context context;

    InflaterProvider(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public final LayoutInflater invoke() {
        return LayoutInflater.from(this.context);
    }
}
