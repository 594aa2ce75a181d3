package quanodor;

import java.util.ArrayList;

public class Guideline extends ConstraintWidget {

    protected float guidePercent = -1;
    protected int guideBegin = -1;
    protected int guideEnd = -1;
    private ConstraintAnchor mAnchor = t;
    private int mOrientation = 0;
    private boolean inverted = false;
    private int mCurrentPosition = 0;
    private EmptyMarker mWidgetStore = new EmptyMarker();

    private int mDefaultSize = 8;

    public Guideline() {
        B.clear();
        B.add(mAnchor);
        final int anchorSize = A.length;
        for (int i = 0; i < anchorSize; i++) {
            A[i] = mAnchor;
        }
    }

    // orientation 1 positions the line by its left anchor, 0 by its top anchor
    public void setOrientation(int orientation) {
        if (mOrientation == orientation) {
            return;
        }
        mOrientation = orientation;
        B.clear();
        if (mOrientation == 1) {
            mAnchor = s;
        } else {
            mAnchor = t;
        }
        B.add(mAnchor);
        final int anchorSize = A.length;
        for (int i = 0; i < anchorSize; i++) {
            A[i] = mAnchor;
        }
    }

    public int getOrientation() {
        return mOrientation;
    }

    @Override
    public ConstraintAnchor a(ConstraintAnchor.Type2 anchorType) {
        switch (anchorType) {
            case b:
            case d:
            {
                if (mOrientation == 1) {
                    return mAnchor;
                }
            }
            break;
            case c:
            case e:
            {
                if (mOrientation == 0) {
                    return mAnchor;
                }
            }
            break;
            case f:
            case g:
            case h:
            case i:
            case a:
            {
                return null;
            }
            default:
                break;
        }
        throw new AssertionError(anchorType.name());
    }

    @Override
    public ArrayList<ConstraintAnchor> C() {
        return B;
    }

    public void setGuidePercent(float ratio) {
        if (ratio > -1) {
            this.guidePercent = ratio;
            this.guideBegin = -1;
            this.guideEnd = -1;
        }
    }

    public void setGuideBegin(int offset) {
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
    public void b(final int levels) {

        ConstraintWidget parent = k();
        if (parent == null) {
            return;
        }

        if (getOrientation() == 1) {
            t.a().a(1, parent.t.a(), 0);
            v.a().a(1, parent.t.a(), 0);
            if (guideBegin != -1) {
                s.a().a(1, parent.s.a(), guideBegin);
                u.a().a(1, parent.s.a(), guideBegin);
            } else if (guideEnd != -1) {
                s.a().a(1, parent.u.a(), -guideEnd);
                u.a().a(1, parent.u.a(), -guideEnd);
            } else if (guidePercent != -1
                    && parent.F() == DimensionBehaviour.a) {
                final int distToRight = (int) (parent.E * guidePercent);
                s.a().a(1, parent.s.a(), distToRight);
                u.a().a(1, parent.s.a(), distToRight);
            }
        } else {
            s.a().a(1, parent.s.a(), 0);
            u.a().a(1, parent.s.a(), 0);
            if (guideBegin != -1) {
                t.a().a(1, parent.t.a(), guideBegin);
                v.a().a(1, parent.t.a(), guideBegin);
            } else if (guideEnd != -1) {
                t.a().a(1, parent.v.a(), -guideEnd);
                v.a().a(1, parent.v.a(), -guideEnd);
            } else if (guidePercent != -1
                    && parent.G() == DimensionBehaviour.a) {
                final int distToBottom = (int) (parent.F * guidePercent);
                t.a().a(1, parent.t.a(), distToBottom);
                v.a().a(1, parent.t.a(), distToBottom);
            }
        }
    }

    @Override
    public void a(LinearSystem system) {
        ConstraintContainer parent = (ConstraintContainer) k();
        if (parent == null) {
            return;
        }
        ConstraintAnchor left = parent.a(ConstraintAnchor.Type2.b);
        ConstraintAnchor right = parent.a(ConstraintAnchor.Type2.d);
        boolean parentWrapContent =
                D != null
                        && D.C[0]
                        == DimensionBehaviour.b;
        if (mOrientation == 0) {
            left = parent.a(ConstraintAnchor.Type2.c);
            right = parent.a(ConstraintAnchor.Type2.e);
            parentWrapContent =
                    D != null
                            && D.C[1]
                            == DimensionBehaviour.b;
        }
        if (guideBegin != -1) {
            DrawContext variable = system.a(mAnchor);
            system.c(variable, system.a(left), guideBegin,
                    6);
            if (parentWrapContent) {
                system.a(system.a(right), variable, 0,
                        5);
            }
        } else if (guideEnd != -1) {
            DrawContext variable = system.a(mAnchor);
            DrawContext parentVariable = system.a(right);
            system.c(variable, parentVariable, -guideEnd,
                    6);
            if (parentWrapContent) {
                system.a(variable, system.a(left), 0,
                        5);
                system.a(parentVariable, variable, 0,
                        5);
            }
        } else if (guidePercent != -1) {
            DrawContext percent = system.a(mAnchor);
            DrawContext begin = system.a(left);
            DrawContext end = system.a(right);
            system.a(LinearSystem.a(
                    system, percent, begin, end, guidePercent, inverted));
        }
    }

    @Override
    public void c(LinearSystem system) {
        if (k() == null) {
            return;
        }
        int offset = system.b(mAnchor);
        if (mOrientation == 1) {
            h(offset);
            i(0);
            k(k().r());
            j(0);
        } else {
            h(0);
            i(offset);
            j(k().p());
            k(0);
        }
    }

    @Override
    public boolean a() {
        return true;
    }

}
