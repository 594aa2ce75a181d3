/*
 * Turns chains of ConstraintWidgets into constraints on a LinearSystem, one orientation per call.
 * applyChain walks the container's cached ChainHeads for that orientation, calls start on each,
 * and either lets LayoutSolver.applyChainWidth handle it when the container has flag 4 or falls
 * back to applyChainSegment. applyChainSegment links neighbours along the chain, relates the sizes
 * of match-constraint widgets through their weights, and then positions the chain by its packed,
 * spread or spread-inside style. Orientation 0 uses anchor slots 0 and 1 and orientation 1 slots 2
 * and 3, so offset picks the begin anchor and offset+1 the end anchor.
 */
package quanodor;

import java.util.ArrayList;
import defPackage.AccountManager2;

class ChainConstraintApplier {

    static void applyChain(ConstraintContainer container, LinearSystem system, int orientation) {
        int chainCount;
        int offset = 0;
        ChainHead[] chainHeadArray = null;
        // Orientation 0 reads the primary cache with offset 0; any other value reads the secondary
        // cache with offset 2.
        if (orientation == 0) {
            chainCount = container.primaryCount;
            chainHeadArray = container.primaryCache;
        } else {
            offset = 2;
            chainCount = container.secondaryCount;
            chainHeadArray = container.secondaryCache;
        }
        int index = 0;
        // Entries past chainCount are not read.
        while (index < chainCount) {
            ChainHead chainHead = chainHeadArray[index];
            // start is called before either path reads the head's fields such as first, last and
            // the weights.
            chainHead.start();
            if (container.hasFlag(4)) {
                // A false return from applyChainWidth falls back to the general path.
                if (!LayoutSolver.applyChainWidth(container, system, orientation, offset, chainHead)) {
                    ChainConstraintApplier.applyChainSegment(container, system, orientation, offset, chainHead);
                }
            } else {
                ChainConstraintApplier.applyChainSegment(container, system, orientation, offset, chainHead);
            }
            ++index;
        }
    }

