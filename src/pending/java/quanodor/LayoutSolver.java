/*
 * Places constraint-layout widgets directly where their positions can be worked out without a full
 * solve. solveDimensions pins match-parent widgets to parent edges as equalities in the
 * LinearSystem. applyChainConstraints turns each widget's anchor targets into EquationSolvable
 * links per axis. applyChainWidth lays out a chain whose two outer ends are already resolved,
 * spreading the free space by chain style. linkEdgeAnchors fixes a widget's two anchors on one
 * axis against its parent. Visibility 8 is treated throughout as a widget that takes no space in
 * chains.
 */
package quanodor;

import quanodor.ConstraintWidget.DimensionBehaviour;

public class LayoutSolver {

    static boolean[] solvedFlags = new boolean[3];

	/**
	 * Each axis is handled only when the parent's size on it is not WRAP_CONTENT, so the parent's
	 * width or height is already usable. Example: parent width 400 with margins 16 and 8 pins left
	 * to 16 and right to 392.
	 */
	static void solveDimensions(ConstraintContainer layout, LinearSystem ls, ConstraintWidget widget) {
		if (layout.dimensionBehaviours[0] != DimensionBehaviour.WRAP_CONTENT
				&& widget.dimensionBehaviours[0] == DimensionBehaviour.MATCH_PARENT) {
			int l = widget.left.margin;
			int r = layout.getWidth() - widget.right.margin;

			widget.left.solverVariable = ls.createObjectVariable(widget.left);
			widget.right.solverVariable = ls.createObjectVariable(widget.right);
			ls.addEquality(widget.left.solverVariable, l);
			ls.addEquality(widget.right.solverVariable, r);

            widget.horizontalResolution = 2;
			widget.setHorizontalDimension(l, r);
		}

		if (layout.dimensionBehaviours[1] != DimensionBehaviour.WRAP_CONTENT
				&& widget.dimensionBehaviours[1] == DimensionBehaviour.MATCH_PARENT) {
			int t = widget.top.margin;
			int b = layout.getHeight() - widget.bottom.margin;
			widget.top.solverVariable = ls.createObjectVariable(widget.top);
			widget.bottom.solverVariable = ls.createObjectVariable(widget.bottom);
			ls.addEquality(widget.top.solverVariable, t);
            ls.addEquality(widget.bottom.solverVariable, b);
            // The baseline is pinned at top plus baselineDistance, for example 16 + 12 = 28.
            // Widgets with visibility 8 also get a baseline variable even when the distance is 0.
            if (widget.baselineDistance > 0 || widget.getVisibility() == 8) {
                widget.baseline.solverVariable = ls.createObjectVariable(widget.baseline);
                ls.addEquality(widget.baseline.solverVariable, t + widget.baselineDistance);
            }
            widget.verticalResolution = 2;
			widget.setVerticalDimension(t, b);
		}
	}


	/**
	 * Returns true only for a MATCH_CONSTRAINT axis with no ratio, a default of 0 and both min and
	 * max at 0. Any non-zero ratio returns false whatever the other axis holds.
	 */
	private static boolean isFixedDimension(ConstraintWidget widget, int orientation) {
        if (widget.dimensionBehaviours[orientation] != DimensionBehaviour.MATCH_CONSTRAINT) {
            return false;
        }
        if (widget.dimensionRatio != 0) {
            if (widget.dimensionBehaviours[orientation == 0 ? 1 : 0] == DimensionBehaviour.MATCH_CONSTRAINT) {
                return false;
            }
            return false;
        } else {
            if (orientation == 0) {
                if (widget.horizontalDefault != 0) {
                    return false;
                }
                if (widget.horizontalMin != 0 || widget.horizontalMax != 0) {
                    return false;
                }
            } else {
                if (widget.verticalDefault != 0) {
                    return false;
                }
                if (widget.verticalMin != 0 || widget.verticalMax != 0) {
                    return false;
                }
            }
        }
        return true;
    }

