/*
 * Resolves one widget edge to a position within a StateNode dependency graph. The connect methods
 * register this anchor as a child of the anchors and StateValues it depends on. onActivate
 * computes resolvedTarget and resolvedPosition once those inputs have state 1, then calls
 * activateAll. connectionType chooses the rule: type 1 adds a margin, type 2 shares free space
 * between a paired anchor using bias, type 3 offsets both anchors of a pair by their own margins,
 * type 4 is never resolved, and type 5 defers to the widget's resolveDimensions. draw passes the
 * rounded result to a solver.
 */
package quanodor;

public class ConstraintAnchor2 extends StateNode {
    /**
     * Its type, margin, target and widget supply the sides, margins, sizes and biases used in
     * onActivate.
     */
    WidgetAnchor owner;
    /**
     * This is the anchor that resolvedPosition is measured from. Type 1 with no connected anchor
     * points it at this anchor itself, and when it is null, draw passes the position without a
     * target.
     */
    ConstraintAnchor2 resolvedTarget;
    float resolvedPosition;
    float solvedPosition;

    /**
     * 0 means no rule has been chosen, and onActivate then resolves nothing.
     */
    int connectionType = 0;

    /**
     * This anchor and connectedMargin feed types 1 and 3. The margin is overwritten from
     * startDimension whenever one is set.
     */
    ConstraintAnchor2 connectedAnchor;
    float connectedMargin;

    /**
     * When set, onActivate waits until the dimension's state is 1 and then sets connectedMargin to
     * startMultiplier times its value. For example, a multiplier of -1 and a value of 20 give a
     * margin of -20.
     */
    private StateValue startDimension = null;
    private int startMultiplier = 1;

    /**
     * The opposite anchor of the pair that types 2 and 3 position together with this one, going
     * through its own connectedAnchor.
     */
    private ConstraintAnchor2 dependencyAnchor;
    private float dependencyOffset;

    /**
     * This gates onActivate in the same way as startDimension, and is scaled by endMultiplier into
     * dependencyOffset.
     */
    private StateValue endDimension = null;
    private int endMultiplier = 1;

    public ConstraintAnchor2(WidgetAnchor owner) {
        this.owner = owner;
    }

    /**
     * Unlike connectWithOffset this also sets the type. Both need a non-null target, because
     * addChild is called on it.
     */
    public void connectWithType(int type, ConstraintAnchor2 target, int margin) {
        this.connectionType = type;
        this.connectedAnchor = target;
        this.connectedMargin = margin;
        this.connectedAnchor.addChild(this);
    }

    public void connectWithOffset(ConstraintAnchor2 target, int margin) {
        this.connectedAnchor = target;
        this.connectedMargin = margin;
        this.connectedAnchor.addChild(this);
    }

    /**
     * The margin is worked out later in onActivate from the dimension rather than stored now. Both
     * anchor and dimension must be non-null.
     */
    public void connectWithDimension(ConstraintAnchor2 anchor, int multiplier, StateValue dimension) {
        this.connectedAnchor = anchor;
        this.connectedAnchor.addChild(this);
        this.startDimension = dimension;
        this.startMultiplier = multiplier;
        this.startDimension.addChild(this);
    }

    /**
     * Unlike the connect methods, the two setDependency methods do not call addChild on
     * dependencyAnchor or endDimension.
     */
    public void setDependency(ConstraintAnchor2 dependencyAnchor, float offset) {
        this.dependencyAnchor = dependencyAnchor;
        this.dependencyOffset = offset;
    }

    public void setDependencyWithDimension(ConstraintAnchor2 dependencyAnchor, int multiplier, StateValue dimension) {
        this.dependencyAnchor = dependencyAnchor;
        this.endDimension = dimension;
        this.endMultiplier = multiplier;
    }

    public void setConnectionType(int connectionType) {
        this.connectionType = connectionType;
    }

    public void connect(ConstraintAnchor2 resolvedTarget, float resolvedPosition) {
        // The update is skipped when state is non-zero and either the target or the position is
        // unchanged. For example, with state 1, the same target and a new position of 30, the
        // method returns early and the old position stays.
        if (this.state != 0 && (this.resolvedTarget == resolvedTarget
                || this.resolvedPosition == resolvedPosition)) {
            return;
        }
        this.resolvedTarget = resolvedTarget;
        this.resolvedPosition = resolvedPosition;

        // A resolved anchor is reset before being activated again with the new values.
        if (this.state == 1) {
            resetAll();
        }
        activateAll();
    }

