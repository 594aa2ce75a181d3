package quanodor;

/** The extra texts and switches of one request configuration; empty and off until a configuration fills them. */
public class ExtraParams {
    private String text = "";
    private String label = "";
    private String titleText = "";
    private String descriptionText = "";
    private boolean active;
    private boolean visible;
    private boolean required;
    private boolean enabled;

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
}
