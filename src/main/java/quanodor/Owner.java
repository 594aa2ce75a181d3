package quanodor;

/** Who owns an ad session's events (com.startapp.common.b.e): the app itself, or nobody. */
public enum Owner {
    SELF,
    NONE
}
