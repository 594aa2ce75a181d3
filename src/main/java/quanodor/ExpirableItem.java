/*
 * Contract for an item that reports whether it has expired and when it expires.
 */
package quanodor;

/**
 * 可过期元素
 */
public interface ExpirableItem {
    /**
     * Returns a boxed Boolean, so callers that unbox it must guard against null.
     */
    Boolean isExpired();
    long getExpireTime();
}
