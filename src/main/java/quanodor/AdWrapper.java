/*
 * Abstract base for a loaded ad that exposes the AdRequestParams behind it.
 */
package quanodor;

/**
 * 广告包装类
 */
public abstract class AdWrapper {
    public abstract AdRequestParams getParams();
}
