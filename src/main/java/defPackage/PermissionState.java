package defPackage;

/** Whether a permission (or all of a set) is granted. */
public enum PermissionState {
    GRANTED,
    DENIED
}
