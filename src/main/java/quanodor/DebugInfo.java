package quanodor;

/** Where a coroutine body was written: its file, lines, method and class. */
public @interface DebugInfo {
    String file();

    int[] lines();

    String method();

    String className();
}
