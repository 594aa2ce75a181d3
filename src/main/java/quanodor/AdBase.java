package quanodor;

/** An ad kept in a pool until it is shown or expires. */
public abstract class AdBase {
    private long loadTime;

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public abstract boolean isExpired();
}
