package quanodor;

/** Whether an ad-measurement session watches an HTML ad in its own web view or a native ad (AdSessionContext). */
public enum SessionType {
    HTML, NATIVE
}
