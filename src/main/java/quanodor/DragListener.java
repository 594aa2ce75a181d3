package quanodor;

public interface DragListener {

    /**
     * @param left 距离左边位置差
     * @param top  距离顶部位置差
     */
    void onDrag(float left, float top);

    /**
     * @param velocityX 速率
     * @param velocityY 速率
     */
    void onDragEnd(float velocityX, float velocityY);
}
