package quanodor;

import java.util.ArrayList;

public class StateSnapshot {

    private int mode;
    private int count;
    private int offset;
    private int limit;
    private ArrayList<StateItem> entries;

    public StateSnapshot(cr widget) {
        entries = new ArrayList<>();
        mode = widget.n();
        count = widget.o();
        offset = widget.p();
        limit = widget.r();
        ArrayList<cq> anchors = widget.C();
        int size = anchors.size();
        for (int i = 0; i < size; i++) {
            cq anchor = anchors.get(i);
            entries.add(new StateItem(anchor));
        }
    }

    public void readFrom(cr widget) {
        mode = widget.n();
        count = widget.o();
        offset = widget.p();
        limit = widget.r();
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            entries.get(i).readFrom(widget);
        }
    }

    public void writeTo(cr widget) {
        widget.h(mode);
        widget.i(count);
        widget.j(offset);
        widget.k(limit);
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            entries.get(i).writeTo(widget);
        }
    }

    static class StateItem {
        private cq item;
        private cq key;
        private int index;
        private cq.b type;
        private int flags;

        public StateItem(cq item) {
            this.item = item;
            key = item.g();
            index = item.e();
            type = item.f();
            flags = item.h();
        }

        public void readFrom(cr widget) {
            item = widget.a(item.d());
            if (item != null) {
                key = item.g();
                index = item.e();
                type = item.f();
                flags = item.h();
            } else {
                key = null;
                index = 0;
                type = cq.b.b;
                flags = 0;
            }
        }

        public void writeTo(cr widget) {
            widget.a(item.d()).a(key, index, type, flags);
        }
    }
}
