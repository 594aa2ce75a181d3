package quanodor;

/** Bit flags telling which request fields a request asks to be filled in; DEFAULT asks for all of them. */
public final class RequestPolicy {
    public static final RequestPolicy DEFAULT = new RequestPolicy(-1L);

    private final long flags;

    public RequestPolicy(long flags) {
        this.flags = flags;
    }

    public boolean hasFlag(long flag) {
        return (flags & flag) == flag;
    }
}
