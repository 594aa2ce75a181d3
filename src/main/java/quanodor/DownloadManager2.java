package quanodor;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadManager2 {
    public static final Companion companion = new Companion((byte) 0);
    private static DownloadManager2 instance;
    private static final Object instanceLock = new Object();
    public static final Object taskLock = new Object();

    public final HashMap<String, DownloadTask2> tasks = new HashMap<>();
    public final ThreadPoolExecutor executor;

    private DownloadManager2() {
        TimeUnit timeUnit = TimeUnit.SECONDS;
        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
        this.executor = new ThreadPoolExecutor(4, 4, 1L, timeUnit, workQueue);
    }

    public DownloadManager2(byte b) {
        this();
    }

    public static final DownloadManager2 getInstance() {
        return instance;
    }

    public static final void setInstance(DownloadManager2 value) {
        instance = value;
    }

    public static final Object getInstanceLock() {
        return instanceLock;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }

        public static DownloadManager2 getInstance() {
            if (DownloadManager2.getInstance() == null) {
                synchronized (DownloadManager2.getInstanceLock()) {
                    if (DownloadManager2.getInstance() == null) {
                        byte b = 0;
                        DownloadManager2.setInstance(new DownloadManager2(b));
                    }

                    Unit unit = Unit.INSTANCE;
                }
            }

            DownloadManager2 instance1 = DownloadManager2.getInstance();
            if (instance1 == null) {
                Intrinsics.throwNpe();
            }

            return instance1;
        }
    }

}
