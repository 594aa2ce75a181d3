// Stand-in for the maker's app-config library type: the cloud library's settings as seen by its event reporting.
package appconfig;

public interface CloudConfig {
    boolean isEnabled();
}
