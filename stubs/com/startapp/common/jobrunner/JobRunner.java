// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.common.jobrunner;

public class JobRunner {
    public static void addJobFactory(Object p0) {
}
    public static void cancel(int p0) {
}
    public static void init(android.content.Context p0) {
}
    public static boolean schedule(com.startapp.common.jobrunner.RunnerRequest p0) {
        return false;
    }
}
