// take a photo
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.belsaren.quanodor.free.lenovo.R;
import defPackage.FragmentHostActivity;
import defPackage.SettingsActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import quanodor.ImageRequest;
import quanodor.ImageSession;
import quanodor.OverlayFragment;
import quanodor.QueryEngine;

/**
 * from the app's start to the camera, the shutter takes a picture with the device camera and the result screen
 * opens for it. The picture is taken with the camera itself (the settings' confirm option): the default capture
 * reads the GL preview back through a direct buffer's array, which only Android's buffers have. (The result screen
 * then finds no picture: its eight arguments share one hidden key, so the picture's key is overwritten.)
 * Then the rules the capture rests on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {CameraDevice.Lens.class, CameraDevice.GlThread.class})
public class TakePhotoTest {

    @Test
    public void shutterTakesPictureAndOpensResultScreen() throws Exception {
        FragmentHostActivity camera = CameraDevice.openCamera();
        Thread.sleep(600); // the icon ignores a tap within 500 ms of the last one, an earlier test's too (ClickThrottle)
        AppDriver.click(camera, R.id.ab1);
        SettingsActivity settings = AppDriver.follow(SettingsActivity.class);
        AppDriver.click(settings, R.id.a6h);
        SettingsTest.tapLater(ShadowDialog.getLatestDialog(), R.id.enable);

        List<Fragment> opened = new ArrayList<>();
        camera.getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                        opened.add(f);
                    }
                }, false);
        AppDriver.click(camera, R.id.ag5);
        CameraDevice.waitFor(() -> !opened.isEmpty());

        assertEquals(1, CameraDevice.pictures());
        assertTrue(opened.get(0) instanceof OverlayFragment);
    }

    @Test
    public void pictureIsFilteredOrMirroredUnlessItsModeIsForced() {
        assertEquals(1, new ImageRequest(0, 0, 80, 60, null, null, null, false, 0, null).getMode());
        assertEquals(2, new ImageRequest(0, 0, 80, 60, null, null, null, true, 0, null).getMode());
        assertEquals(3, new ImageRequest(3, 0, 80, 60, null, null, null, true, 0, null).getMode());
    }

    @Test
    public void resultScreenFindsOnlyTheLatestPicture() throws Exception {
        QueryEngine engine = QueryEngine.getInstance();
        ImageSession first = new ImageSession();
        ImageSession second = new ImageSession();
        engine.submit("first", () -> first);
        engine.submit("second", () -> second);

        assertSame(second, engine.fromUrl("second").get());
        assertNotSame(first, engine.fromUrl("first").get(1, TimeUnit.SECONDS));
    }
}
