package quanodor;

import com.camera.lite.business.filter.Filter;

/** A downloadable filter in a filter list, with its bundled icon when it has one. */
public class FilterItem {
    public Filter filter;
    public int iconRes;

    public FilterItem(Filter filter, int iconRes) {
        this.filter = filter;
        this.iconRes = iconRes;
    }
}
