package quanodor;

public interface CrashCallback {
    void onBeforeCrash();

    boolean onCrash(Thread thread, Throwable throwable);
}
