package defPackage;

import android.view.View;

import quanodor.EventLogger;
import quanodor.StringDecryptor;
import quanodor.bzv;
import quanodor.cdg;
import quanodor.cdz;
import quanodor.cea;

final class FrameItemClickHandler extends cea implements cdg {
    final FrameListViewLayout layout;
    final PageListAdapter adapter;

    FrameItemClickHandler(PageListAdapter pageListAdapter, FrameListViewLayout frameListViewLayout) {
        super(2);
        this.adapter = pageListAdapter;
        this.layout = frameListViewLayout;
    }

    @Override
    public Object a(Object obj, Object obj2) {
        a((View) obj, ((Number) obj2).intValue());
        return bzv.a;
    }

    public final void a(View view, int pos) {
        cdz.b(view, StringDecryptor.decrypt(""));
        FrameInfo po = (FrameInfo) this.adapter.getItem(pos);
        if (po != null) {
            EventLogger.logEvent(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, null, null, pos == 0 ? StringDecryptor.decrypt("") : String.valueOf(po.getId()), null, null, null, 3826, null);
            this.layout.selectFrame(po);
        }
    }
}