    /**
     * Works from the fields of the chain head: first and last bound the whole chain, firstVisible
     * and lastVisible are used for placement, and widgets with the summed weights drive the size
     * split.
     */
    static void applyChainSegment(ConstraintContainer constraintContainer, LinearSystem linearSystem, int orientation, int offset, ChainHead chainHead) {
        ConstraintWidget first = chainHead.first;
        ConstraintWidget last = chainHead.last;
        ConstraintWidget firstVisible = chainHead.firstVisible;
        ConstraintWidget lastVisible = chainHead.lastVisible;
        ConstraintWidget head = chainHead.head;
        float totalWeight = chainHead.totalWeight;
        ConstraintWidget firstMatch = chainHead.firstMatch;
        ConstraintWidget lastMatch = chainHead.lastMatch;
        // Wrap content on the container in this orientation adds bounds that tie each widget and
        // the chain end to the container's own anchors.
        boolean isWrapContent = constraintContainer.dimensionBehaviour[orientation] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
        boolean isSpread;
        boolean isSpreadInside;
        boolean isPacked;
        // Style comes from the head widget: 0 spread, 1 spread inside, 2 packed; any other value
        // leaves all three false, so only the links, the weights and the single-visible-widget
        // centering apply.
        if (orientation == 0) {
            isSpread = head.horizontalChainStyle == 0;
            isSpreadInside = head.horizontalChainStyle == 1;
            isPacked = head.horizontalChainStyle == 2;
        } else {
            isSpread = head.verticalChainStyle == 0;
            isSpreadInside = head.verticalChainStyle == 1;
            isPacked = head.verticalChainStyle == 2;
        }
        // 沿链依次连接相邻控件
        ConstraintWidget widget = first;
        boolean done = false;
        while (!done) {
            ConstraintWidget next = null;
            ConstraintAnchor beginAnchor = widget.anchors[offset];
            // Strength starts at 4, or 1 under wrap content or packing; packed links after the
            // first widgets rise to 6, and spread under wrap content returns to 4. Example:
            // packed, not wrap, third widget goes 1 then 6.
            int strength = !isWrapContent && !isPacked ? 4 : 1;
            int margin = beginAnchor.getMargin();
            // Inner links add the target's own margin, so a gap counts both sides: margins 8 and 4
            // give 12, while the first widget uses only its own margin.
            if (beginAnchor.target != null && widget != first) {
                margin += beginAnchor.target.getMargin();
            }
            if (isPacked && widget != first && widget != firstVisible) {
                strength = 6;
            } else if (isSpread && isWrapContent) {
                strength = 4;
            }
            // Each link gets a lower bound plus an equality of the chosen strength; the first
            // visible widget's lower bound uses 5, the others 6.
            if (beginAnchor.target != null) {
                if (widget == firstVisible) {
                    linearSystem.addGreaterThan(beginAnchor.solverVariable, beginAnchor.target.solverVariable, margin, 5);
                } else {
                    linearSystem.addGreaterThan(beginAnchor.solverVariable, beginAnchor.target.solverVariable, margin, 6);
                }
                linearSystem.addEquality(beginAnchor.solverVariable, beginAnchor.target.solverVariable, margin, strength);
            }
            if (isWrapContent) {
                // Under wrap content a visible match-constraint widget's end is kept at or after
                // its begin, and every widget's begin at or after the container's begin.
                if (widget.getVisibility() != 8 && widget.dimensionBehaviour[orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    linearSystem.addGreaterThan(widget.anchors[offset + 1].solverVariable, widget.anchors[offset].solverVariable, 0, 5);
                }
                linearSystem.addGreaterThan(widget.anchors[offset].solverVariable, constraintContainer.anchors[offset].solverVariable, 0, 6);
            }
            // The walk continues only while the link is mutual, meaning the next widget's begin
            // points back at this widget; a one-way link ends the walk there.
            ConstraintAnchor nextTarget = widget.anchors[offset + 1].target;
            if (nextTarget != null) {
                ConstraintWidget nextOwner = nextTarget.owner;
                if (nextOwner.anchors[offset].target != null && nextOwner.anchors[offset].target.owner == widget) {
                    next = nextOwner;
                }
            }
            if (next != null) {
                widget = next;
            } else {
                done = true;
            }
        }
        // The last visible widget's end is bounded by the target of the chain's last end, with
        // that end's margin negated.
        if (lastVisible != null) {
            if (last.anchors[offset + 1].target != null) {
                ConstraintAnchor endAnchor = lastVisible.anchors[offset + 1];
                linearSystem.addLowerThan(endAnchor.solverVariable, last.anchors[offset + 1].target.solverVariable, -endAnchor.getMargin(), 5);
            }
        }
        // Under wrap content the container's end is bounded from below by the last widget's end
        // plus its end margin.
        if (isWrapContent) {
            linearSystem.addGreaterThan(constraintContainer.anchors[offset + 1].solverVariable, last.anchors[offset + 1].solverVariable, last.anchors[offset + 1].getMargin(), 6);
        }
        // 按权重分配匹配约束的控件
        ArrayList<ConstraintWidget> widgets = chainHead.widgets;
        if (widgets != null) {
            int size = widgets.size();
            if (size > 1) {
                // A weighted chain that is not wrap content uses the precomputed weightedSize as
                // the denominator, otherwise the summed totalWeight.
                float totalWeights = chainHead.weighted && !chainHead.wrapContent ? chainHead.weightedSize : totalWeight;
                ConstraintWidget previousWeighted = null;
                float previousWeight = 0.0f;
                for (int i = 0; i < size; ++i) {
                    ConstraintWidget current = widgets.get(i);
                    float weight = current.weights[orientation];
                    // A negative weight is unset: in a wrap-content chain the widget's end is set
                    // equal to its begin and it is skipped, otherwise it counts as weight 1.
                    if (weight < 0.0f) {
                        if (chainHead.wrapContent) {
                            linearSystem.addEquality(current.anchors[offset + 1].solverVariable, current.anchors[offset].solverVariable, 0, 4);
                            continue;
                        }
                        weight = 1.0f;
                    }
                    // Weight 0 sets end equal to begin with strength 6 and does not become the
                    // previous weighted widget.
                    if (weight == 0.0f) {
                        linearSystem.addEquality(current.anchors[offset + 1].solverVariable, current.anchors[offset].solverVariable, 0, 6);
                    } else {
                        // Each weighted widget is related to the previous weighted one by a ratio
                        // row built from both weights and the denominator, so n weighted widgets
                        // give n−1 rows.
                        if (previousWeighted != null) {
                            SolverVariable previousBegin = previousWeighted.anchors[offset].solverVariable;
                            SolverVariable previousEnd = previousWeighted.anchors[offset + 1].solverVariable;
                            SolverVariable currentBegin = current.anchors[offset].solverVariable;
                            SolverVariable currentEnd = current.anchors[offset + 1].solverVariable;
                            AccountManager2 accountManager2 = linearSystem.createRow();
                            accountManager2.addRatio(previousWeight, totalWeights, weight, previousBegin, previousEnd, currentBegin, currentEnd);
                            linearSystem.addConstraint(accountManager2);
                        }
                        previousWeight = weight;
                        previousWeighted = current;
                    }
                }
            }
        }
        // A single visible widget, or any packed chain, is centred as one block between the
        // chain's outer targets using the head's bias for this orientation.
        if (firstVisible != null && (firstVisible == lastVisible || isPacked)) {
            ConstraintAnchor beginAnchor = first.anchors[offset];
            ConstraintAnchor endAnchor = last.anchors[offset + 1];
            SolverVariable beginTarget = first.anchors[offset].target != null ? first.anchors[offset].target.solverVariable : null;
            SolverVariable endTarget = last.anchors[offset + 1].target != null ? last.anchors[offset + 1].target.solverVariable : null;
            // With one visible widget its own anchors replace the chain ends, so gone widgets at
            // either end add no margins.
            if (firstVisible == lastVisible) {
                beginAnchor = firstVisible.anchors[offset];
                endAnchor = firstVisible.anchors[offset + 1];
            }
            // Nothing is centred unless both outer ends are attached.
            if (beginTarget != null && endTarget != null) {
                float bias = orientation == 0 ? head.horizontalBias : head.verticalBias;
                int beginMargin = beginAnchor.getMargin();
                int endMargin = endAnchor.getMargin();
                linearSystem.addCentering(beginAnchor.solverVariable, beginTarget, beginMargin, bias, endTarget, endAnchor.solverVariable, endMargin, 5);
            }
        } else if (isSpread && firstVisible != null) {
            // Strength 6 is used only when a positive weightedSize equals usedCount, else 4.
            boolean applyFixedEquality = chainHead.weightedSize > 0 && chainHead.usedCount == chainHead.weightedSize;
            ConstraintWidget current = firstVisible;
            ConstraintWidget previousVisible = current;
            ConstraintWidget nextVisible;
            for (; current != null; current = nextVisible) {
                // The empty-bodied loop skips successors with visibility 8, ending at the next
                // visible widget or null.
                for (nextVisible = current.nextInChain[orientation]; nextVisible != null && nextVisible.getVisibility() == 8; nextVisible = nextVisible.nextInChain[orientation]) {
                }
                if (nextVisible != null || current == lastVisible) {
                    ConstraintAnchor beginAnchor = current.anchors[offset];
                    SolverVariable begin = beginAnchor.solverVariable;
                    SolverVariable beginTarget = beginAnchor.target != null ? beginAnchor.target.solverVariable : null;
                    // After the first visible widget the begin target is the previous visible
                    // widget's end; the first visible widget uses the target of the chain's first
                    // begin.
                    if (previousVisible != current) {
                        beginTarget = previousVisible.anchors[offset + 1].solverVariable;
                    } else if (current == firstVisible && previousVisible == current) {
                        beginTarget = first.anchors[offset].target != null ? first.anchors[offset].target.solverVariable : null;
                    }
                    int beginMargin = beginAnchor.getMargin();
                    int endMargin = current.anchors[offset + 1].getMargin();
                    ConstraintAnchor nextAnchor;
                    SolverVariable beginNext;
                    SolverVariable end;
                    if (nextVisible != null) {
                        nextAnchor = nextVisible.anchors[offset];
                        beginNext = nextAnchor.solverVariable;
                        end = current.anchors[offset + 1].solverVariable;
                    } else {
                        // For the last visible widget the next bound is what the chain's last end
                        // points at.
                        nextAnchor = last.anchors[offset + 1].target;
                        beginNext = nextAnchor != null ? nextAnchor.solverVariable : null;
                        end = current.anchors[offset + 1].solverVariable;
                    }
                    if (nextAnchor != null) {
                        endMargin += nextAnchor.getMargin();
                    }
                    if (previousVisible != null) {
                        beginMargin += previousVisible.anchors[offset + 1].getMargin();
                    }
                    if (begin != null && beginTarget != null && beginNext != null && end != null) {
                        // The first visible widget uses only its own begin margin, dropping the
                        // additions above, and the last visible uses only its own end margin.
                        if (current == firstVisible) {
                            beginMargin = firstVisible.anchors[offset].getMargin();
                        }
                        linearSystem.addCentering(begin, beginTarget, beginMargin, 0.5f, beginNext, end, current == lastVisible ? lastVisible.anchors[offset + 1].getMargin() : endMargin, applyFixedEquality ? 6 : 4);
                    }
                }
                if (current.getVisibility() != 8) {
                    previousVisible = current;
                }
            }
        } else if (isSpreadInside && firstVisible != null) {
            // Spread inside centres only the inner visible widgets at bias 0.5; the first and last
            // visible are pinned after the loop.
            boolean applyFixedEquality = chainHead.weightedSize > 0 && chainHead.usedCount == chainHead.weightedSize;
            ConstraintWidget current = firstVisible;
            ConstraintWidget previousVisible = current;
            ConstraintWidget nextVisible;
            for (; current != null; current = nextVisible) {
                for (nextVisible = current.nextInChain[orientation]; nextVisible != null && nextVisible.getVisibility() == 8; nextVisible = nextVisible.nextInChain[orientation]) {
                }
                if (current != firstVisible && current != lastVisible && nextVisible != null) {
                    // When the next visible widget is the last visible, this inner widget is
                    // bounded by its own end target instead of the last widget's begin.
                    if (nextVisible == lastVisible) {
                        nextVisible = null;
                    }
                    ConstraintAnchor beginAnchor = current.anchors[offset];
                    SolverVariable begin = beginAnchor.solverVariable;
                    if (beginAnchor.target != null) {
                        SolverVariable beginTarget = beginAnchor.target.solverVariable;
                    }
                    SolverVariable beginTarget = previousVisible.anchors[offset + 1].solverVariable;
                    int beginMargin = beginAnchor.getMargin();
                    int endMargin = current.anchors[offset + 1].getMargin();
                    ConstraintAnchor nextAnchor;
                    SolverVariable beginNext;
                    SolverVariable beginNextTarget;
                    if (nextVisible != null) {
                        nextAnchor = nextVisible.anchors[offset];
                        beginNext = nextAnchor.solverVariable;
                        beginNextTarget = nextAnchor.target != null ? nextAnchor.target.solverVariable : null;
                    } else {
                        nextAnchor = current.anchors[offset + 1].target;
                        beginNext = nextAnchor != null ? nextAnchor.solverVariable : null;
                        beginNextTarget = current.anchors[offset + 1].solverVariable;
                    }
                    if (nextAnchor != null) {
                        endMargin += nextAnchor.getMargin();
                    }
                    if (previousVisible != null) {
                        beginMargin += previousVisible.anchors[offset + 1].getMargin();
                    }
                    int strength = applyFixedEquality ? 6 : 4;
                    if (begin != null && beginTarget != null && beginNext != null && beginNextTarget != null) {
                        linearSystem.addCentering(begin, beginTarget, beginMargin, 0.5f, beginNext, beginNextTarget, endMargin, strength);
                    }
                }
                // A widget with visibility 8 is swapped for the previous visible one, so
                // previousVisible never becomes such a widget.
                if (current.getVisibility() == 8) {
                    current = previousVisible;
                }
                previousVisible = current;
            }
            // With strength 5 the first visible begin is set to its target plus margin and the
            // last visible end to its target minus margin; a single visible widget is centred
            // between both targets instead.
            ConstraintAnchor beginAnchor = firstVisible.anchors[offset];
            ConstraintAnchor beginTarget = first.anchors[offset].target;
            ConstraintAnchor endAnchor = lastVisible.anchors[offset + 1];
            ConstraintAnchor endTarget = last.anchors[offset + 1].target;
            if (beginTarget != null) {
                if (firstVisible != lastVisible) {
                    linearSystem.addEquality(beginAnchor.solverVariable, beginTarget.solverVariable, beginAnchor.getMargin(), 5);
                } else if (endTarget != null) {
                    linearSystem.addCentering(beginAnchor.solverVariable, beginTarget.solverVariable, beginAnchor.getMargin(), 0.5f, endAnchor.solverVariable, endTarget.solverVariable, endAnchor.getMargin(), 5);
                }
            }
            if (endTarget != null && firstVisible != lastVisible) {
                linearSystem.addEquality(endAnchor.solverVariable, endTarget.solverVariable, -endAnchor.getMargin(), 5);
            }
        }
        // Both spread styles also centre the outer visible ends between the chain's outer targets
        // at bias 0.5; when the last widget is not visible, the end target comes from the chain's
        // last widget.
        if ((isSpread || isSpreadInside) && firstVisible != null) {
            ConstraintAnchor beginAnchor = firstVisible.anchors[offset];
            ConstraintAnchor endAnchor = lastVisible.anchors[offset + 1];
            SolverVariable beginTarget = beginAnchor.target != null ? beginAnchor.target.solverVariable : null;
            SolverVariable endTarget = endAnchor.target != null ? endAnchor.target.solverVariable : null;
            if (last != lastVisible) {
                ConstraintAnchor lastEnd = last.anchors[offset + 1];
                endTarget = lastEnd.target != null ? lastEnd.target.solverVariable : null;
            }
            if (firstVisible == lastVisible) {
                beginAnchor = firstVisible.anchors[offset];
                endAnchor = firstVisible.anchors[offset + 1];
            }
            if (beginTarget != null && endTarget != null) {
                int beginMargin = beginAnchor.getMargin();
                // The end margin comes from the last visible widget when there is one, else from
                // the last widget.
                int endMargin = (lastVisible != null ? lastVisible : last).anchors[offset + 1].getMargin();
                linearSystem.addCentering(beginAnchor.solverVariable, beginTarget, beginMargin, 0.5f, endTarget, endAnchor.solverVariable, endMargin, 5);
            }
        }
    }
}
