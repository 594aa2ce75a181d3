/*
 * Item-click callback that the frame adapter invokes with the tapped view and its position. It
 * resolves the position to a FrameInfo through that same adapter, logs an event and hands the
 * frame to FrameListViewLayout.selectFrame, which shows or downloads it.
 */
package defPackage;

import android.view.View;

import quanodor.EventLogger;
import quanodor.StringDecryptor;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FrameItemClickHandler extends Lambda implements Function2 {
    final FrameListViewLayout layout;
    final PageListAdapter adapter;

    FrameItemClickHandler(PageListAdapter pageListAdapter, FrameListViewLayout frameListViewLayout) {
        super(2);
        this.adapter = pageListAdapter;
        this.layout = frameListViewLayout;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        a((View) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void a(View view, int pos) {
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        FrameInfo po = (FrameInfo) this.adapter.getItem(pos);
        // A position with no item yields null, and the click is then ignored: no event is logged
        // and nothing is selected.
        if (po != null) {
            // The logged value is a fixed string for position 0 and the frame id for every other
            // position.
            EventLogger.logEvent(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, null, null, pos == 0 ? StringDecryptor.decrypt("") : String.valueOf(po.getId()), null, null, null, 3826, null);
            this.layout.selectFrame(po);
        }
    }
}
