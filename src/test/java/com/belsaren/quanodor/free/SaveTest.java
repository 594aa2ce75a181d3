// save to gallery / storage folder
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import quanodor.BitmapSaver;

/**
 * the save that the camera's result screen and the editors run (BitmapSaver): the picture goes into the DCIM
 * folder as a JPEG and the media scanner is told. Its entries can't run from the app's start here: the camera's
 * result screen finds no picture (hidden argument keys) and reports the storage as full (hidden storage states).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The save runs in the started app (MainActivity starts the modules that configure the storage). */
    @Before
    public void startApp() throws Exception {
        AppDriver.startMain();
    }

    private static Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        return bitmap;
    }

    @Test
    public void savedPictureLandsInDcimAndIsScanned() throws Exception {
        String path = new BitmapSaver(app, null, picture(), false).save();

        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        assertEquals(dcim.getAbsolutePath(), new File(path).getParent());
        byte[] saved = Files.readAllBytes(new File(path).toPath());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(saved, 0, saved.length, size);
        assertEquals(40, size.outWidth);
        assertEquals("image/jpeg", size.outMimeType);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals(Uri.fromFile(new File(path)), broadcasts.get(broadcasts.size() - 1).getData());
    }

    @Test
    public void secondSaveDoesNotOverwriteTheFirst() {
        String first = new BitmapSaver(app, null, picture(), false).save();
        String second = new BitmapSaver(app, null, picture(), false).save();

        assertNotEquals(first, second);
        assertTrue(new File(first).exists());
        assertTrue(new File(second).exists());
    }

    @Test
    public void pictureThatCannotBeEncodedIsNotScanned() {
        Bitmap gone = picture();
        gone.recycle();
        int broadcasts = shadowOf(app).getBroadcastIntents().size();

        String path = new BitmapSaver(app, null, gone, false).save();

        assertEquals(0, new File(path).length());
        assertEquals(broadcasts, shadowOf(app).getBroadcastIntents().size());
    }
}
