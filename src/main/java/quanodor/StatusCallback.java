package quanodor;

/** Where a purchase was started from (for the reports), and a hook told the kind of flow that starts. */
public class StatusCallback {
    private final String id;
    private final String source;
    private final String action;
    private final String target;
    private String category;

    public StatusCallback(String id, String source, String action, String target) {
        this.id = id;
        this.source = source;
        this.action = action;
        this.target = target;
    }

    /** Called when the purchase flow starts, with its kind. */
    public void onStatus(String category) {
        this.category = category;
    }

    public String getId() {
        return id;
    }

    public String getSource() {
        return source;
    }

    public String getAction() {
        return action;
    }

    public String getTarget() {
        return target;
    }

    public String getCategory() {
        return category;
    }
}
