// background sync, remote config, experiments, analytics and crash reports
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.belsaren.quanodor.free.activity.MainActivity;
import defPackage.HeraCrashService;
import defPackage.ReportConfig;
import defPackage.RouterActivity;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import quanodor.CrashHandler;
import quanodor.CrashReportSetup;
import quanodor.Experiment;
import quanodor.ExperimentCenter;
import quanodor.RemoteConfig2;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {

    /** A worker thread's crash is caught, its report goes through the crash screen to the upload service. */
    @Test
    public void backgroundCrashIsReportedThroughCrashService() throws Exception {
        MainActivity main = AppDriver.startMain();
        Application app = main.getApplication();
        // Robolectric keeps statics between tests: the handler installs once per process, so one installed by an
        // earlier test's app would report to that app. Install it again for this test's app, as its start does.
        Field installed = CrashHandler.class.getDeclaredField("installed");
        installed.setAccessible(true);
        installed.set(null, false);
        CrashReportSetup.setupCrashReporting(app);
        AppDriver.idle();

        // A thread whose run method throws goes to the default uncaught-exception handler, which
        // the crash reporting set up just above; join waits up to 5 s for the thread to end.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("worker failed");
        });
        worker.start();
        worker.join(5000);
        AppDriver.idle();
        // The crash handler is expected to start RouterActivity, which has already finished by the
        // time it is checked.
        RouterActivity router = AppDriver.follow(RouterActivity.class);
        assertTrue(router.isFinishing());

        Intent upload;
        // Started services are taken from the queue until one has an explicit component, so queued
        // intents without a component are skipped.
        do {
            upload = shadowOf(app).getNextStartedService();
        } while (upload.getComponent() == null);
        assertEquals(HeraCrashService.class.getName(), upload.getComponent().getClassName());
        ReportConfig report = (ReportConfig) upload.getSerializableExtra(""); // its key is hidden: "" at run time
        assertNotNull(report.cacheStore);
        assertEquals("108", report.version);

        // The broadcast count is read before the service runs, so the wait below can see the
        // single broadcast that reports the upload's result.
        int sent = shadowOf(app).getBroadcastIntents().size();
        // create followed by startCommand with flags 0 and start id 1 runs the service on the
        // crash intent; the result may come later, so waitFor polls for up to 5 s.
        Robolectric.buildService(HeraCrashService.class, upload).create().startCommand(0, 1);
        AppDriver.waitFor(() -> shadowOf(app).getBroadcastIntents().size() != sent);
        assertEquals(sent + 1, shadowOf(app).getBroadcastIntents().size()); // the upload's result
    }

    @Test
    public void remoteConfigAnswersSyncedValuesElseDefaults() {
        // Synced values are strings: "7" parses to 7, "seven" does not parse so the default 1
        // comes back, and the absent t_late gives its default 9.
        Map<String, String> synced = new HashMap<>();
        synced.put("t_count", "7");
        synced.put("t_word", "seven");
        RemoteConfig2.storeAll(synced);
        assertEquals(7, RemoteConfig2.getInt("t_count", 1));
        assertEquals(1, RemoteConfig2.getInt("t_word", 1));
        assertEquals(9L, RemoteConfig2.getLong("t_late", 9L));

        // A second storeAll supplies the key that was missing, and getLong now returns the parsed
        // 12 instead of the default.
        RemoteConfig2.storeAll(Collections.singletonMap("t_late", "12"));
        assertEquals(12L, RemoteConfig2.getLong("t_late", 9L));
    }

    @Test
    public void expiredExperimentStopsAndOnlyRunningOnesAreReported() throws Exception {
        // One experiment ends a minute from now and one ended 1 ms ago; getJson reports only the
        // running one and marks the expired one inactive.
        long now = System.currentTimeMillis();
        Experiment running = new Experiment("t_run", "g", "a", Collections.<String>emptySet(), now + 60000, false, true);
        Experiment expired = new Experiment("t_old", "g", "b", Collections.<String>emptySet(), now - 1, false, true);
        ExperimentCenter.getExperiments().addAll(Arrays.asList(running, expired));
        try {
            assertEquals(1, new JSONArray(ExperimentCenter.getJson()).length());
            assertTrue(running.active);
            assertFalse(expired.active);
        } finally {
            // The experiment list is shared and static, so both entries are removed even when an
            // assertion fails, keeping them out of later tests.
            ExperimentCenter.getExperiments().removeAll(Arrays.asList(running, expired));
        }
    }
}
