package quanodor;

/** Which of the two start-up ad players the remote config chose. */
public enum ModuleType {
    NONE, FIRST, SECOND
}
