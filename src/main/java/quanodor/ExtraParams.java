/*
 * Holds request options behind getters. The text fields and the active, visible and required flags
 * have no setter here. Only enabled, compressed and cacheEnabled can be changed once the object
 * exists.
 */
package quanodor;

/** The extra texts and switches of one request configuration (realtime, force upload, persistent cache). */
public class ExtraParams {
    /**
     * The text fields start as empty strings and nothing here can change them, so their getters
     * never return null.
     */
    private String text = "";
    private String label = "";
    private String titleText = "";
    private String descriptionText = "";
    /**
     * These flags start false; active, visible and required stay false because nothing here sets
     * them.
     */
    private boolean active;
    private boolean visible;
    private boolean required;
    private boolean enabled;
    private boolean compressed;
    /**
     * cacheEnabled is the only switch that starts out on.
     */
    private boolean cacheEnabled = true;

    public String getText() {
        return text;
    }

    public String getLabel() {
        return label;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }
}
