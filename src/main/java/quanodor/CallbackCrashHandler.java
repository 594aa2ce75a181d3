/*
 * Passes crash decisions to an optional CrashCallback: the callback can claim the crash in
 * shouldHandle and is notified in handle.
 */
package quanodor;


public class CallbackCrashHandler extends BaseCrashHandler {
    private CrashCallback callback;

    @Override
    public Result shouldHandle(Thread thread, Throwable ex) {
        // Reads the field once, so the null check and the call use the same reference.
        CrashCallback callback = this.callback;
        if (callback != null && callback.onCrash(thread, ex)) {
            return Result.HANDLED;
        }
        return Result.UNHANDLED;
    }

    @Override
    public void handle(CacheApi cache, Thread thread, Throwable ex) {
        CrashCallback callback = this.callback;
        if (callback != null) {
            callback.onBeforeCrash();
        }
    }
}
