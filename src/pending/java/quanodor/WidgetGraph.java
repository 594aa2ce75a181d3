package quanodor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WidgetGraph {
    public List<ConstraintWidget> widgets;
    List<ConstraintWidget> horizontalChains = new ArrayList();
    HashSet<ConstraintWidget> horizontalSet = new HashSet<>();
    int startPosition = -1;
    int endPosition = -1;
    public final int[] positions = {this.startPosition, this.endPosition};
    public boolean reversed = false;
    List<ConstraintWidget> sortedWidgets = new ArrayList();
    List<ConstraintWidget> unsortedWidgets = new ArrayList();
    List<ConstraintWidget> verticalChains = new ArrayList();
    HashSet<ConstraintWidget> verticalSet = new HashSet<>();

    WidgetGraph(List<ConstraintWidget> list) {
        this.widgets = list;
    }

    WidgetGraph(List<ConstraintWidget> list, boolean reversed) {
        this.widgets = list;
        this.reversed = reversed;
    }

    public List<ConstraintWidget> getChain(int orientation) {
        if (orientation == 0) {
            return this.horizontalChains;
        }
        if (orientation != 1) {
            return null;
        }
        return this.verticalChains;
    }

    Set<ConstraintWidget> getSet(int orientation) {
        if (orientation == 0) {
            return this.horizontalSet;
        }
        if (orientation != 1) {
            return null;
        }
        return this.verticalSet;
    }

    void addToSet(ConstraintWidget constraintWidget, int orientation) {
        if (orientation == 0) {
            this.horizontalSet.add(constraintWidget);
        } else {
            if (orientation != 1) {
                return;
            }
            this.verticalSet.add(constraintWidget);
        }
    }

    List<ConstraintWidget> getSortedWidgets() {
        if (!this.sortedWidgets.isEmpty()) {
            return this.sortedWidgets;
        }
        int size = this.widgets.size();
        for (int i = 0; i < size; i++) {
            ConstraintWidget constraintWidget = this.widgets.get(i);
            if (!constraintWidget.hasConstraints) {
                visitWidget((ArrayList<ConstraintWidget>) this.sortedWidgets, constraintWidget);
            }
        }
        this.unsortedWidgets.clear();
        this.unsortedWidgets.addAll(this.widgets);
        this.unsortedWidgets.removeAll(this.sortedWidgets);
        return this.sortedWidgets;
    }

    private void visitWidget(ArrayList<ConstraintWidget> arrayList, ConstraintWidget constraintWidget) {
        if (constraintWidget.visited) {
            return;
        }
        arrayList.add(constraintWidget);
        constraintWidget.visited = true;
        if (constraintWidget.isDetermined()) {
            return;
        }
        if (constraintWidget instanceof ItemList) {
            ItemList itemList = (ItemList) constraintWidget;
            int count = itemList.count;
            for (int i = 0; i < count; i++) {
                visitWidget(arrayList, itemList.items[i]);
            }
        }
        for (ConstraintAnchor constraintAnchor : constraintWidget.anchors) {
            ConstraintAnchor target = constraintAnchor.target;
            if (target != null) {
                ConstraintWidget owner = target.owner;
                if (target != null && owner != constraintWidget.getParent()) {
                    visitWidget(arrayList, owner);
                }
            }
        }
    }

    void solveAll() {
        int size = this.unsortedWidgets.size();
        for (int i = 0; i < size; i++) {
            solveWidget(this.unsortedWidgets.get(i));
        }
    }

    private void solveWidget(ConstraintWidget constraintWidget) {
        boolean useLeft;
        if (constraintWidget.hasConstraints) {
            if (constraintWidget.isDetermined()) {
                return;
            }
            if (constraintWidget.leftAnchor.target != null) {
                useLeft = true;
            } else {
                useLeft = false;
            }
            ConstraintAnchor constraintAnchor = useLeft ? constraintWidget.leftAnchor.target : constraintWidget.rightAnchor.target;
            int position = 0;
            if (constraintAnchor != null) {
                if (!constraintAnchor.owner.solved) {
                    solveWidget(constraintAnchor.owner);
                }
                if (constraintAnchor.type == ConstraintAnchor.Type2.RIGHT) {
                    position = constraintAnchor.owner.x + constraintAnchor.owner.getWidth();
                } else {
                    if (constraintAnchor.type == ConstraintAnchor.Type2.LEFT) {
                        position = constraintAnchor.owner.x;
                    }
                }
            }
            if (useLeft) {
                position -= constraintWidget.leftAnchor.getMargin();
            } else {
                int margin = position + constraintWidget.rightAnchor.getMargin();
                position = margin + constraintWidget.getWidth();
            }
            constraintWidget.setHorizontal(position - constraintWidget.getWidth(), position);
            boolean useTop = false;
            if (constraintWidget.baselineAnchor.target != null) {
                ConstraintAnchor baselineTarget = constraintWidget.baselineAnchor.target;
                if (!baselineTarget.owner.solved) {
                    solveWidget(baselineTarget.owner);
                }
                int top = (baselineTarget.owner.y + baselineTarget.owner.baseline) - constraintWidget.baseline;
                constraintWidget.setVertical(top, constraintWidget.height + top);
                constraintWidget.solved = true;
                return;
            }
            if (constraintWidget.topAnchor.target != null) {
                useTop = true;
            }
            ConstraintAnchor verticalTarget = useTop ? constraintWidget.topAnchor.target : constraintWidget.bottomAnchor.target;
            if (verticalTarget != null) {
                if (!verticalTarget.owner.solved) {
                    solveWidget(verticalTarget.owner);
                }
                if (verticalTarget.type == ConstraintAnchor.Type2.BOTTOM) {
                    position = verticalTarget.owner.y + verticalTarget.owner.getHeight();
                } else {
                    if (verticalTarget.type == ConstraintAnchor.Type2.TOP) {
                        position = verticalTarget.owner.y;
                    }
                }
            }
            if (useTop) {
                position -= constraintWidget.topAnchor.getMargin();
            } else {
                int margin2 = position + constraintWidget.bottomAnchor.getMargin();
                position = margin2 + constraintWidget.getHeight();
            }
            constraintWidget.setVertical(position - constraintWidget.getHeight(), position);
            constraintWidget.solved = true;
        }
    }
}
