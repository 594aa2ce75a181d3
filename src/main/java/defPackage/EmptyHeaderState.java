package defPackage;

/** States of the animated empty-album header of EmptyStateGridFragment. */
public enum EmptyHeaderState {
    INITIAL,
    HIDDEN,
    SHOWING,
    SHRINKING,
    COMPLETING
}
