package quanodor;

/** A crash plug-in that only adds to the report (handleException) and may close the screen afterwards. */
public abstract class CrashCollector extends BaseCrashHandler {
    public void handleException(CacheApi cache, Thread thread, Throwable error) {
    }

    public void closeActivity() {
    }

    @Override
    public void handle(CacheApi cache, Thread thread, Throwable error) {
        handleException(cache, thread, error);
    }

    @Override
    public void onFinish() {
        closeActivity();
    }
}
