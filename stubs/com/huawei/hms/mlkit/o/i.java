// Stand-in for a HiAnalytics SDK internal of the ML kit copy: a task that j's executor runs.
package com.huawei.hms.mlkit.o;

public interface i extends Runnable {
}
