// Download and unlock materials: the download manager's error paths.
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.okdownload.DownloadInfo;
import defPackage.DownloadItem;
import defPackage.FrameInfo;
import defPackage.PackCache;
import defPackage.PackManager;
import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import quanodor.DownloadListener2;
import quanodor.DownloadManager;

@RunWith(RobolectricTestRunner.class)
public class DownloadMaterialTest {

    /** Records what a download tells its listener. */
    static final class Events implements DownloadListener2 {
        final List<DownloadInfo> errors = new ArrayList<>();
        final List<String> completed = new ArrayList<>();

        @Override public void onProgress(int progress) { }
        @Override public void onError(DownloadInfo info) { errors.add(info); }
        @Override public void onComplete(String path) { completed.add(path); }
        @Override public void onStart() { }
    }

    @Test
    public void downloadsThatCannotStartOrConnectReportAnError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Events badUrl = new Events();
        new DownloadManager(app).enqueueDownload("ftp://materials/pack.zip", "pack", 1, badUrl);
        assertEquals(1, badUrl.errors.size());
        assertEquals(-3, badUrl.errors.get(0).a);

        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Events refused = new Events();
        new DownloadManager(app).enqueueDownload("http://localhost:" + closedPort + "/pack.zip", "pack", 1, refused);
        AppDriver.waitFor(() -> !refused.errors.isEmpty());
        assertEquals(1, refused.errors.size());
        assertTrue(refused.errors.get(0).a >= 400);
        assertTrue(refused.completed.isEmpty());
        assertFalse(new File(refused.errors.get(0).e).exists());
    }

    /** A frame pack asked for without the permission that downloads need is not left marked as downloading, so it can be asked again. */
    @Test
    public void framePackAskedWithoutPermissionCanBeAskedAgain() {
        PackManager.INSTANCE.download(RuntimeEnvironment.getApplication(), new FrameInfo(0, "", 7, "frame"), null);
        assertNull(PackManager.getActivePacks(PackManager.INSTANCE).get(7));
    }

    /** A pack asked for while the storage permission is missing starts nothing, so it must not stay marked as downloading. */
    @Test
    public void packRefusedForMissingPermissionIsNotLeftPending() {
        DownloadItem pack = new DownloadItem(0, "", 7, "pack");
        PackCache.INSTANCE.downloadPack(RuntimeEnvironment.getApplication(), pack, null);
        assertNull(PackCache.getPendingPacks(PackCache.INSTANCE).get(pack.getKey().hashCode()));
    }
}
