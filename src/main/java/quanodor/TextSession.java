/*
 * A session for editing text: reading the text and setting font, colour and alignment, with
 * refresh and clear. Its save and close default to doing nothing.
 */
package quanodor;

import android.graphics.Typeface;

/**
 * 文字session
 */
public interface TextSession extends Session {
    //清空
    void clear();

    //获取文字
    String getText();

    //字体
    void setFont(Typeface typeface, String name);

    //颜色
    void setColor(int color);

    //返回颜色
    int getColor();

    //刷新
    void refresh();

    //设置方向
    void setAlign(int align);

    //获取方向
    int getAlign();

    @Override
    default void save() {
    }

    @Override
    default void close() {
    }
}
