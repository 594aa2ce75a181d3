/*
 * List entry pairing a Filter with an item type and a selection flag; enabled starts false and is
 * not set here.
 */
package quanodor;

import com.camera.lite.business.filter.Filter;

public class FilterItem2 extends BaseItem {
    public boolean selected = true;
    public boolean enabled;
    public Filter filter;

    public FilterItem2(int type ,Filter filter, boolean selected) {
        this.type = type;
        this.filter = filter;
        this.selected = selected;
    }
}
