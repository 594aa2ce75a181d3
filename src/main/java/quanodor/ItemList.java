/*
 * Holds constraint widgets in an array that doubles when full; for example, the fifth add grows 4
 * slots to 8. reset only sets the count to zero, so the array and its references stay.
 */
package quanodor;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import java.util.Arrays;

public class ItemList extends ConstraintWidget {
    protected ConstraintWidget[] widgets = new ConstraintWidget[4];
    protected int size = 0;

    public void add(ConstraintWidget widget) {
        if (size + 1 > widgets.length) {
            widgets = Arrays.copyOf(widgets, widgets.length * 2);
        }
        widgets[size++] = widget;
    }

    public void reset() {
        size = 0;
    }
}
