/*
 * Lays out a container's child widgets with a LinearSystem solver. refreshAll is the main entry
 * point. It saves the container's position, resets nodes and anchors according to flags, and then
 * solves each WidgetGraph group. Each pass creates solver variables, calls measure to add
 * constraints and chains, minimizes, and reads the results back. Passes repeat while a
 * wrap-content size must grow, a minimum size applies or an overflow clamp is needed. addCacheItem
 * collects chain heads in two counted caches that measure applies after all widgets are added.
 * Afterwards the original children list and padding are restored.
 */
package quanodor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConstraintContainer extends CompositeNode {

    /**
     * Created on the first refreshAll that has a parent; it holds the container's geometry while
     * the solve runs at the padding offset and writes it back afterwards.
     */
    private StateSnapshot layoutHelper;

    /**
     * With a parent, refreshAll places the container at (paddingLeft, paddingTop) while solving
     * and then adds all four paddings to the final size.
     */
    int paddingLeft;
    int paddingTop;
    int paddingRight;
    int paddingBottom;

    private boolean optimized = false;

    protected LinearSystem solver = new LinearSystem();

    /**
     * The number of valid entries in each cache; resetCounters zeroes them before every solver
     * pass, so chain heads from a previous pass are never reapplied.
     */
    int primaryCount = 0;
    int secondaryCount = 0;
    /**
     * Capacity starts at 4 and doubles in addPrimary and addSecondary as needed.
     */
    ChainHead[] secondaryCache = new ChainHead[4];
    ChainHead[] primaryCache = new ChainHead[4];

    /**
     * Groups that refreshAll solves one after another; when the list is empty, refreshAll inserts
     * a single group containing all children.
     */
    public List<WidgetGraph> children2 = new ArrayList<>();
    public boolean horizontalChain = false;
    public boolean verticalChain = false;
    public boolean flagged = false;

    public int minWidth = 0;
    public int minHeight = 0;


    /**
     * A bitmask with default 7, so bits 8 and 32 are clear: refreshAll then resets every child's
     * nodes and refreshes anchors, and groups keep the full children list.
     */
    private int flags = 7;



    /**
     * When true, refreshAll's group loop stops before the next group; clear sets it back to false.
     */
    public boolean finished = false;
    /**
     * Set by refreshAll when a wrap-content size exceeded the size held on entry and was clamped
     * back to it.
     */
    private boolean widthOverflow = false;
    private boolean heightOverflow = false;
    int unused = 0;
    public boolean needsSolverPass() {
        return false;
    }


    public void setFlags(int value) {
        flags = value;
    }

    public int getFlags() {
        return flags;
    }

    public boolean hasFlag(int value) {
        // All bits of value must be set: with flags 7, hasFlag(5) is true and hasFlag(8) is false,
        // and hasFlag(0) is always true.
        return (flags & value) == value;
    }

    @Override
    public void clear() {
        // Clearing children2 here makes the next refreshAll rebuild its default single group from
        // the current children.
        solver.reset();
        paddingLeft = 0;
        paddingRight = 0;
        paddingTop = 0;
        paddingBottom = 0;
        children2.clear();
        finished = false;
        super.clear();
    }

    public boolean isWidthOverflow() {
        return widthOverflow;
    }

    public boolean isHeightOverflow() {
        return heightOverflow;
    }

    public boolean measure(LinearSystem system) {

        // The container's own constraints go in first, before any child.
        addToSolver(system);

        int size = children.size();
        for (int i = 0; i < size; i++) {
            ConstraintWidget widget = children.get(i);
            if (widget instanceof ConstraintContainer) {
                ConstraintWidget.DimensionBehaviour horizontal =
                        widget.dimensionBehaviours[0];
                ConstraintWidget.DimensionBehaviour vertical =
                        widget.dimensionBehaviours[1];
                // nested containers are added with fixed size instead of wrap content
                if (horizontal == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
                    widget.setHorizontalBehaviour(ConstraintWidget.DimensionBehaviour.FIXED);
                }
                if (vertical == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
                    widget.setVerticalBehaviour(ConstraintWidget.DimensionBehaviour.FIXED);
                }
                // The original wrap-content behaviour is restored right after this call, so FIXED
                // is seen only by this solver pass.
                widget.addToSolver(system);
                if (horizontal == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
                    widget.setHorizontalBehaviour(horizontal);
                }
                if (vertical == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
                    widget.setVerticalBehaviour(vertical);
                }
            } else {
                // Non-container children get their dimensions from LayoutSolver before their
                // constraints are added.
                LayoutSolver.solveDimensions(this,
                        system, widget);
                widget.addToSolver(system);
            }
        }
        // Chains collected during the addToSolver calls are applied only after every widget is in
        // the system; 0 is the primary axis and 1 the secondary.
        if (primaryCount > 0) {
            ChainConstraintApplier.applyChain(this, system, 0);
        }
        if (secondaryCount > 0) {
            ChainConstraintApplier.applyChain(this, system, 1);
        }

        return true;
    }

    public void checkWrapOverflow(LinearSystem system, boolean[] solvedFlags) {
        // Cleared first so that the flag reflects only this pass; refreshAll reads it to decide
        // whether to grow.
        solvedFlags[2] = false;
        // Solved values must be read into the container and children before their sizes can be
        // compared.
        updateFromSolver(system);
        int size = children.size();
        for (int i = 0; i < size; i++) {
            ConstraintWidget widget = children.get(i);
            widget.updateFromSolver(system);
            // A match-constraint child solved narrower than its wrap width means the container is
            // too small on that axis.
            if (widget.dimensionBehaviours[0] ==
                    ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT &&
                    widget.getWidth() < widget.getWrapWidth()) {
                solvedFlags[2] = true;
            }
            if (widget.dimensionBehaviours[1] ==
                    ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT &&
                    widget.getHeight() < widget.getWrapHeight()) {
                solvedFlags[2] = true;
            }
        }
    }


    public void setOptimized(boolean m) {
        optimized = m;
    }


    public boolean isOptimized() {
        return optimized;
    }

    @Override
    public void applyFlags(int n) {
        super.applyFlags(n);
        int size = children.size();
        for (int i = 0; i < size; i++) {
            ConstraintWidget widget = children.get(i);
            widget.applyFlags(n);
        }
    }


    @Override
    public void refreshAll() {
        // The entry position is restored at the end for a root container, and the entry size
        // becomes the upper bound for wrap growth; a negative size counts as 0, meaning no bound.
        int prevX = x;
        int prevY = y;
        int maxWidth = Math.max(0, getWidth());
        int maxHeight = Math.max(0, getHeight());
        widthOverflow = false;
        heightOverflow = false;

        // With a parent, the geometry is saved, the container is moved to the padding offset and
        // its anchors are detached before solving.
        if (parent != null) {
            if (layoutHelper == null) {
                layoutHelper = new StateSnapshot(this);
            }
            layoutHelper.readFrom(this);
            setX(paddingLeft);
            setY(paddingTop);
            detachAnchors();
            setOptimized(solver.canOptimize());

        } else {
            // A root container solves at the origin; prevX and prevY are written back afterwards.
            x = 0;
            y = 0;
        }

        // With flags at 0, no nodes or anchors are reset and solver optimization is switched off.
        if (flags != 0) {

            if (!hasFlag(8)) {
                resetChildren();
            }
            if (!hasFlag(32)) {
                refreshAnchors();
            }
            solver.optimizationEnabled = true;
        } else {
            solver.optimizationEnabled = false;
        }

        ConstraintWidget.DimensionBehaviour vBehaviour = dimensionBehaviours[1];
        ConstraintWidget.DimensionBehaviour hBehaviour = dimensionBehaviours[0];
        List<WidgetGraph> constraintWidgetGroups = children2;
        ArrayList<ConstraintWidget> constraintWidgets;
        boolean done;
        this.resetCounters();
        if (constraintWidgetGroups.size() == 0) {
            constraintWidgetGroups.clear();
            constraintWidgetGroups.add(0,
                    new WidgetGraph(children));
        }
        int numContainers = constraintWidgetGroups.size();
        // Keeps the original children list, because bit 32 can swap this.children for a group's
        // widgets; it is restored after all groups are solved.
        constraintWidgets = this.children;
        // Growth passes are considered only when at least one axis of the container wraps its
        // content.
        boolean flag2 = getHorizontalBehaviour() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
                || getVerticalBehaviour() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
        boolean containerChanged = false;
        for (int j = 0; j < numContainers && !finished; j++) {
            WidgetGraph grapthContainer =
                    constraintWidgetGroups.get(j);
            if (grapthContainer.reversed) {
                continue;
            }
            // With bit 32 set, a group whose container is fixed on both axes is solved in its
            // sorted order; otherwise its widgets are used as stored.
            if (hasFlag(32)) {
                if (getHorizontalBehaviour() == ConstraintWidget.DimensionBehaviour.FIXED
                        && getVerticalBehaviour() == ConstraintWidget.DimensionBehaviour.FIXED) {
                    this.children = (ArrayList<ConstraintWidget>) grapthContainer.getSortedWidgets();
                } else {
                    this.children = (ArrayList<ConstraintWidget>) grapthContainer.widgets;
                }
            }
            this.resetCounters();
            int widgetsCount = this.children.size();
            for (int i = 0; i < widgetsCount; i++) {
                ConstraintWidget widget = this.children.get(i);
                // Nested containers are laid out first so their sizes are known before this
                // container's constraints are built.
                if (widget instanceof CompositeNode) {
                    CompositeNode constraintWidgetContainer =
                            (CompositeNode) widget;
                    constraintWidgetContainer.refreshAll();
                }
            }
            done = true;
            // count caps the wrap-growth branch at 7 repeats; the minimum-size and overflow steps
            // below can still request another pass.
            int count = 0;
            // solve repeatedly while the container size still has to grow or shrink
            while (done) {
                count++;
                try {
                    solver.reset();
                    resetCounters();
                    createVariables(solver);
                    for (int i = 0; i < widgetsCount; i++) {
                        this.children.get(i).createVariables(solver);
                    }
                    done = measure(solver);
                    if (done) {
                        solver.minimize();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println(StringDecryptor.decrypt("") + e);
                }
                if (done) {
                    checkWrapOverflow(solver, LayoutSolver.solvedFlags);
                } else {
                    updateFromSolver(solver);
                    for (int i = 0; i < widgetsCount; i++) {
                        ConstraintWidget wid = this.children.get(i);
                        if (wid.dimensionBehaviours[0] ==
                                ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                                && wid.getWidth() < wid.getWrapWidth()) {
                            LayoutSolver.solvedFlags[2] = true;
                            break;
                        }
                        if (wid.dimensionBehaviours[1] ==
                                ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                                 && wid.getHeight() < wid.getWrapHeight()) {
                            LayoutSolver.solvedFlags[2] = true;
                            break;
                        }
                    }
                }
                // For example, a wrap-width container 100 wide whose furthest child ends at x plus
                // width 140 grows to 140, and the loop solves again. minimumWidth and
                // minimumHeight still act as floors.
                if (flag2 && count < 8 && LayoutSolver.solvedFlags[2]) {
                    int maxSize = 0;
                    int maxHeightSize = 0;
                    for (int i = 0; i < widgetsCount; i++) {
                        ConstraintWidget wid = this.children.get(i);
                        maxSize =
                                Math.max(maxSize, wid.x + wid.getWidth());
                        maxHeightSize =
                                Math.max(maxHeightSize, wid.y + wid.getHeight());
                    }
                    maxSize = Math.max(minimumWidth, maxSize);
                    maxHeightSize = Math.max(minimumHeight, maxHeightSize);
                    if (hBehaviour == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
                            && getWidth() < maxSize) {
                        setWidth(maxSize);
                        dimensionBehaviours[0] = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
                        done = true;
                        containerChanged = true;
                    } else {
                        done = false;
                    }
                    if (vBehaviour == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
                            && getHeight() < maxHeightSize) {
                        setHeight(maxHeightSize);
                        dimensionBehaviours[1] = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
                        done = true;
                        containerChanged = true;
                    }
                } else {
                    done = false;
                }
                // A minimum size is enforced after solving: with minimumWidth 50 and a solved
                // width of 30, the width becomes 50 and is FIXED for the remaining passes.
                int grownWidth = Math.max(minimumWidth, getWidth());
                if (grownWidth > getWidth()) {
                    setWidth(grownWidth);
                    dimensionBehaviours[0] = ConstraintWidget.DimensionBehaviour.FIXED;
                    done = true;
                    containerChanged = true;
                }
                int grownHeight = Math.max(minimumHeight, getHeight());
                if (grownHeight > getHeight()) {
                    setHeight(grownHeight);
                    dimensionBehaviours[1] = ConstraintWidget.DimensionBehaviour.FIXED;
                    done = true;
                    containerChanged = true;
                }
                // The overflow clamp runs only while nothing has changed the size yet. Once
                // containerChanged is true, it stays true for all later passes and groups of this
                // call. For example, entering 200 wide and solving to 260 sets the width back to
                // 200 and sets widthOverflow.
                if (!containerChanged) {
                    if (dimensionBehaviours[0] ==
                            ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
                            && maxWidth > 0) {
                        if (getWidth() > maxWidth) {
                            widthOverflow = true;
                            dimensionBehaviours[0] = ConstraintWidget.DimensionBehaviour.FIXED;
                            setWidth(maxWidth);
                            done = true;
                            containerChanged = true;
                        }
                    }
                    if (dimensionBehaviours[1] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
                            && maxHeight > 0) {
                        if (getHeight() > maxHeight) {
                            heightOverflow = true;
                            dimensionBehaviours[1] = ConstraintWidget.DimensionBehaviour.FIXED;
                            setHeight(maxHeight);
                            done = true;
                            containerChanged = true;
                        }
                    }
                }
            }
            // The group's own solving runs after its measure loop has settled.
            grapthContainer.solveAll();
        }

        children = constraintWidgets;

        // The saved geometry is restored first and padding is added afterwards: a solved width of
        // 100 with 8 padding on each side becomes 116.
        if (parent != null) {
            int width = Math.max(minimumWidth, getWidth());
            int height = Math.max(minimumHeight, getHeight());
            layoutHelper.writeTo(this);
            setWidth(width + paddingLeft + paddingRight);
            setHeight(height + paddingTop + paddingBottom);
        } else {
            x = prevX;
            y = prevY;
        }

        // Behaviours temporarily set to FIXED during the passes revert to what they were on entry.
        if (containerChanged) {
            dimensionBehaviours[0] = hBehaviour;
            dimensionBehaviours[1] = vBehaviour;
        }

        setOptimized(solver.canOptimize());

        // Only the root container triggers refresh, once its whole subtree has been laid out.
        if (this == findRootContainer()) {
            refresh();
        }
    }

    /**
     * Resets every node first and then reapplies the current flags to this container and all its
     * children.
     */
    public void relayout() {
        resetChildren();
        applyFlags(flags);
    }

    public void resetAnchors() {
        ConstraintAnchor2 left = getAnchor(ConstraintAnchor.Type2.LEFT).getNode();
        ConstraintAnchor2 top = getAnchor(ConstraintAnchor.Type2.TOP).getNode();
        // Disconnects the resolution nodes of the left and top anchors, with an offset of 0.
        left.connect(null, 0.0F);
        top.connect(null, 0.0F);
    }

    /**
     * Only non-wrap axes get a resolved size here; a wrap axis is left for the solver to find.
     */
    public void setGuides(int width, int height) {
        if (dimensionBehaviours[0] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
            if (widthNode != null) {
                widthNode.resolve(width);
            }
        }
        if (dimensionBehaviours[1] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
            if (heightNode != null) {
                heightNode.resolve(height);
            }
        }
    }


    public void resetChildren() {
        int size = children.size();
        resetNodes();
        for (int i = 0; i < size; i++) {
            children.get(i).resetNodes();
        }
    }

    public void refreshAnchors() {
        // With bit 8 set, anchor refresh skips reapplying flags and only resets the anchors.
        if (!hasFlag(8)) {
            applyFlags(flags);
        }
        resetAnchors();
    }

    private void resetCounters() {
        this.primaryCount = 0;
        this.secondaryCount = 0;
    }

    /**
     * Group 0 feeds the primary chain cache and group 1 the secondary; any other value is ignored.
     */
    void addCacheItem(ConstraintWidget widget, int group) {
        if (group == 0) {
            addPrimary(widget);
        } else if (group == 1) {
            addSecondary(widget);
        }

    }

    private void addPrimary(ConstraintWidget widget) {
        // The cache grows when count plus 1 reaches its length, one slot early: with length 4,
        // adding a head at count 3 doubles it to 8.
        if (this.primaryCount + 1 >= this.primaryCache.length) {
            this.primaryCache = Arrays.copyOf(this.primaryCache,
                    this.primaryCache.length * 2);
        }
        // Each chain head records whether the container was optimized at the moment it was added.
        this.primaryCache[this.primaryCount] =
                new ChainHead(widget, 0, isOptimized());
        this.primaryCount++;
    }

    private void addSecondary(ConstraintWidget widget) {
        if (this.secondaryCount + 1 >= this.secondaryCache.length) {
            this.secondaryCache = Arrays.copyOf(this.secondaryCache
                    , this.secondaryCache.length * 2);
        }
        this.secondaryCache[this.secondaryCount] =
                new ChainHead(widget, 1, isOptimized());
        this.secondaryCount++;
    }

}