	/**
	 * Resets the widget, then links its solver anchors on each axis according to which of the two
	 * opposite anchors have targets. Bit 8 of size selects links measured through the widget's
	 * run, and otherwise fixed pixel offsets from getWidth or getHeight are used.
	 */
	static void applyChainConstraints(int size, ConstraintWidget widget) {
        widget.reset();

        EquationSolvable leftTarget = widget.left.getSolverAnchor();
        EquationSolvable topTarget = widget.top.getSolverAnchor();
        EquationSolvable rightTarget = widget.right.getSolverAnchor();
        EquationSolvable bottomTarget = widget.bottom.getSolverAnchor();

        // Example: size 9 has bit 8 set and gives 1, while size 4 gives 0.
        int optimizeBarrier = size & 8;
        if (optimizeBarrier == 8) {
            optimizeBarrier = 1;
        } else {
            optimizeBarrier = 0;
        }

        boolean isFixedHorizontal =
                widget.dimensionBehaviours[0] == DimensionBehaviour.MATCH_CONSTRAINT && isFixedDimension(widget, 0);
        // An axis where either anchor already has connection type 4 is left unchanged.
        if (leftTarget.connectionType != 4
                && rightTarget.connectionType != 4) {
            // This branch only adds links for a visible fixed MATCH_CONSTRAINT widget. The else
            // branch handles FIXED widgets and hidden fixed MATCH_CONSTRAINT widgets.
            if (widget.dimensionBehaviours[0] != DimensionBehaviour.FIXED
                    && (!isFixedHorizontal || widget.getVisibility() != 8)) {
                if (isFixedHorizontal) {
                    int width = widget.getWidth();
                    leftTarget.setConnectionType(1);
                    rightTarget.setConnectionType(1);
                    // Example: with no targets and width 100, right is linked 100 after left.
                    if (widget.left.target == null && widget.right.target == null) {
                        // unanchored width
                        if (optimizeBarrier == 1) {
                            rightTarget.connectWithDimension(leftTarget, 1, widget.horizontalRun());
                        } else {
                            rightTarget.connectWithOffset(leftTarget, width);
                        }
                    } else if (widget.left.target != null && widget.right.target == null) {
                        // left anchored width
                        if (optimizeBarrier == 1) {
                            rightTarget.connectWithDimension(leftTarget, 1, widget.horizontalRun());
                        } else {
                            rightTarget.connectWithOffset(leftTarget, width);
                        }
                    } else if (widget.left.target == null && widget.right.target != null) {
                        // right anchored width
                        if (optimizeBarrier == 1) {
                            // With only the right side anchored, left is derived backwards from
                            // right, for example right minus a width of 100.
                            leftTarget.connectWithDimension(rightTarget, -1, widget.horizontalRun());
                        } else {
                            leftTarget.connectWithOffset(rightTarget, -width);
                        }
                    } else if (widget.left.target != null && widget.right.target != null) {
                        // fully anchored width
                        if (optimizeBarrier == 1) {
                            widget.horizontalRun().addAnchor(leftTarget);
                            widget.horizontalRun().addAnchor(rightTarget);
                        }
                        // With both sides anchored and no ratio, each side depends on the other at
                        // offset 0 under connection type 3, so neither end is pinned to a width
                        // here.
                        if (widget.dimensionRatio == 0) {
                            leftTarget.setConnectionType(3);
                            rightTarget.setConnectionType(3);
                            leftTarget.setDependency(rightTarget, 0);
                            rightTarget.setDependency(leftTarget, 0);
                        } else {
                            leftTarget.setConnectionType(2);
                            rightTarget.setConnectionType(2);
                            leftTarget.setDependency(rightTarget, -width);
                            rightTarget.setDependency(leftTarget, width);
                            widget.setHorizontalSize(width);
                        }
                    }
                }
            } else {
                // The same four target cases as above, using the widget's current width.
                if (widget.left.target == null && widget.right.target == null) {
                    leftTarget.setConnectionType(1);
                    rightTarget.setConnectionType(1);
                    // unanchored width
                    if (optimizeBarrier == 1) {
                        rightTarget.connectWithDimension(leftTarget, 1, widget.horizontalRun());
                    } else {
                        rightTarget.connectWithOffset(leftTarget, widget.getWidth());
                    }
                } else if (widget.left.target != null && widget.right.target == null) {
                    // left anchored width
                    leftTarget.setConnectionType(1);
                    rightTarget.setConnectionType(1);
                    if (optimizeBarrier == 1) {
                        rightTarget.connectWithDimension(leftTarget, 1, widget.horizontalRun());
                    } else {
                        rightTarget.connectWithOffset(leftTarget, widget.getWidth());
                    }
                } else if (widget.left.target == null && widget.right.target != null) {
                    leftTarget.setConnectionType(1);
                    rightTarget.setConnectionType(1);
                    leftTarget.connectWithOffset(rightTarget, -widget.getWidth());
                    // right anchored width
                    if (optimizeBarrier == 1) {
                        leftTarget.connectWithDimension(rightTarget, -1, widget.horizontalRun());
                    } else {
                        leftTarget.connectWithOffset(rightTarget, -widget.getWidth());
                    }
                } else if (widget.left.target != null && widget.right.target != null) {
                    // Both sides anchored: each depends on the other offset by the width. For
                    // width 50 that gives left = right − 50 and right = left + 50.
                    leftTarget.setConnectionType(2);
                    rightTarget.setConnectionType(2);
                    if (optimizeBarrier == 1) {
                        widget.horizontalRun().addAnchor(leftTarget);
                        widget.horizontalRun().addAnchor(rightTarget);
                        leftTarget.setDependencyWithDimension(rightTarget, -1, widget.horizontalRun());
                        rightTarget.setDependencyWithDimension(leftTarget, 1, widget.horizontalRun());
                    } else {
                        leftTarget.setDependency(rightTarget, -widget.getWidth());
                        rightTarget.setDependency(leftTarget, widget.getWidth());
                    }
                }
            }
        }

        // The vertical axis follows the horizontal logic with top and bottom, and also attaches
        // the baseline.
        boolean isFixedVertical =
                widget.dimensionBehaviours[1] == DimensionBehaviour.MATCH_CONSTRAINT && isFixedDimension(widget, 1);

        if (topTarget.connectionType != 4
                && bottomTarget.connectionType != 4) {
            if (widget.dimensionBehaviours[1] != DimensionBehaviour.FIXED
                    && (!isFixedVertical || widget.getVisibility() != 8)) {
                if (isFixedVertical) {
                    int height = widget.getHeight();
                    topTarget.setConnectionType(1);
                    bottomTarget.setConnectionType(1);
                    if (widget.top.target == null && widget.bottom.target == null) {
                        // unanchored height
                        if (optimizeBarrier == 1) {
                            bottomTarget.connectWithDimension(topTarget, 1, widget.verticalRun());
                        } else {
                            bottomTarget.connectWithOffset(topTarget, height);
                        }
                    } else if (widget.top.target != null && widget.bottom.target == null) {
                        // top anchored height
                        if (optimizeBarrier == 1) {
                            bottomTarget.connectWithDimension(topTarget, 1, widget.verticalRun());
                        } else {
                            bottomTarget.connectWithOffset(topTarget, height);
                        }
                    } else if (widget.top.target == null && widget.bottom.target != null) {
                        // bottom anchored height
                        if (optimizeBarrier == 1) {
                            topTarget.connectWithDimension(bottomTarget, -1, widget.verticalRun());
                        } else {
                            topTarget.connectWithOffset(bottomTarget, -height);
                        }
                    } else if (widget.top.target != null && widget.bottom.target != null) {
                        // fully anchored height
                        if (optimizeBarrier == 1) {
                            widget.verticalRun().addAnchor(topTarget);
                            widget.horizontalRun().addAnchor(bottomTarget);
                        }
                        if (widget.dimensionRatio == 0) {
                            topTarget.setConnectionType(3);
                            bottomTarget.setConnectionType(3);
                            topTarget.setDependency(bottomTarget, 0);
                            bottomTarget.setDependency(topTarget, 0);
                        } else {
                            topTarget.setConnectionType(2);
                            bottomTarget.setConnectionType(2);
                            topTarget.setDependency(bottomTarget, -height);
                            bottomTarget.setDependency(topTarget, height);
                            widget.setVerticalSize(height);
                            // The baseline follows top at baselineDistance whenever that distance
                            // is positive.
                            if (widget.baselineDistance > 0) {
                                widget.baseline.getSolverAnchor().connectWithType(
                                        1,
                                        topTarget, widget.baselineDistance);
                            }
                        }
                    }
                }
            } else {
                if (widget.top.target == null && widget.bottom.target == null) {
                    topTarget.setConnectionType(1);
                    bottomTarget.setConnectionType(1);
                    // unanchored height
                    if (optimizeBarrier == 1) {
                        bottomTarget.connectWithDimension(topTarget, 1, widget.verticalRun());
                    } else {
                        bottomTarget.connectWithOffset(topTarget, widget.getHeight());
                    }
                    // When the baseline has a target, top is linked baselineDistance before the
                    // baseline, so the baseline drives the top. For a distance of 12, top =
                    // baseline − 12.
                    if (widget.baseline.target != null) {
                        widget.baseline.getSolverAnchor().setConnectionType(1);
                        topTarget.connectWithType(1,
                                widget.baseline.getSolverAnchor(), -widget.baselineDistance);
                    }
                } else if (widget.top.target != null && widget.bottom.target == null) {
                    topTarget.setConnectionType(1);
                    bottomTarget.setConnectionType(1);
                    if (optimizeBarrier == 1) {
                        bottomTarget.connectWithDimension(topTarget, 1, widget.verticalRun());
                    } else {
                        bottomTarget.connectWithOffset(topTarget, widget.getHeight());
                    }
                    // Here the top edge drives the baseline, the reverse of the unanchored case
                    // above.
                    if (widget.baselineDistance > 0) {
                        widget.baseline.getSolverAnchor().connectWithType(
                                1,
                                topTarget, widget.baselineDistance);
                    }
                } else if (widget.top.target == null && widget.bottom.target != null) {
                    topTarget.setConnectionType(1);
                    bottomTarget.setConnectionType(1);

                    // bottom anchored height
                    if (optimizeBarrier == 1) {
                        topTarget.connectWithDimension(bottomTarget, -1, widget.verticalRun());
                    } else {
                        topTarget.connectWithOffset(bottomTarget, -widget.getHeight());
                    }
                    if (widget.baselineDistance > 0) {
                        widget.baseline.getSolverAnchor().connectWithType(
                                1,
                                topTarget, widget.baselineDistance);
                    }
                } else if (widget.top.target != null && widget.bottom.target != null) {
                    topTarget.setConnectionType(2);
                    bottomTarget.setConnectionType(2);
                    if (optimizeBarrier == 1) {
                        topTarget.setDependencyWithDimension(bottomTarget, -1, widget.verticalRun());
                        bottomTarget.setDependencyWithDimension(topTarget, 1, widget.verticalRun());
                        widget.verticalRun().addAnchor(topTarget);
                        widget.horizontalRun().addAnchor(bottomTarget);
                    } else {
                        topTarget.setDependency(bottomTarget, -widget.getHeight());
                        bottomTarget.setDependency(topTarget, widget.getHeight());
                    }
                    if (widget.baselineDistance > 0) {
                        widget.baseline.getSolverAnchor().connectWithType(
                                1,
                                topTarget, widget.baselineDistance);
                    }
                }
            }
        }
    }

