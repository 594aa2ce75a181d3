/*
 * A zero-thickness constraint widget that places a line inside its parent at a fixed offset from
 * the start, a fixed offset from the end, or a fraction of the parent's size. It collapses its
 * anchors to a single one (left for orientation 1, top otherwise) so other widgets attach to the
 * line itself. analyze ties resolution nodes directly to the parent's anchors, and addToSolver
 * adds matching equations to the LinearSystem. updateFromSolver then reads the solved offset back
 * into the widget's bounds. The three setters keep at most one of percent, begin and end active.
 */
package quanodor;

import androidx.constraintlayout.solver.LinearSystem;
import androidx.constraintlayout.solver.SolverVariable;
import androidx.constraintlayout.solver.widgets.ConstraintAnchor;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.ConstraintWidgetContainer;
import java.util.ArrayList;

public class Guideline extends ConstraintWidget {

    /**
     * -1 marks an unset mode; each setter sets its own field and resets the other two to -1.
     */
    protected float guidePercent = -1;
    protected int guideBegin = -1;
    protected int guideEnd = -1;
    /**
     * The single anchor the line exposes; setOrientation swaps it between TOP and LEFT.
     */
    private ConstraintAnchor mAnchor = super.getAnchor(ConstraintAnchor.Type.TOP);
    private int mOrientation = 0;
    /**
     * Passed as the inverted argument when addToSolver builds the percent row.
     */
    private boolean inverted = false;
    private int mCurrentPosition = 0;
    private EmptyMarker mWidgetStore = new EmptyMarker();

    private int mDefaultSize = 8;

    /**
     * Replaces the inherited anchor list with just the top anchor and fills every mListAnchors
     * slot with it, so any side lookup through that array resolves to the line.
     */
    public Guideline() {
        mAnchors.clear();
        mAnchors.add(mAnchor);
        final int anchorSize = mListAnchors.length;
        for (int i = 0; i < anchorSize; i++) {
            mListAnchors[i] = mAnchor;
        }
    }

    // orientation 1 positions the line by its left anchor, 0 by its top anchor
    public void setOrientation(int orientation) {
        // An unchanged orientation returns early and leaves the anchor lists as they are.
        if (mOrientation == orientation) {
            return;
        }
        mOrientation = orientation;
        mAnchors.clear();
        // Vertical line: the left anchor carries its x position, and it becomes the only entry in
        // both anchor collections below.
        if (mOrientation == 1) {
            mAnchor = super.getAnchor(ConstraintAnchor.Type.LEFT);
        } else {
            mAnchor = super.getAnchor(ConstraintAnchor.Type.TOP);
        }
        mAnchors.add(mAnchor);
        final int anchorSize = mListAnchors.length;
        for (int i = 0; i < anchorSize; i++) {
            mListAnchors[i] = mAnchor;
        }
    }

    public int getOrientation() {
        return mOrientation;
    }

    @Override
    public ConstraintAnchor getAnchor(ConstraintAnchor.Type anchorType) {
        // Returns the line's anchor only for the sides along its axis: LEFT/RIGHT when vertical
        // (orientation 1), TOP/BOTTOM when horizontal. Baseline, centre and NONE give null. A
        // cross-axis side, such as TOP on a vertical line, breaks out of the switch and throws
        // AssertionError.
        switch (anchorType) {
            case LEFT:
            case RIGHT:
            {
                if (mOrientation == 1) {
                    return mAnchor;
                }
            }
            break;
            case TOP:
            case BOTTOM:
            {
                if (mOrientation == 0) {
                    return mAnchor;
                }
            }
            break;
            case BASELINE:
            case CENTER:
            case CENTER_X:
            case CENTER_Y:
            case NONE:
            {
                return null;
            }
            default:
                break;
        }
        throw new AssertionError(anchorType.name());
    }

    @Override
    public ArrayList<ConstraintAnchor> getAnchors() {
        return mAnchors;
    }

    public void setGuidePercent(float ratio) {
        // Values of -1 or below are ignored and the previous mode stays; setGuidePercent(0.5f)
        // sets percent 0.5 and clears begin and end.
        if (ratio > -1) {
            this.guidePercent = ratio;
            this.guideBegin = -1;
            this.guideEnd = -1;
        }
    }

    public void setGuideBegin(int offset) {
        // 0 is accepted and pins the line to the parent's start edge.
        if (offset > -1) {
            this.guidePercent = -1;
            this.guideBegin = offset;
            this.guideEnd = -1;
        }
    }

