/*
 * Records and restores a ConstraintWidget's position, size and anchor connections. The constructor
 * takes one StateItem per anchor the widget has at that moment; readFrom refreshes the four
 * numbers and every item from a widget, and writeTo sets position and size, then reconnects each
 * anchor. The item list is fixed at construction, so later widgets are read and written only
 * through the anchor types the first widget had. The fields mode, count, offset and limit hold x,
 * y, width and height.
 */
package quanodor;

import androidx.constraintlayout.solver.widgets.ConstraintAnchor;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import java.util.ArrayList;

public class StateSnapshot {

    private int mode;
    private int count;
    private int offset;
    private int limit;
    private ArrayList<StateItem> entries;

    public StateSnapshot(ConstraintWidget widget) {
        entries = new ArrayList<>();
        mode = widget.getX();
        count = widget.getY();
        offset = widget.getWidth();
        limit = widget.getHeight();
        ArrayList<ConstraintAnchor> anchors = widget.getAnchors();
        int size = anchors.size();
        for (int i = 0; i < size; i++) {
            ConstraintAnchor anchor = anchors.get(i);
            entries.add(new StateItem(anchor));
        }
    }

    public void readFrom(ConstraintWidget widget) {
        mode = widget.getX();
        count = widget.getY();
        offset = widget.getWidth();
        limit = widget.getHeight();
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            entries.get(i).readFrom(widget);
        }
    }

    public void writeTo(ConstraintWidget widget) {
        widget.setX(mode);
        widget.setY(count);
        widget.setWidth(offset);
        widget.setHeight(limit);
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            entries.get(i).writeTo(widget);
        }
    }

    static class StateItem {
        /**
         * item is the anchor, key its target, index its margin, type its strength and flags its
         * connection creator.
         */
        private ConstraintAnchor item;
        private ConstraintAnchor key;
        private int index;
        private ConstraintAnchor.Strength type;
        private int flags;

        public StateItem(ConstraintAnchor item) {
            this.item = item;
            key = item.getTarget();
            index = item.getMargin();
            type = item.getStrength();
            flags = item.getConnectionCreator();
        }

        public void readFrom(ConstraintWidget widget) {
            // Looks up the anchor by type on the given widget, so a snapshot can be refreshed from
            // a widget other than the one it was made from.
            item = widget.getAnchor(item.getType());
            if (item != null) {
                key = item.getTarget();
                index = item.getMargin();
                type = item.getStrength();
                flags = item.getConnectionCreator();
            } else {
                // With no such anchor the item stores a blank connection: no target, margin 0,
                // STRONG strength, creator 0.
                key = null;
                index = 0;
                type = ConstraintAnchor.Strength.STRONG;
                flags = 0;
            }
        }

        public void writeTo(ConstraintWidget widget) {
            // One connect call restores the target, margin, strength and creator together on the
            // widget's anchor of the same type.
            widget.getAnchor(item.getType()).connect(key, index, type, flags);
        }
    }
}
