package quanodor;

/** Mutable holders for values that lambdas and inner classes change. */
public final class Counter {
    private Counter() {
    }

    public static final class IntHolder {
        public int value;
    }

    public static final class LongRef {
        public long element;
    }

    public static final class Ref<T> {
        public T element;
    }
}
