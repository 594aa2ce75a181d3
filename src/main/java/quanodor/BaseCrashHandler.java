package quanodor;

/**
 * A plug-in of the crash handler: decides what happens to a crash (handle), adds what it knows to the report
 * (collect) and tidies up once the report is written (onFinish). Subclasses override the hooks they need.
 */
public abstract class BaseCrashHandler {
    /** What the crash handler does after the plug-ins ran. */
    public enum Action { DEFAULT, HANDLED, KILL }

    /** A plug-in's answer to a crash. */
    public enum Result { DEFAULT, UNHANDLED, HANDLED, KILL }

    public Action handle(Thread thread, Throwable error) {
        Result result = shouldHandle(thread, error);
        if (result == Result.DEFAULT || result == Result.UNHANDLED) {
            result = handleCrash(thread, error);
        }
        if (result == Result.HANDLED) {
            return Action.HANDLED;
        }
        return result == Result.KILL ? Action.KILL : Action.DEFAULT;
    }

    public Result shouldHandle(Thread thread, Throwable error) {
        return Result.DEFAULT;
    }

    public Result handleCrash(Thread thread, Throwable error) {
        return Result.DEFAULT;
    }

    public void collect(CacheApi cache, Thread thread, Throwable error) {
        handle(cache, thread, error);
        handleCrash(cache, thread, error);
        onCrashCache(cache, thread, error);
    }

    public void handle(CacheApi cache, Thread thread, Throwable error) {
    }

    public void handleCrash(CacheApi cache, Thread thread, Throwable error) {
    }

    public void onCrashCache(CacheApi cache, Thread thread, Throwable error) {
    }

    public void onFinish() {
    }
}
