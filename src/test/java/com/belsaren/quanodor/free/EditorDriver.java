package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belsaren.quanodor.free.activity.MainActivity;
import com.belsaren.quanodor.free.lenovo.R;
import defPackage.ImageEditActivity2;
import defPackage.MainTabActivity;
import defPackage.PhotoEditView;
import java.io.File;
import java.io.FileOutputStream;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import quanodor.NavigationHelper;
import quanodor.StringDecryptor;

/**
 * Drives the photo editor (ImageEditActivity2) as a user does: from the app's start through the "+" menu to the
 * gallery, which hands a photo to the editor; then taps the editor's tools, drags on its views and saves.
 */
public final class EditorDriver {
    private EditorDriver() {
    }

    /** A photo file of this picture in the app's files. */
    public static File photo(Bitmap picture) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Opens the app, the gallery from the "+" menu, and asks for the editor with this photo as the gallery hands a
     * photo over (ItemListPresenter.openItem -> NavigationHelper). The gallery lists no photo here (its MIME names
     * are hidden strings), so the hand-over is called with the file. Returns the intent the app started.
     */
    public static Intent handOver(Bitmap picture) throws Exception {
        MainActivity main = AppDriver.startMain();
        AppDriver.click(main, R.id.main_tab_plus);
        ViewGroup menu = main.findViewById(R.id.main_menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (Integer.valueOf(1).equals(menu.getChildAt(i).getTag())) {
                menu.getChildAt(i).performClick();
            }
        }
        AppDriver.idle();
        MainTabActivity gallery = AppDriver.follow(MainTabActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        NavigationHelper.openUrl(gallery, photo(picture).getPath(), StringDecryptor.decrypt(""), "");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(ImageEditActivity2.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The editor with this photo, from the app's start (handOver). Hidden strings: ImageEditActivity2.start puts all
     * its extras under the one key "", and the last one (an int) overwrites the photo's path; the path is put back
     * under that key as the first put did.
     */
    public static ImageEditActivity2 open(Bitmap picture) throws Exception {
        Intent intent = handOver(picture);
        intent.putExtra(StringDecryptor.decrypt(""), photo(picture).getPath());
        ImageEditActivity2 editor = Robolectric.buildActivity(ImageEditActivity2.class, intent).setup().get();
        PhotoEditView photoView = editor.findViewById(R.id.mk);
        for (int i = 0; i < 100 && photoView.getBackgroundBitmap() == null; i++) {
            settle();
        }
        assertNotNull("the photo did not open", photoView.getBackgroundBitmap());
        return editor;
    }

    /** Lets the main looper and the editor's worker threads run for a moment. */
    public static void settle() throws Exception {
        for (int i = 0; i < 5; i++) {
            AppDriver.idle();
            Thread.sleep(20);
        }
    }

    /** Taps the editor's tool with this title in the bottom menu. */
    public static void tool(Activity editor, int title) throws Exception {
        String name = editor.getString(title);
        RecyclerView tools = editor.findViewById(R.id.ga);
        for (int i = 0; i < tools.getAdapter().getItemCount(); i++) {
            tools.scrollToPosition(i);
            settle();
            View item = tools.getLayoutManager().findViewByPosition(i);
            if (item != null && name.contentEquals(((TextView) item.findViewById(R.id.akl)).getText())) {
                item.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no tool " + name);
    }

    /** The view with this id in the open tool's panel. */
    public static View panel(Activity editor, int id) {
        View view = editor.findViewById(R.id.a4n).findViewById(id);
        assertNotNull(view);
        return view;
    }

    /** Taps the open tool's confirm button. */
    public static void confirm(Activity editor) throws Exception {
        panel(editor, R.id.a_o).performClick();
        settle();
    }

    /** A finger drag over the view, from (x0, y0) to (x1, y1) in its coordinates. */
    public static void drag(View view, float x0, float y0, float x1, float y1) throws Exception {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
        settle();
    }

    /**
     * Taps the editor's save button and returns the picture written (the file the gallery scan is told of). The
     * button takes no second tap within half a second (ClickThrottle, real time), so it waits that long first.
     */
    public static Bitmap save(Activity editor) throws Exception {
        Thread.sleep(600);
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        editor.findViewById(R.id.a_o).performClick();
        File saved = null;
        for (int i = 0; i < 100 && saved == null; i++) {
            settle();
            for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if (sent.getData() != null) {
                    saved = new File(sent.getData().getPath());
                }
            }
        }
        assertNotNull("nothing saved", saved);
        return BitmapFactory.decodeFile(saved.getPath());
    }
}
