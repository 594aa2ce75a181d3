package quanodor;

/** A scroller as the zoomable image view drives it: the platform OverScroller or the older Scroller behind it. */
public abstract class ScrollerBase {
    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
                               int maxY, int overX, int overY);

    public abstract boolean computeScrollOffset();

    public abstract boolean isFinished();

    public abstract void forceFinished(boolean finished);

    public abstract int getCurrX();

    public abstract int getCurrY();
}
