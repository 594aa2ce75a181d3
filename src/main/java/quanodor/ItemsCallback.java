/*
 * Session extension with a load call and a setter that takes a tag and a Vec2 array.
 */
package quanodor;

public interface ItemsCallback extends Session {

    void onLoad();

    void setItems(int tag, Vec2[] items);
}
