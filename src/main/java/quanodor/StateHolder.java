/*
 * Static slot holding at most one of an ItemHolder or an ImpressionInfo; each setter clears both
 * fields first, so storing one discards the other.
 */
package quanodor;

public class StateHolder {
    private static ItemHolder first;
    private static ImpressionInfo second;

    public static void clear() {
        first = null;
        second = null;
    }

    public static void setSecond(ImpressionInfo that) {
        clear();
        second = that;
    }

    public static void setFirst(ItemHolder that) {
        clear();
        first = that;
    }

    public static ItemHolder getFirst() {
        return first;
    }

    public static ImpressionInfo getSecond() {
        return second;
    }
}
