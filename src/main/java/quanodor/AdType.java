package quanodor;

/** Who owns an ad's impression or video events. */
public enum AdType {
    DEFAULT, NATIVE, NONE
}