    @Override
    public void onActivate() {
        // An anchor whose state is already 1, and any type 4 anchor, returns at once.
        if (this.state == 1) return;
        if (this.connectionType == 4) return;

        if (this.startDimension != null) {
            // If the dimension has not reached state 1, the method returns without resolving
            // anything.
            if (this.startDimension.state != 1) return;
            this.connectedMargin = this.startMultiplier * this.startDimension.value;
        }

        // ownerMargin stays 0 unless type 2 finds different targets on the two sides. endSide 1
        // marks this anchor as a RIGHT or BOTTOM edge.
        int ownerMargin = 0;
        int endSide = 1;

        if (this.endDimension != null) {
            if (this.endDimension.state != 1) return;
            this.dependencyOffset = this.endMultiplier * this.endDimension.value;
        }

        if (this.connectionType == 1) {
            // Type 1 resolves once connectedAnchor has state 1, or at once when there is none. For
            // example, a connected position of 100 and a margin of 8 give 108, measured from the
            // same target. With no connected anchor, the position is the margin and the anchor is
            // its own target.
            if (this.connectedAnchor == null || this.connectedAnchor.state == 1) {
                ConstraintAnchor2 anchorC = this.connectedAnchor;
                if (anchorC == null) {
                    this.resolvedTarget = this;
                    this.resolvedPosition = this.connectedMargin;
                } else {
                    this.resolvedTarget = anchorC.resolvedTarget;
                    this.resolvedPosition = anchorC.resolvedPosition + this.connectedMargin;
                }
                activateAll();
                return;
            }
        }

        if (this.connectionType == 2) {
            ConstraintAnchor2 anchor = this.connectedAnchor;
            // Type 2 needs both this anchor's connection and the dependency anchor's connection to
            // have state 1.
            if (anchor != null && anchor.state == 1 && this.dependencyAnchor != null
                    && this.dependencyAnchor.connectedAnchor != null
                    && this.dependencyAnchor.connectedAnchor.state == 1) {
                if (ci.a() != null) {
                    ci.a().w += 1L;
                }

                this.resolvedTarget = this.connectedAnchor.resolvedTarget;
                this.dependencyAnchor.resolvedTarget = this.dependencyAnchor.connectedAnchor.resolvedTarget;

                if (this.owner.type != WidgetAnchor.Type2.RIGHT && this.owner.type != WidgetAnchor.Type2.BOTTOM) {
                    endSide = 0;
                }
                float position1;
                float position2;
                if (endSide != 0) {
                    position1 = this.connectedAnchor.resolvedPosition;
                    position2 = this.dependencyAnchor.connectedAnchor.resolvedPosition;
                } else {
                    position1 = this.dependencyAnchor.connectedAnchor.resolvedPosition;
                    position2 = this.connectedAnchor.resolvedPosition;
                }
                // Either way, distance is the far-side target position minus the near-side one,
                // whichever anchor of the pair this is.
                float distance = position1 - position2;

                float bias;
                if (this.owner.type == WidgetAnchor.Type2.LEFT || this.owner.type == WidgetAnchor.Type2.RIGHT) {
                    // Subtracting the widget size leaves the free space to share. For example,
                    // targets at 0 and 300 with a width of 100 leave 200.
                    distance -= this.owner.widget.getWidth();
                    bias = this.owner.widget.horizontalBias;
                } else {
                    distance -= this.owner.widget.getHeight();
                    bias = this.owner.widget.verticalBias;
                }

                int edgeSize = this.owner.getMargin();
                int dependencyEdgeSize = this.dependencyAnchor.owner.getMargin();

                // Both sides aim at the same target: center without margins
                if (this.owner.getTarget() == this.dependencyAnchor.owner.getTarget()) {
                    bias = 0.5f;
                    dependencyEdgeSize = 0;
                } else {
                    // With different targets, each side subtracts its own margin.
                    ownerMargin = edgeSize;
                }

                // Continuing the example on a LEFT anchor with margins 10 and 20 and bias 0.3:
                // adjusted = 200 - 10 - 20 = 170. This anchor goes to 0 + 10 + 51 = 61 and the
                // right anchor to 300 - 20 - 119 = 161, exactly the width of 100 apart.
                float adjustedDistance = distance - ownerMargin - dependencyEdgeSize;

                if (endSide != 0) {
                    this.dependencyAnchor.resolvedPosition = this.dependencyAnchor.connectedAnchor.resolvedPosition + dependencyEdgeSize + adjustedDistance * bias;
                    this.resolvedPosition = this.connectedAnchor.resolvedPosition - ownerMargin - adjustedDistance * (1.0f - bias);
                } else {
                    this.resolvedPosition = this.connectedAnchor.resolvedPosition + ownerMargin + adjustedDistance * bias;
                    this.dependencyAnchor.resolvedPosition = this.dependencyAnchor.connectedAnchor.resolvedPosition - dependencyEdgeSize - adjustedDistance * (1.0f - bias);
                }
                // This one call resolved both anchors of the pair, so both are activated.
                activateAll();
                this.dependencyAnchor.activateAll();
                return;
            }
        }

        if (this.connectionType == 3) {
            ConstraintAnchor2 anchor = this.connectedAnchor;
            if (anchor != null && anchor.state == 1 && this.dependencyAnchor != null
                    && this.dependencyAnchor.connectedAnchor != null
                    && this.dependencyAnchor.connectedAnchor.state == 1) {
                if (ci.a() != null) {
                    ci.a().x += 1L;
                }

                this.resolvedTarget = this.connectedAnchor.resolvedTarget;
                this.dependencyAnchor.resolvedTarget = this.dependencyAnchor.connectedAnchor.resolvedTarget;

                // Type 3 places each anchor at its own connected anchor plus its own margin, with
                // no bias or widget size involved.
                this.resolvedPosition = this.connectedAnchor.resolvedPosition + this.connectedMargin;
                this.dependencyAnchor.resolvedPosition = this.dependencyAnchor.connectedAnchor.resolvedPosition + this.dependencyAnchor.connectedMargin;

                activateAll();
                this.dependencyAnchor.activateAll();
                return;
            }
        }

        // Types 1 to 3 whose inputs are not yet at state 1 fall through and stay unresolved. Only
        // type 5 does anything here.
        if (this.connectionType == 5) this.owner.widget.resolveDimensions();
    }