    public void setGuideEnd(int offset) {
        if (offset > -1) {
            this.guidePercent = -1;
            this.guideBegin = -1;
            this.guideEnd = offset;
        }
    }

    @Override
    public void analyze(final int levels) {

        ConstraintWidget parent = getParent();
        // Without a parent there is nothing to resolve the line's position against.
        if (parent == null) {
            return;
        }

        // Vertical line: top and bottom follow the parent's top at offset 0. Left and right, which
        // share one position, follow the parent's left by guideBegin, or the parent's right by
        // -guideEnd.
        if (getOrientation() == 1) {
            super.getAnchor(ConstraintAnchor.Type.TOP).getResolutionNode().dependsOn(1, parent.getAnchor(ConstraintAnchor.Type.TOP).getResolutionNode(), 0);
            super.getAnchor(ConstraintAnchor.Type.BOTTOM).getResolutionNode().dependsOn(1, parent.getAnchor(ConstraintAnchor.Type.TOP).getResolutionNode(), 0);
            if (guideBegin != -1) {
                super.getAnchor(ConstraintAnchor.Type.LEFT).getResolutionNode().dependsOn(1, parent.getAnchor(ConstraintAnchor.Type.LEFT).getResolutionNode(), guideBegin);
                super.getAnchor(ConstraintAnchor.Type.RIGHT).getResolutionNode().dependsOn(1, parent.getAnchor(ConstraintAnchor.Type.LEFT).getResolutionNode(), guideBegin);
            } else if (guideEnd != -1) {
                super.getAnchor(ConstraintAnchor.Type.LEFT).getResolutionNode().dependsOn(1, parent.getAnchor(ConstraintAnchor.Type.RIGHT).getResolutionNode(), -guideEnd);
                super.getAnchor(ConstraintAnchor.Type.RIGHT).getResolutionNode().dependsOn(1, parent.getAnchor(ConstraintAnchor.Type.RIGHT).getResolutionNode(), -guideEnd);
            } else if (guidePercent != -1
                    && parent.getHorizontalDimensionBehaviour() == DimensionBehaviour.FIXED) {
                // A percent is resolved here only when the parent's width is fixed, otherwise it
                // is left to the solver. The cast truncates: width 400 at 0.25 gives 100, width 99
                // at 0.5 gives 49.
                final int distToRight = (int) (parent.getWidth() * guidePercent);
                super.getAnchor(ConstraintAnchor.Type.LEFT).getResolutionNode().dependsOn(1, parent.getAnchor(ConstraintAnchor.Type.LEFT).getResolutionNode(), distToRight);
                super.getAnchor(ConstraintAnchor.Type.RIGHT).getResolutionNode().dependsOn(1, parent.getAnchor(ConstraintAnchor.Type.LEFT).getResolutionNode(), distToRight);
            }
        } else {
            // Horizontal line mirrors the vertical case: left and right pin to the parent's left,
            // and top and bottom carry the offset.
            super.getAnchor(ConstraintAnchor.Type.LEFT).getResolutionNode().dependsOn(1, parent.getAnchor(ConstraintAnchor.Type.LEFT).getResolutionNode(), 0);
            super.getAnchor(ConstraintAnchor.Type.RIGHT).getResolutionNode().dependsOn(1, parent.getAnchor(ConstraintAnchor.Type.LEFT).getResolutionNode(), 0);
            if (guideBegin != -1) {
                super.getAnchor(ConstraintAnchor.Type.TOP).getResolutionNode().dependsOn(1, parent.getAnchor(ConstraintAnchor.Type.TOP).getResolutionNode(), guideBegin);
                super.getAnchor(ConstraintAnchor.Type.BOTTOM).getResolutionNode().dependsOn(1, parent.getAnchor(ConstraintAnchor.Type.TOP).getResolutionNode(), guideBegin);
            } else if (guideEnd != -1) {
                super.getAnchor(ConstraintAnchor.Type.TOP).getResolutionNode().dependsOn(1, parent.getAnchor(ConstraintAnchor.Type.BOTTOM).getResolutionNode(), -guideEnd);
                super.getAnchor(ConstraintAnchor.Type.BOTTOM).getResolutionNode().dependsOn(1, parent.getAnchor(ConstraintAnchor.Type.BOTTOM).getResolutionNode(), -guideEnd);
            } else if (guidePercent != -1
                    && parent.getVerticalDimensionBehaviour() == DimensionBehaviour.FIXED) {
                // Height 600 at 0.5 gives an offset of 300 below the parent's top.
                final int distToBottom = (int) (parent.getHeight() * guidePercent);
                super.getAnchor(ConstraintAnchor.Type.TOP).getResolutionNode().dependsOn(1, parent.getAnchor(ConstraintAnchor.Type.TOP).getResolutionNode(), distToBottom);
                super.getAnchor(ConstraintAnchor.Type.BOTTOM).getResolutionNode().dependsOn(1, parent.getAnchor(ConstraintAnchor.Type.TOP).getResolutionNode(), distToBottom);
            }
        }
    }