	/**
	 * Returns false when the chain cannot be placed here, and true once every member's anchors are
	 * connected and drawn into ls. offset is the index of the start anchor on this axis, and
	 * offset + 1 is the end anchor.
	 */
	static boolean applyChainWidth(ConstraintContainer layout,
										  LinearSystem ls, int orientation, int offset, ChainHead chainsInfo) {
		ConstraintWidget first = chainsInfo.first;
		ConstraintWidget last = chainsInfo.last;
		ConstraintWidget firstVisibleWidget = chainsInfo.firstVisible;
        ConstraintWidget lastVisibleWidget = chainsInfo.lastVisible;
        ConstraintWidget head = chainsInfo.head;

        ConstraintWidget firstMatchConstraintWidget = chainsInfo.firstMatch;
        ConstraintWidget lastMatchConstraintWidget = chainsInfo.lastMatch;

        float totalWeight = chainsInfo.totalWeight;

        DimensionBehaviour layoutBehaviour = layout.dimensionBehaviours[orientation];
        DimensionBehaviour wrapContent = DimensionBehaviour.WRAP_CONTENT;
        boolean chainSpread = false;
        boolean chainSpreadInside = false;

        boolean chainPacked = false;

        // Determine chain style
        if (orientation == 0) {
            // Style 0 is spread, 1 spread inside and 2 packed. Any other value leaves all three
            // false, and then nothing is placed unless negative free space forces packing.
            chainSpread = head.horizontalChainStyle == 0;
            chainSpreadInside = head.horizontalChainStyle == 1;
            chainPacked = head.horizontalChainStyle == 2;
        } else {
            chainSpread = head.verticalChainStyle == 0;
            chainSpreadInside = head.verticalChainStyle == 1;
            chainPacked = head.verticalChainStyle == 2;
        }

        ConstraintWidget widget = first;
        int matchChainCount = 0;
        boolean done = false;
        int count = 0;
        float minDimension = 0;
        float retSize = 0;
        // Walks linked members. minDimension sums the sizes of visible widgets plus their inner
        // margins, and retSize sums all their margins. Example: widths 50, 60 and 70 with margin 8
        // on every side give minDimension 180 + 32 = 212 and retSize 48.
        while (!done) {
            if (widget.getVisibility() != 8) {
                count++;
                minDimension += orientation == 0 ? widget.getWidth() : widget.getHeight();
                if (widget != firstVisibleWidget) {
                    minDimension += widget.anchors[offset].getMargin();
                }
                if (widget != lastVisibleWidget) {
                    minDimension += widget.anchors[offset + 1].getMargin();
                }
                retSize += widget.anchors[offset].getMargin();
                retSize += widget.anchors[offset + 1].getMargin();
            }
            ConstraintAnchor startAnchor = widget.anchors[offset];
            // Each visible MATCH_CONSTRAINT member is counted. Any such member with a non-zero
            // default, min, max or ratio makes the whole chain fall back.
            if (widget.getVisibility() != 8
                    && widget.dimensionBehaviours[orientation] == DimensionBehaviour.MATCH_CONSTRAINT) {
                matchChainCount++;
                if (orientation == 0) {
                    if (widget.horizontalDefault != 0) {
                        return false;
                    }
                    if (widget.horizontalMin != 0 || widget.horizontalMax != 0) {
                        return false;
                    }
                } else {
                    if (widget.verticalDefault != 0) {
                        return false;
                    }
                    if (widget.verticalMin != 0 || widget.verticalMax != 0) {
                        return false;
                    }
                }

                if (widget.dimensionRatio != 0) {
                    return false;
                }
            }
            // follow the chain only while the next widget links back to this one
            ConstraintAnchor endTarget = widget.anchors[offset + 1].target;
            ConstraintWidget next = null;
            if (endTarget != null) {
                ConstraintAnchor targetAnchor = endTarget.owner.anchors[offset].target;
                if (targetAnchor != null && targetAnchor.owner == widget) {
                    next = endTarget.owner;
                }
            }

            if (next != null) {
                widget = next;
            } else {
                done = true;
            }
        }

        // When the walk ends, widget holds the last member reached, and its parent is checked
        // below.
        EquationSolvable begin =
                first.anchors[offset].getSolverAnchor();
        EquationSolvable end =
                last.anchors[offset + 1].getSolverAnchor();

        // Both chain ends must connect to anchors already resolved with resolution 1, because
        // their positions are read as fixed numbers.
        if (begin.connectedAnchor == null || end.connectedAnchor == null) {
            return false;
        }
        if (begin.connectedAnchor.resolution != 1
                || end.connectedAnchor.resolution != 1) {
            return false;
        }
		// A chain mixing MATCH_CONSTRAINT and other visible members is not handled.
		if (matchChainCount > 0 && matchChainCount != count) {
		    return false;
        }

        float gap;
        // gap is the outer margins of the first and last visible members. It is removed later
        // because the spread paths place those margins separately.
        if (chainPacked || chainSpread || chainSpreadInside) {
            if (firstVisibleWidget != null) {
                gap = firstVisibleWidget.anchors[offset].getMargin();
            } else {
                gap = 0;
            }
            if (lastVisibleWidget != null) {
                gap += lastVisibleWidget.anchors[offset + 1].getMargin();
            }
        } else {
            gap = 0;
        }

        float startPos = begin.connectedAnchor.resolvedPosition;
        float endPos = end.connectedAnchor.resolvedPosition;

        // Example: ends at 0 and 400 with minDimension 212 leave 188. Reversed ends give the same
        // value because the absolute distance is used.
        float freeSpace = ((startPos < endPos) ? endPos - startPos : startPos - endPos) - minDimension;

        // Optimized chain matches
        if (matchChainCount > 0 && matchChainCount == count) {
            if (widget.getParent() != null
                    && widget.getParent().dimensionBehaviours[orientation]
                    == DimensionBehaviour.WRAP_CONTENT) {
                return false;
            }

            float childSize = freeSpace + minDimension - retSize;

            ConstraintWidget widgetWithMatch = first;
            while (widgetWithMatch != null) {
                if (LinearSystem.metrics != null) {
                    LinearSystem.metrics.pending -= 1L;
                    LinearSystem.metrics.ticks += 1L;
                    LinearSystem.metrics.updates += 1L;
                }

                ConstraintWidget next = widgetWithMatch.nextChainMembers[orientation];
                // A member is placed only if it has a next member or is the last one.
                if (next != null || widgetWithMatch == last) {
                    float size = childSize / matchChainCount;
                    // With weights present, each share is weight × childSize / totalWeight. Weight
                    // −1 gets 0, and so does a member with visibility 8.
                    if (totalWeight > 0) {
                        if (widgetWithMatch.weights[orientation] == -1) {
                            size = 0;
                        } else {
                            size = widgetWithMatch.weights[orientation] * childSize
                                    / totalWeight;
                        }
                    }

                    if (widgetWithMatch.getVisibility() == 8) {
                        size = 0;
                    }
                    // Both anchors are set relative to the first anchor's resolved target at
                    // running positions. draw then pushes them into ls, and startPos moves past
                    // the size and the end margin.
                    startPos += widgetWithMatch.anchors[offset].getMargin();
                    widgetWithMatch.anchors[offset].getSolverAnchor().connect(
                            begin.resolvedTarget, startPos);
                    widgetWithMatch.anchors[offset + 1].getSolverAnchor().connect(
                            begin.resolvedTarget, startPos + size);
                    widgetWithMatch.anchors[offset].getSolverAnchor().draw(ls);
                    widgetWithMatch.anchors[offset + 1].getSolverAnchor().draw(ls);

                    startPos = startPos + size + widgetWithMatch.anchors[offset + 1].getMargin();
                }
                widgetWithMatch = next;
            }
            return true;
        }
        // When the members do not fit, the chain is always packed, whatever its style.
        if (freeSpace < 0) {
            chainSpreadInside = false;
            chainSpread = false;
            chainPacked = true;
        }
        if (chainPacked) {
            // The leftover space is scaled by the first member's weight for this axis. Example:
            // freeSpace 188, gap 16 and weight 0.5 give an offset of 86 before the first start
            // margin.
            float childSize = freeSpace - gap;
            childSize *= first.getWeight(orientation);

            float packedPos = startPos + childSize;
            widget = first;
            while (widget != null) {
                if (LinearSystem.metrics != null) {
                    LinearSystem.metrics.pending -= 1L;
                    LinearSystem.metrics.ticks += 1L;
                    LinearSystem.metrics.updates += 1L;
                }
                ConstraintWidget next = widget.nextChainMembers[orientation];
                if (next != null || widget == last) {
                    float widgetSize;
                    widgetSize = orientation == 0 ? widget.getWidth() : widget.getHeight();
                    packedPos += widget.anchors[offset].getMargin();
                    widget.anchors[offset].getSolverAnchor().connect(
                            begin.resolvedTarget, packedPos);
                    widget.anchors[offset + 1].getSolverAnchor().connect(
                            begin.resolvedTarget, packedPos + widgetSize);
                    widget.anchors[offset].getSolverAnchor().draw(ls);
                    widget.anchors[offset + 1].getSolverAnchor().draw(ls);

                    packedPos = packedPos + widgetSize + widget.anchors[offset + 1].getMargin();
                }
                widget = next;
            }
        } else if (chainSpread || chainSpreadInside) {
            if (chainSpread || chainSpreadInside) {
                // Outer margins are removed so the separators split only the remaining space.
                freeSpace -= gap;
            }

            // Spread puts count + 1 equal gaps around and between members, while spread inside
            // puts count − 1 gaps between members only. Example: 172 over 3 members gives 43 for
            // spread and 86 for spread inside.
            float separatorGap = freeSpace / (float) (count + 1);
            if (chainSpreadInside) {
                separatorGap = freeSpace / (float) (count > 1 ? count - 1 : 2);
            }
            float nextStartPos;
            // A hidden first member gets no leading gap.
            if (first.getVisibility() != 8) {
                nextStartPos = startPos + separatorGap;
            } else {
                nextStartPos = startPos;
            }

            // Spread inside starts flush at the first visible member's start margin, with no
            // leading gap.
            if (chainSpreadInside && count > 1) {
                nextStartPos = firstVisibleWidget.anchors[offset]
                        .getMargin() + startPos;
            }
            if (chainSpread && firstVisibleWidget != null) {
                nextStartPos += (float) firstVisibleWidget.anchors[offset].getMargin();
            }
            widget = first;
            while (widget != null) {
                if (LinearSystem.metrics != null) {
                    LinearSystem.metrics.pending -= 1L;
                    LinearSystem.metrics.ticks += 1L;
                    LinearSystem.metrics.updates += 1L;
                }
                ConstraintWidget next = widget.nextChainMembers[orientation];
                if (next != null || widget == last) {
                    float widgetSize;
                    widgetSize = orientation == 0 ? widget.getWidth() : widget.getHeight();
                    // The first visible member's start margin was already added before the loop.
                    if (widget != firstVisibleWidget) {
                        nextStartPos += widget.anchors[offset].getMargin();
                    }
                    widget.anchors[offset].getSolverAnchor().connect(
                            begin.resolvedTarget, nextStartPos);
                    widget.anchors[offset + 1].getSolverAnchor().connect(
                            begin.resolvedTarget, nextStartPos + widgetSize);
                    widget.anchors[offset].getSolverAnchor().draw(ls);
                    widget.anchors[offset + 1].getSolverAnchor().draw(ls);

                    nextStartPos += widgetSize + widget.anchors[offset + 1].getMargin();
                    if (next != null) {
                        // A gap comes before the next member only if that member is visible, so
                        // hidden members take no separator.
                        if (next.getVisibility() != 8) {
                            nextStartPos += separatorGap;
                        }
                    }
                }
                widget = next;
            }
        }

        return true;
    }

    // Connect the widget to the parent edge
    static void linkEdgeAnchors(ConstraintWidget widget, int orientation, int padding) {
        // Anchors 0 and 1 serve orientation 0, and 2 and 3 serve orientation 1. The start anchor
        // is placed at padding from the parent's left solver anchor and the end anchor at the
        // widget's dimension from the start. Example: orientation 1, padding 10 and height 80 give
        // anchor 2 at 10 and anchor 3 at 80 past it.
        int start = orientation * 2;
        int end = start + 1;
        widget.anchors[start].getSolverAnchor().resolvedTarget =
                widget.getParent().left.getSolverAnchor();
        widget.anchors[start].getSolverAnchor().resolvedPosition = padding;
        widget.anchors[start].getSolverAnchor().resolution = 1;

        widget.anchors[end].getSolverAnchor().resolvedTarget =
                widget.anchors[start].getSolverAnchor();
        widget.anchors[end].getSolverAnchor().resolvedPosition =
                widget.getDimension(orientation);
        widget.anchors[end].getSolverAnchor().resolution = 1;
    }
}
