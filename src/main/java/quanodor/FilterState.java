/*
 * Pairs a filter parameter with whether it is switched on.
 */
package quanodor;

public class FilterState {
    public boolean enabled;
    public FilterParam filterInfo;

    public void set(FilterParam filter, boolean isActive) {
        this.filterInfo = filter;
        this.enabled = isActive;
    }
}
