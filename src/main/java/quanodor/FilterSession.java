/*
 * Session that takes a filter; its reset, select, event, update, show and hide callbacks default
 * to doing nothing.
 */
package quanodor;

import com.camera.lite.business.filter.Filter;

public interface FilterSession extends Session {

    void setFilter(Filter filter);

    default void onReset() {

    }

    default void onSelect(int what) {

    }

    default void onEvent(int id, String key, BaseHolder holder) {

    }

    default void onUpdate(CFilter filter) {

    }

    default void onShow() {

    }

    default void onHide() {

    }
}
