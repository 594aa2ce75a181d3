package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.belsaren.quanodor.free.activity.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Drives the app under Robolectric as a user does: starts it from the launcher, clicks views, and follows each
 * activity that the app starts. Each screen reached is written to target/screens/ as a PNG and as a text list of
 * its visible views.
 */
public final class AppDriver {
    private static int screens;

    private AppDriver() {
    }

    /** The Application from the manifest, its MAIN/LAUNCHER activity, then each activity started in turn. */
    public static List<Activity> runFromLauncher(int maxScreens) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(CameraApp.class, app.getClass());
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<Activity> started = new ArrayList<>();
        while (next != null && started.size() < maxScreens) {
            started.add(start(next));
            next = shadowOf(app).getNextStartedActivity();
        }
        return started;
    }

    /** Opens the app from the launcher and returns the main screen it reaches. */
    public static MainActivity startMain() throws Exception {
        List<Activity> started = runFromLauncher(4);
        Activity last = started.get(started.size() - 1);
        assertEquals(MainActivity.class, last.getClass());
        return (MainActivity) last;
    }

    /** Clicks the view with this id on the activity's screen, then lets the main looper run. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }

    /** Starts the activity that the app asked for last and asserts its class. */
    public static <T extends Activity> T follow(Class<T> expected) throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started, expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return expected.cast(start(next));
    }

    public static void idle() {
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
    }

    /** Lets the app's worker threads answer (up to 5 s) until the condition holds, running the main looper in between. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        File dir = new File("target/screens");
        dir.mkdirs();
        write(activity, new File(dir, ++screens + "-" + cls.getSimpleName()));
        return activity;
    }

    private static void write(Activity activity, File base) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(base + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter(base + ".txt", "UTF-8")) {
            list(root, "", out);
        }
    }

    private static void list(View view, String indent, PrintWriter out) {
        if (!view.isShown()) {
            return;
        }
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
