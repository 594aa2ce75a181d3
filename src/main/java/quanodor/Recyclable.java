package quanodor;

/**
 * 可回收  当复用，屏幕外等，需要清理
 */
public interface Recyclable {
    /**
     * 回收内容
     */
    void recycle();
}