    void draw(ci solver) {
        DrawContext context = this.owner.getDrawContext();
        if (this.resolvedTarget == null) {
            // Adding 0.5 before the int cast rounds non-negative positions to the nearest integer,
            // so 61.6 gives 62. A negative shifted value is truncated toward zero, so -1.2 gives
            // 0.
            solver.a(context, (int) (this.resolvedPosition + 0.5f));
        } else {
            solver.c(context, solver.a(this.resolvedTarget.owner),
                    (int) (this.resolvedPosition + 0.5f), 6);
        }
    }

    public float getResolvedPosition() {
        return this.resolvedPosition;
    }

    String typeName(int type) {
        // Codes 1 to 5 each get a label, and any other value gets a default label. toString uses
        // these.
        if (type == 1) return StringDecryptor.decrypt("");
        if (type == 2) return StringDecryptor.decrypt("");
        if (type == 3) return StringDecryptor.decrypt("");
        if (type == 4) return StringDecryptor.decrypt("");
        if (type == 5) return StringDecryptor.decrypt("");
        return StringDecryptor.decrypt("");
    }

    @Override
    public String toString() {
        // There are three forms: resolved to itself (position only), resolved to another anchor
        // (target and position), or unresolved (owner and type only).
        if (this.state == 1) {
            if (this.resolvedTarget == this) {
                return StringDecryptor.decrypt("") + this.owner + StringDecryptor.decrypt("") + this.resolvedPosition
                        + StringDecryptor.decrypt("") + this.typeName(this.connectionType);
            }
            return StringDecryptor.decrypt("") + this.owner + StringDecryptor.decrypt("") + this.resolvedTarget
                    + StringDecryptor.decrypt("") + this.resolvedPosition + StringDecryptor.decrypt("") +
                    this.typeName(this.connectionType);
        }
        return StringDecryptor.decrypt("") + this.owner + StringDecryptor.decrypt("") + this.typeName(this.connectionType);
    }

    @Override
    public void clearChildren() {
        // After the inherited clearing, every field except owner goes back to its initial value,
        // so the anchor can be wired again from scratch.
        super.clearChildren();
        this.connectedAnchor = null;
        this.connectedMargin = 0.0f;
        this.startDimension = null;
        this.startMultiplier = 1;
        this.endDimension = null;
        this.endMultiplier = 1;
        this.resolvedTarget = null;
        this.resolvedPosition = 0;
        this.solvedPosition = 0;
        this.dependencyAnchor = null;
        this.dependencyOffset = 0;
        this.connectionType = 0;
    }

    public void connectToOwnerEdge() {
        WidgetAnchor target = this.owner.getTarget();
        if (target == null) return;

        // When the two WidgetAnchors target each other, both get type 4, which onActivate never
        // resolves.
        if (target.getTarget() == this.owner) {
            this.connectionType = 4;
            target.getAnchor().connectionType = 4;
        }

        int size = this.owner.getMargin();
        // The margin is negated for RIGHT and BOTTOM, so a positive margin moves those edges
        // toward smaller coordinates. For example, a margin of 16 on a RIGHT edge gives an offset
        // of -16.
        if (this.owner.type == WidgetAnchor.Type2.RIGHT || this.owner.type == WidgetAnchor.Type2.BOTTOM) {
            size = -size;
        }
        this.connectWithOffset(target.getAnchor(), size);
    }
}
