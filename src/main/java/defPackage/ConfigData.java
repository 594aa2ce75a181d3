/*
 * Serializable holder for a width ratio, a height ratio, a text label and an enabled flag, each
 * read or written through plain accessors with no checks.
 */
package defPackage;

import java.io.Serializable;

public class ConfigData implements Serializable {
    private float widthRatio;
    private float heightRatio;
    private String label;
    private boolean enabled;

    public float getWidthRatio() {
        return widthRatio;
    }

    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    public void setHeightRatio(float heightRatio) {
        this.heightRatio = heightRatio;
    }

    public String getLabel() {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
