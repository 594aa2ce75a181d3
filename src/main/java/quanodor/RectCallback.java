package quanodor;

import android.graphics.RectF;

public interface RectCallback {
    /**
     * 回调矩形区域
     *
     * @param rect 返回的范围
     */
    void onRect(RectF rect);
}