    @Override
    public void addToSolver(LinearSystem system) {
        // The parent must be a ConstraintWidgetContainer or the cast throws; a null parent passes
        // the cast and is caught by the check below.
        ConstraintWidgetContainer parent = (ConstraintWidgetContainer) getParent();
        if (parent == null) {
            return;
        }
        // Starts with the horizontal span and horizontal wrap behaviour; orientation 0 switches
        // both to the vertical axis below.
        ConstraintAnchor left = parent.getAnchor(ConstraintAnchor.Type.LEFT);
        ConstraintAnchor right = parent.getAnchor(ConstraintAnchor.Type.RIGHT);
        boolean parentWrapContent =
                getParent() != null
                        && getParent().getHorizontalDimensionBehaviour()
                        == DimensionBehaviour.WRAP_CONTENT;
        if (mOrientation == 0) {
            left = parent.getAnchor(ConstraintAnchor.Type.TOP);
            right = parent.getAnchor(ConstraintAnchor.Type.BOTTOM);
            parentWrapContent =
                    getParent() != null
                            && getParent().getVerticalDimensionBehaviour()
                            == DimensionBehaviour.WRAP_CONTENT;
        }
        if (guideBegin != -1) {
            SolverVariable variable = system.createObjectVariable(mAnchor);
            // Line equals parent start plus guideBegin; begin 16 puts it 16 units after the left
            // or top edge.
            system.addEquality(variable, system.createObjectVariable(left), guideBegin,
                    6);
            if (parentWrapContent) {
                // For a wrapping parent, keeps parent end at or beyond the line so the parent
                // grows to contain it.
                system.addGreaterThan(system.createObjectVariable(right), variable, 0,
                        5);
            }
        } else if (guideEnd != -1) {
            SolverVariable variable = system.createObjectVariable(mAnchor);
            SolverVariable parentVariable = system.createObjectVariable(right);
            // Line equals parent end minus guideEnd; end 20 with the parent end at 300 places it
            // at 280.
            system.addEquality(variable, parentVariable, -guideEnd,
                    6);
            if (parentWrapContent) {
                // Keeps the line between the parent's start and end when the parent wraps, so the
                // size cannot shrink past the line.
                system.addGreaterThan(variable, system.createObjectVariable(left), 0,
                        5);
                system.addGreaterThan(parentVariable, variable, 0,
                        5);
            }
        } else if (guidePercent != -1) {
            SolverVariable percent = system.createObjectVariable(mAnchor);
            SolverVariable begin = system.createObjectVariable(left);
            SolverVariable end = system.createObjectVariable(right);
            // Hands the line, the parent's start and end variables and guidePercent to
            // LinearSystem.createRowDimensionPercent as a single row.
            system.addConstraint(LinearSystem.createRowDimensionPercent(
                    system, percent, begin, end, guidePercent, inverted));
        }
    }

    @Override
    public void updateFromSolver(LinearSystem system) {
        if (getParent() == null) {
            return;
        }
        // Reads back the solved position of the one anchor, which is measured along the line's
        // axis.
        int offset = system.getObjectVariableValue(mAnchor);
        // Vertical line becomes a zero-width strip at the solved x spanning the parent's full
        // height. The horizontal case mirrors it: a solved offset of 120 gives x 0, y 120, the
        // parent's width and height 0.
        if (mOrientation == 1) {
            setX(offset);
            setY(0);
            setHeight(getParent().getHeight());
            setWidth(0);
        } else {
            setX(0);
            setY(offset);
            setWidth(getParent().getWidth());
            setHeight(0);
        }
    }

    @Override
    public boolean allowedInBarrier() {
        return true;
    }

}
