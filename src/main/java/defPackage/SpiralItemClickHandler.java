/*
 * Turns a list click (view, position) into a call on SpiralListView. It looks up the clicked
 * DownloadItem in the adapter, logs an event whose arguments depend on the list view's current
 * CacheType, and then passes the view and item to SpiralListView.onItemClick. A position with no
 * item returns early, so it is neither logged nor passed on.
 */
package defPackage;

import android.view.View;

import kotlin.jvm.functions.Function2;
import quanodor.EventLogger;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import quanodor.StringDecryptor;
import kotlin.Unit;

/**
 * Extends Lambda with arity 2 so it can be given to the adapter as a Function2 click listener.
 * Both fields are set once by the constructor.
 */
final class SpiralItemClickHandler extends Lambda implements Function2 {
    final /* synthetic */ SpiralListView listView;
    final /* synthetic */ SpiralAdapter adapter;

    @Override
    public Object invoke(Object view, Object position) {
        // The position arrives boxed, so it is unboxed through Number. Unit is returned to meet
        // the Function2 contract.
        onGroupItemClick((View) view, ((Number) position).intValue());
        return Unit.INSTANCE;
    }

    SpiralItemClickHandler(SpiralAdapter adapter, SpiralListView listView) {
        super(2);
        this.adapter = adapter;
        this.listView = listView;
    }

    public final void onGroupItemClick(View view, int position) {
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        final DownloadItem item = (DownloadItem) adapter.getItem(position);
        if (item == null) {
            return;
        }
        switch (listView.getMResourceType()) {
            case PRIMARY: {
                // For PRIMARY and SECONDARY, position 0 logs a fixed decrypted value in place of
                // the item id. TERTIARY always logs the id.
                EventLogger.logWithFourteen(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, null, null, position == 0 ? StringDecryptor.decrypt("") : item.getId(), null, null, null, 3826, null);
                break;
            }
            case SECONDARY: {
                EventLogger.logWithFourteen(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, null, null, position == 0 ? StringDecryptor.decrypt("") : item.getId(), null, null, null, 3826, null);
                break;
            }
            case TERTIARY: {
                EventLogger.logWithFourteen(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, null, null, item.getId(), null, null, null, 3826, null);
                break;
            }
            default: {
                break;
            }
        }
        // Runs after the switch for every resource type, including types that fall to default and
        // are not logged.
        listView.onItemClick(view, item);
    }
}
